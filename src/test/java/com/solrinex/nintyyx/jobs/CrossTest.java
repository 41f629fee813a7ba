/*
 * Drives the Cross page of the Game tab against the stub backend. A test opens the page through
 * Play on Delhi Bazar, types digits and a per-number amount, reads the generated rows and total,
 * then taps Place. Results are checked on screen (rows, total, toolbar wallet, success animation,
 * toast) and in the stub (user 1's wallet and newest statement row). Every step goes through
 * GameTab, whose launch must finish first so the wallet and game list are loaded.
 */
package com.solrinex.nintyyx.jobs;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solrinex.nintyyx.Activity.MainActivity;
import com.solrinex.nintyyx.Fragment.HomeCrossFragment;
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

import static com.solrinex.nintyyx.jobs.GameTab.click;
import static com.solrinex.nintyyx.jobs.GameTab.place;
import static com.solrinex.nintyyx.jobs.GameTab.rows;
import static com.solrinex.nintyyx.Host.text;
import static com.solrinex.nintyyx.jobs.GameTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cross bets from the Game tab of a picked game. */
@RunWith(RobolectricTestRunner.class)
public class CrossTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = StubBackend.start();
    }

    @Test
    public void crossBetIsBuiltAndPlaced() throws Exception {
        MainActivity main = GameTab.launch();
        HomeCrossFragment cross = GameTab.play(main, 2, HomeCrossFragment.class);
        type(cross, R.id.cross_number, "1234");
        type(cross, R.id.cross_amount, "10");
        RecyclerView list = cross.getView().findViewById(R.id.crass_recycler);
        // Digits 1234 give the pairs 12 and 34, their reversals 21 and 43, and the doubles 11, 22,
        // 33, 44. Eight rows at 10 make the 80.0 below.
        assertEquals(Arrays.asList("12", "34", "21", "43", "11", "22", "33", "44"), rows(list));
        assertEquals("80.0", text(cross, R.id.total_bet_amount));

        click(cross, R.id.place_data);
        // User 1 starts at 500.0 in the stub, so 500 − 80 = 420.0.
        assertTrue(GameTab.wallet(main, "420.0"));
        // The statement row lists every number with its 10.0 in list order, led once by the game
        // name.
        assertEquals("Delhi Bazar 12 10.0 34 10.0 21 10.0 43 10.0 11 10.0 22 10.0 33 10.0 44 10.0", GameTab.lastBet(backend));
        // The animation shows and the total drops to 0 once the answer is handled. The toast is
        // only read after the looper is moved on 3.5 s.
        assertEquals(View.VISIBLE, cross.getView().findViewById(R.id.animation_view).getVisibility());
        assertEquals("0", text(cross, R.id.total_bet_amount));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("Bet placed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsFollowDigitsRadioAndRemoval() throws Exception {
        // A 5000.0 wallet covers the two 1000 bets below, so the max-amount refusal is the one
        // reached.
        backend.user("1").addProperty("wallet", "5000.0");
        HomeCrossFragment cross = GameTab.play(GameTab.launch(), 2, HomeCrossFragment.class);
        RecyclerView list = cross.getView().findViewById(R.id.crass_recycler);
        type(cross, R.id.cross_number, "1234");
        type(cross, R.id.cross_amount, "10");
        // Tapping the without-joda option drops the doubles: 12, 34, 21, 43 at 10 each is 40.0.
        click(cross, R.id.without_joda_checked);
        assertEquals(Arrays.asList("12", "34", "21", "43"), rows(list));
        assertEquals("40.0", text(cross, R.id.total_bet_amount));
        // With five digits the list is hidden. Going back to 1234 rebuilds the four rows before
        // the closes.
        type(cross, R.id.cross_number, "12345");
        assertEquals(View.GONE, list.getVisibility());
        type(cross, R.id.cross_number, "1234");
        // Closing 12 and then 43, through the last row's view taken before the first close, leaves
        // 34 and 21: 20.0 at 10 each.
        GameTab.closeFirstAndLast(list);
        assertEquals(Arrays.asList("34", "21"), rows(list));
        assertEquals("20.0", text(cross, R.id.total_bet_amount));

        type(cross, R.id.cross_amount, "1000");
        // Two rows at 1000 total 2000, over the 999 cap, so Place is refused and the stub wallet
        // stays 5000.0.
        assertEquals("Max Biding Amount is: 999", place(cross));
        assertEquals("5000.0", backend.user("1").get("wallet").getAsString());
    }

    @Test
    public void placeUsesTheDigitsShownAndTheWalletNow() throws Exception {
        MainActivity main = GameTab.launch();
        HomeCrossFragment cross = GameTab.play(main, 2, HomeCrossFragment.class);
        type(cross, R.id.cross_number, "1234");
        type(cross, R.id.cross_amount, "10");
        // The rows for 1234 were built, but the digits now read 123. Place goes by the digits
        // shown, so nothing is charged.
        type(cross, R.id.cross_number, "123");
        place(cross);
        // The toast is waited for rather than read at once.
        assertTrue(Host.runUntil(() -> "No bet placed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("500.0", backend.user("1").get("wallet").getAsString());

        RecyclerView list = cross.getView().findViewById(R.id.crass_recycler);
        type(cross, R.id.cross_number, "12");
        type(cross, R.id.cross_amount, "100");
        // Two digits give 12, its reversal 21 and the doubles 11 and 22. Four rows at 100 make
        // 400.0, which leaves 100.0 of 500.
        assertEquals(Arrays.asList("12", "21", "11", "22"), rows(list));
        assertEquals("400.0", text(cross, R.id.total_bet_amount));
        click(cross, R.id.place_data);
        assertTrue(GameTab.wallet(main, "100.0"));
        type(cross, R.id.cross_number, "12");
        type(cross, R.id.cross_amount, "100");
        // Laying the rows out first means Place sees the rebuilt 400.0, which the 100.0 now left
        // cannot cover.
        rows(list);
        assertEquals("Minimun Wallet Amount Insufficient. ", place(cross));
    }

    @Test
    public void leavingAfterABetOrWithDigitsKeepsNothingOfThem() throws Exception {
        MainActivity main = GameTab.launch();
        HomeCrossFragment cross = GameTab.play(main, 2, HomeCrossFragment.class);
        type(cross, R.id.cross_number, "12");
        type(cross, R.id.cross_amount, "10");
        rows(cross.getView().findViewById(R.id.crass_recycler));
        click(cross, R.id.place_data);
        assertTrue(GameTab.wallet(main, "460.0"));
        // New digits are typed but not placed before leaving for Home. The 3.5 s run lets the
        // earlier bet's success step finish.
        type(cross, R.id.cross_number, "34");
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        // Coming back with Delhi Bazar open from 10 minutes ago to 60 minutes ahead gives a new
        // Cross page. An amount alone builds no list, so neither 12 nor 34 carried over.
        cross = GameTab.pick(main, GameTab.at(-10), GameTab.at(60), 2, HomeCrossFragment.class);
        type(cross, R.id.cross_amount, "10");
        assertNull(((RecyclerView) cross.getView().findViewById(R.id.crass_recycler)).getAdapter());
    }
}
