package com.solrinex.nintyyx.jobs;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrinex.nintyyx.Activity.MainActivity;
import com.solrinex.nintyyx.Fragment.HomeCrossFragment;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: Cross bets from the Game tab of a picked game. */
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
        assertEquals(Arrays.asList("12", "34", "21", "43", "11", "22", "33", "44"), rows(list));
        assertEquals("80.0", text(cross, R.id.total_bet_amount));

        click(cross, R.id.place_data);
        assertTrue(GameTab.wallet(main, "420.0"));
        assertEquals("Delhi Bazar 12 10.0 34 10.0 21 10.0 43 10.0 11 10.0 22 10.0 33 10.0 44 10.0", GameTab.lastBet(backend));
        assertEquals(View.VISIBLE, cross.getView().findViewById(R.id.animation_view).getVisibility());
        assertEquals("0", text(cross, R.id.total_bet_amount));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("Bet placed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsFollowDigitsRadioAndRemoval() throws Exception {
        backend.user("1").addProperty("wallet", "5000.0");
        HomeCrossFragment cross = GameTab.play(GameTab.launch(), 2, HomeCrossFragment.class);
        RecyclerView list = cross.getView().findViewById(R.id.crass_recycler);
        type(cross, R.id.cross_number, "1234");
        type(cross, R.id.cross_amount, "10");
        click(cross, R.id.without_joda_checked);
        assertEquals(Arrays.asList("12", "34", "21", "43"), rows(list));
        assertEquals("40.0", text(cross, R.id.total_bet_amount));
        type(cross, R.id.cross_number, "12345");
        assertEquals(View.GONE, list.getVisibility());
        type(cross, R.id.cross_number, "1234");
        GameTab.closeFirstAndLast(list);
        assertEquals(Arrays.asList("34", "21"), rows(list));
        assertEquals("20.0", text(cross, R.id.total_bet_amount));

        type(cross, R.id.cross_amount, "1000");
        assertEquals("Max Biding Amount is: 999", place(cross));
        assertEquals("5000.0", backend.user("1").get("wallet").getAsString());
    }
}
