/*
 * Drives the Open Play fragment of the first game on the Game tab through Robolectric against a
 * stub backend, typing into its number and amount fields and reading the two RecyclerViews it
 * fills. Each test gets a fresh StubBackend from setUp, then launches MainActivity and opens the
 * fragment through GameTab helpers. The first test places a bet and checks the wallet, the backend
 * record and the reset screen. The second checks that close removes the right rows after a shift,
 * and the third walks the messages that place returns, in the order the fragment checks them.
 */
package com.solrinex.nintyyx.jobs;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinex.nintyyx.Activity.MainActivity;
import com.solrinex.nintyyx.Fragment.HomeOpenPlayFragment;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import backend.StubBackend;

import static com.solrinex.nintyyx.jobs.GameTab.at;
import static com.solrinex.nintyyx.jobs.GameTab.click;
import static com.solrinex.nintyyx.jobs.GameTab.pick;
import static com.solrinex.nintyyx.jobs.GameTab.place;
import static com.solrinex.nintyyx.jobs.GameTab.rows;
import static com.solrinex.nintyyx.Host.text;
import static com.solrinex.nintyyx.jobs.GameTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open Play numbers (with palti) and harup A/B bets from the Game tab of a picked game. */
@RunWith(RobolectricTestRunner.class)
public class OpenPlayTest {
    /**
     * Kept so tests can read the last placed bet and change the seeded user's wallet.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        // Started before every test; lastBet and user read this handle later.
        backend = StubBackend.start();
    }

    @Test
    public void openPlayBetIsBuiltAndPlaced() throws Exception {
        MainActivity main = GameTab.launch();
        HomeOpenPlayFragment open = GameTab.play(main, 0, HomeOpenPlayFragment.class);
        RecyclerView numbers = open.getView().findViewById(R.id.open_play_recycler);
        RecyclerView ab = open.getView().findViewById(R.id.open_play_a_b_recycler);
        assertEquals("Delhi Bazar", text(open, R.id.game_name));
        type(open, R.id.open_play_palti_number, "1234");
        type(open, R.id.open_play_palti_amount, "10");
        click(open, R.id.open_play_palti_radio);
        // Digits are paired in order, so 1234 gives 12 and 34, and with palti selected each pair's
        // reverse is appended, giving 21 and 43.
        assertEquals(Arrays.asList("12", "34", "21", "43"), rows(numbers));
        type(open, R.id.open_play_a_b_number, "35");
        type(open, R.id.open_play_a_b_amount, "20");
        // An A/B number and amount add no rows until A or B is chosen, and until then the not-set
        // warning stays visible.
        assertEquals(View.VISIBLE, open.getView().findViewById(R.id.harup_not_set_a_b).getVisibility());
        assertEquals(0, ab.getAdapter().getItemCount());
        click(open, R.id.open_play_radi_b);
        // Choosing B turns each digit of 35 into its own row, B3 and B5.
        assertEquals(Arrays.asList("B3", "B5"), rows(ab));
        // Four numbers at 10 plus two B rows at 20 gives 40 + 40 = 80.
        assertEquals("80.0", text(open, R.id.total_bet_amount));
        // Closing index 3, the row 43, takes off its 10, leaving 70.
        GameTab.row(numbers, 3).findViewById(R.id.close).performClick();
        assertEquals("70.0", text(open, R.id.total_bet_amount));

        click(open, R.id.place_data);
        // The seed wallet of 500 less the 70 placed leaves 430.
        assertTrue(GameTab.wallet(main, "430.0"));
        // The backend records the game name, then each remaining number with its amount, numbers
        // first and A/B rows after, in list order.
        assertEquals("Delhi Bazar 12 10.0 34 10.0 21 10.0 B3 20.0 B5 20.0", GameTab.lastBet(backend));
        // After placing, the inputs and both lists are cleared and the animation is shown.
        assertEquals("", text(open, R.id.open_play_palti_number));
        assertEquals(0, numbers.getAdapter().getItemCount() + ab.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, open.getView().findViewById(R.id.animation_view).getVisibility());
        // The success toast is checked only after 3.5 s of main-looper time has been idled, so a
        // delayed post that shows it can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("Bet placed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeTakesTheTappedRowAfterAnEarlierRemoval() throws Exception {
        HomeOpenPlayFragment open = GameTab.play(GameTab.launch(), 0, HomeOpenPlayFragment.class);
        RecyclerView numbers = open.getView().findViewById(R.id.open_play_recycler);
        RecyclerView ab = open.getView().findViewById(R.id.open_play_a_b_recycler);
        type(open, R.id.open_play_palti_number, "123456");
        type(open, R.id.open_play_palti_amount, "10");
        type(open, R.id.open_play_a_b_number, "357");
        type(open, R.id.open_play_a_b_amount, "20");
        // Without palti, 123456 gives 12, 34 and 56, and choosing A turns 357 into A3, A5 and A7.
        click(open, R.id.open_play_radi_a);
        assertEquals(Arrays.asList("12", "34", "56"), rows(numbers));
        assertEquals(Arrays.asList("A3", "A5", "A7"), rows(ab));
        // The test name says close must take the tapped row even after an earlier removal has
        // shifted positions, so only the middle rows 34 and A5 may remain.
        GameTab.closeFirstAndLast(numbers);
        GameTab.closeFirstAndLast(ab);
        assertEquals(Arrays.asList("34"), rows(numbers));
        assertEquals(Arrays.asList("A5"), rows(ab));
        // One number at 10 plus one A row at 20 gives 30.
        assertEquals("30.0", text(open, R.id.total_bet_amount));
    }

    @Test
    public void rowsAndChecks() throws Exception {
        // Raised to 3000 so that the wallet check and the maximum check below can be told apart.
        backend.user("1").addProperty("wallet", "3000.0");
        MainActivity main = GameTab.launch();
        // With both times null, placing answers Select Game.
        HomeOpenPlayFragment open = pick(main, null, null, 0, HomeOpenPlayFragment.class);
        type(open, R.id.open_play_palti_amount, "10");
        assertEquals("Select Game", place(open));
        open = pick(main, at(10), at(60), 0, HomeOpenPlayFragment.class);
        type(open, R.id.open_play_palti_number, "12");
        type(open, R.id.open_play_palti_amount, "10");
        assertEquals("Game Time not Start.", place(open));
        open = pick(main, at(-60), at(-10), 0, HomeOpenPlayFragment.class);
        type(open, R.id.open_play_palti_number, "12");
        type(open, R.id.open_play_palti_amount, "10");
        assertEquals("Game Time is Over", place(open));

        // With these times the time checks pass, so the messages that follow come from the amount
        // and wallet checks.
        open = pick(main, at(-10), at(60), 0, HomeOpenPlayFragment.class);
        RecyclerView numbers = open.getView().findViewById(R.id.open_play_recycler);
        // With no number or amount entered, the amount check fires first.
        assertEquals("Please Enter Bet Amount", place(open));
        type(open, R.id.open_play_palti_number, "122");
        type(open, R.id.open_play_palti_amount, "5");
        // A trailing odd digit is dropped, so 122 gives only 12.
        assertEquals(Arrays.asList("12"), rows(numbers));
        // 5 is below the minimum of 10.
        assertEquals("Minimun Amount is: 10.0", place(open));
        type(open, R.id.open_play_palti_number, "1221");
        click(open, R.id.open_play_palti_radio);
        // With palti, 1221 gives 12 and 21 plus their reverses 21 and 12, and rows already present
        // are not added again, which leaves two.
        assertEquals(Arrays.asList("12", "21"), rows(numbers));
        // A second click turns palti off again.
        click(open, R.id.open_play_palti_radio);
        type(open, R.id.open_play_palti_number, "1234");
        assertEquals(Arrays.asList("12", "34"), rows(numbers));
        type(open, R.id.open_play_palti_amount, "2000");
        // Two numbers at 2000 make 4000, which is more than the 3000 wallet.
        assertEquals("Minimun Wallet Amount Insufficient. ", place(open));
        type(open, R.id.open_play_palti_amount, "1000");
        // At 1000 the total of 2000 fits the wallet, but each bet is above the maximum of 999.
        assertEquals("Max Biding Amount is: 999", place(open));
        type(open, R.id.open_play_palti_amount, "10");
        type(open, R.id.open_play_a_b_number, "7");
        type(open, R.id.open_play_a_b_amount, "5");
        click(open, R.id.open_play_radi_a);
        // Two numbers at 10 plus A7 at 5 gives 20 + 5 = 25.
        assertEquals("25.0", text(open, R.id.total_bet_amount));
        // The A/B amount of 5 is below the per-bet minimum.
        assertEquals("Minimum Per Bet Amount 10.0", place(open));

        // Once the A/B number is cleared, the local checks no longer stop the bet.
        type(open, R.id.open_play_a_b_number, "");
        // The wallet is lowered to 5 after the fragment saw 3000, so the refusal comes from the
        // backend.
        backend.user("1").addProperty("wallet", "5.0");
        place(open);
        assertTrue(Host.runUntil(() -> "Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast())));
        // The refused bet leaves the stored balance unchanged.
        assertEquals("5.0", backend.user("1").get("wallet").getAsString());
    }
}
