/*
 * Tests the Jantri page, a grid of 100 rows for the numbers 01 to 99 and then 00, each row with
 * its own amount field. Amounts typed into rows feed the page total. Place runs the page's checks,
 * charges user 1 in the stub and adds a statement row. pick reopens the Game tab with chosen
 * session times to reach the time and amount refusals. bet types into a row only after GameTab.row
 * has laid the grid out, so that the row's view exists.
 */
package com.solrinex.nintyyx.jobs;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solrinex.nintyyx.Activity.MainActivity;
import com.solrinex.nintyyx.Fragment.HomeJantriFragment;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StubBackend;

import static com.solrinex.nintyyx.jobs.GameTab.at;
import static com.solrinex.nintyyx.jobs.GameTab.pick;
import static com.solrinex.nintyyx.jobs.GameTab.place;
import static com.solrinex.nintyyx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jantri bets on the 00-99 grid from the Game tab of a picked game. */
@RunWith(RobolectricTestRunner.class)
public class JantriTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = StubBackend.start();
    }

    /** Types the amount into the grid's row at this position (0 is "01", 99 is "00"). */
    private static void bet(HomeJantriFragment jantri, int position, String amount) {
        // GameTab.row lays the grid out before the lookup, so the position has a view to type
        // into.
        RecyclerView grid = jantri.getView().findViewById(R.id.jantri_recycler);
        ((EditText) GameTab.row(grid, position).findViewById(R.id.bet_number)).setText(amount);
    }

    @Test
    public void jantriBetIsPlaced() throws Exception {
        MainActivity main = GameTab.launch();
        HomeJantriFragment jantri = GameTab.play(main, 1, HomeJantriFragment.class);
        RecyclerView grid = jantri.getView().findViewById(R.id.jantri_recycler);
        // Position 99 is 00, the last cell of the grid.
        assertEquals("00", ((TextView) GameTab.row(grid, 99).findViewById(R.id.jantri_text)).getText().toString());
        bet(jantri, 0, "20");
        bet(jantri, 11, "30");
        // 20 on 01 plus 30 on 12 is 50.0, so the wallet goes from 500 to 450.0.
        assertEquals("50.0", text(jantri, R.id.total_bet_amount));

        GameTab.click(jantri, R.id.place_data);
        assertTrue(GameTab.wallet(main, "450.0"));
        assertEquals("Delhi Bazar 01 20.0 12 30.0", GameTab.lastBet(backend));
        assertEquals(View.VISIBLE, jantri.getView().findViewById(R.id.animation_view).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("Bet placed successfully", ShadowToast.getTextOfLatestToast());
        // After the bet, the grid still holds all 100 numbers.
        assertEquals(100, ((RecyclerView) jantri.getView().findViewById(R.id.jantri_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void amountsStayWithTheirNumbersWhenTheGridScrolls() throws Exception {
        HomeJantriFragment jantri = GameTab.play(GameTab.launch(), 1, HomeJantriFragment.class);
        RecyclerView grid = jantri.getView().findViewById(R.id.jantri_recycler);
        Runnable layout = () -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 150);
            shadowOf(Looper.getMainLooper()).idle();
        };
        layout.run();
        int shown = grid.getChildCount();
        double total = 0;
        for (int i = 0; i < shown; i++) {
            ((EditText) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.bet_number)).setText(String.valueOf(10 + i));
            total += 10 + i;
        }
        grid.scrollToPosition(99);
        layout.run();
        grid.scrollToPosition(0);
        layout.run();
        for (int i = 0; i < shown; i++) {
            // Each row must again show 10 plus its position after recycling, for example 10, 11
            // and 12 for three rows, and the total stays their sum, here 33.0.
            assertEquals(10.0 + i, Double.parseDouble(text(grid.findViewHolderForAdapterPosition(i).itemView, R.id.bet_number)), 0);
        }
        assertEquals(String.valueOf(total), text(jantri, R.id.total_bet_amount));
    }

    @Test
    public void checksRefuseInTheirOrder() throws Exception {
        // A 20 minimum and a 2000.0 wallet let each refusal below be reached on its own.
        backend.state().addProperty("min_bidding_amt", "20");
        backend.user("1").addProperty("wallet", "2000.0");
        MainActivity main = GameTab.launch();
        // With no start time nothing is saved to the session, so no game is picked and Place asks
        // to select one.
        HomeJantriFragment jantri = pick(main, null, null, 1, HomeJantriFragment.class);
        bet(jantri, 0, "30");
        assertEquals("Select Game", place(jantri));

        jantri = pick(main, at(-10), at(60), 1, HomeJantriFragment.class);
        // pick opens a new page, so the earlier 30 is gone and there is no amount.
        assertEquals("Enter Bet Amount", place(jantri));
        bet(jantri, 0, "10");
        assertEquals("Minimun Amount is: 20.0", place(jantri));
        bet(jantri, 0, "2500");
        // 2500 is over the 2000.0 wallet.
        assertEquals("Minimun Wallet Amount Insufficient. ", place(jantri));
        bet(jantri, 0, "600");
        bet(jantri, 1, "600");
        // 600 + 600 = 1200 passes the wallet check. Each 600 is under 999, so the cap applies to
        // the total.
        assertEquals("Max Biding Amount is: 999", place(jantri));
        bet(jantri, 0, "10");
        bet(jantri, 1, "30");
        // The 40 total meets the 20 minimum, but the 10 on one number is under it per bet.
        assertEquals("Minimum Per Bet Amount 20.0", place(jantri));

        jantri = pick(main, at(10), at(60), 1, HomeJantriFragment.class);
        bet(jantri, 0, "30");
        // A start 10 minutes ahead is refused before betting opens, and below an end 10 minutes
        // ago is refused as over.
        assertEquals("Game Time not Start.", place(jantri));
        jantri = pick(main, at(-60), at(-10), 1, HomeJantriFragment.class);
        bet(jantri, 0, "30");
        assertEquals("Game Time is Over", place(jantri));
        // None of the refused tries charged the stub.
        assertEquals("2000.0", backend.user("1").get("wallet").getAsString());
    }

    @Test
    public void leavingAfterABetOrBeforeItsAnswer() throws Exception {
        MainActivity main = GameTab.launch();
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        HomeJantriFragment jantri = GameTab.play(main, 1, HomeJantriFragment.class);
        bet(jantri, 0, "20");
        GameTab.click(jantri, R.id.place_data);
        assertTrue(GameTab.wallet(main, "480.0"));
        nav.setSelectedItemId(R.id.home);
        // 3.5 s on the looper lets the first bet's success step finish after the page is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        jantri = GameTab.pick(main, GameTab.at(-10), GameTab.at(60), 1, HomeJantriFragment.class);
        // The stub wallet drops to 5.0 only after the page is open, and Home is picked right after
        // Place, so the bet's answer arrives with the page gone. Settle must succeed, and the stub
        // keeps 5.0.
        backend.user("1").addProperty("wallet", "5.0");
        bet(jantri, 0, "20");
        GameTab.click(jantri, R.id.place_data);
        nav.setSelectedItemId(R.id.home);
        assertTrue(Host.settle());
        assertEquals("5.0", backend.user("1").get("wallet").getAsString());
    }
}
