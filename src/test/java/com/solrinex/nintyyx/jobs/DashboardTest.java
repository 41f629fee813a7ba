/*
 * Checks the dashboard against the stub backend: the running and upcoming game lists and their
 * Play buttons, the no-game state, the banner slider and its dots, the help number, quick links,
 * WhatsApp chat intents, and leaving the screen. The dashboard helper signs user 1 in, launches,
 * and waits until the banner pager has an adapter, because the game lists are answered before the
 * banners. Tests then read rows through Host.row and the shown tab through screen. Notification
 * permission is granted in setUp so that no permission request is among the started intents.
 */
package com.solrinex.nintyyx.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.solrinex.nintyyx.Activity.MoneyAddTransActivity;
import com.solrinex.nintyyx.Activity.ReferEarnActivity;
import com.solrinex.nintyyx.Fragment.DashboardFragment;
import com.solrinex.nintyyx.Fragment.HomeFragment;
import com.solrinex.nintyyx.Fragment.ProfileFragment;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.StubBackend;

import static com.solrinex.nintyyx.Host.row;
import static com.solrinex.nintyyx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard, picking a game, WhatsApp help. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = StubBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private AppCompatActivity dashboard() throws Exception {
        Host.signIn("1");
        Activity main = Host.launch();
        // The game lists come first, then the banners: the screen has all its answers.
        ViewPager banners = main.findViewById(R.id.view_pager);
        // Once the banner adapter exists the game lists are filled too, so rows can be read right
        // away.
        assertTrue(Host.runUntil(() -> banners.getAdapter() != null));
        return (AppCompatActivity) main;
    }

    @Test
    public void dashboardListsGamesAndPlayOpensTheGameTab() throws Exception {
        JsonObject bet = new JsonObject();
        bet.addProperty("user_id", "1");
        bet.addProperty("game_id", "1");
        bet.addProperty("amount", "30.0");
        // An extra 30.0 bet by user 1 on game 1 goes into the stub's bets before launch, so the
        // running row's totals are computed with it.
        backend.state().getAsJsonArray("bets").add(bet);
        JsonObject delhi = backend.games().get(0).getAsJsonObject();
        // Game 0, Delhi Bazar, is the first running row, and game 3, Gali, is the first upcoming
        // row.
        JsonObject gali = backend.games().get(3).getAsJsonObject();
        AppCompatActivity main = dashboard();

        View running = row(main, R.id.game_list_recycler, 0);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.game_list_recycler)).getAdapter().getItemCount());
        assertEquals("Delhi Bazar", text(running, R.id.title));
        assertEquals("Result Time: " + delhi.get("result_time").getAsString(), text(running, R.id.game_anounce));
        assertEquals("Betting Open", text(running, R.id.play_game));
        // The end timer reads hours:minutes:seconds. Only the seconds vary between runs, so a
        // pattern is matched and the actual text is shown on failure.
        assertTrue(text(running, R.id.game_end_time), text(running, R.id.game_end_time).matches("3:59:\\d+"));
        assertEquals("2", text(running, R.id.txtTotalUsers));
        assertEquals("80.0", text(running, R.id.txtTotalBidAmount));
        View upcoming = row(main, R.id.rv_upcoming_game, 0);
        assertEquals("Gali", text(upcoming, R.id.title));
        assertEquals(" Not Started", text(upcoming, R.id.play_game));
        assertEquals("Start Time : " + gali.get("start_time").getAsString(), text(upcoming, R.id.txtTopHeading));

        // Play stores the game in the session and swaps the screen to the Game tab. Idling the
        // looper lets that swap run.
        running.findViewById(R.id.play_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HashMap<String, String> session = new SessionManager(main).getUserInfo();
        assertEquals("1", session.get("play_game_id"));
        assertEquals("Delhi Bazar", session.get("play_game_name"));
        // play_game_end joins the game's end_date and end_time with one space.
        assertEquals(delhi.get("end_date").getAsString() + " " + delhi.get("end_time").getAsString(),
                session.get("play_game_end"));
        assertTrue(screen(main) instanceof HomeFragment);
        assertEquals("Delhi Bazar", text(main.getWindow().getDecorView(), R.id.game_name));
        assertTrue(text(main.getWindow().getDecorView(), R.id.game_timer).matches("3:59:\\d+"));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The Game tab holds three pages in the order Open Play, Jantri, Cross, which GameTab's
        // page numbers 0 to 2 rely on.
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[] {"Open Play", "Jantri", "Cross"}[i], tabs.getTabAt(i).getText().toString());
        }
        // While a game is open, the bottom bar's Game item is hidden.
        assertFalse(((BottomNavigationView) main.findViewById(R.id.bottom_nav)).getMenu().findItem(R.id.game).isVisible());

        // Back from the Game tab returns to the dashboard.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main) instanceof DashboardFragment);
    }

    @Test
    public void playOutsideTheGameTimeIsRefused() throws Exception {
        AppCompatActivity main = dashboard();
        // Running row 2 is past its time. Its label has a leading space, and Play is refused with
        // a toast.
        View closed = row(main, R.id.game_list_recycler, 2);
        assertEquals(" Betting Closed", text(closed, R.id.play_game));
        closed.findViewById(R.id.play_btn).performClick();
        assertEquals("Game Time is Over", ShadowToast.getTextOfLatestToast());
        row(main, R.id.rv_upcoming_game, 0).findViewById(R.id.play_btn).performClick();
        assertEquals("Game Time not Start.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(main) instanceof DashboardFragment);
        // Neither refusal saves a game, so the session's play_game_id stays empty.
        assertEquals("", new SessionManager(main).getUserInfo().get("play_game_id"));
    }

    @Test
    public void noGameAnswerShowsTheNoGameView() throws Exception {
        // Removing index 0 until the list is empty clears the stub's games, so the dashboard's
        // request gets none.
        while (backend.games().size() > 0) {
            backend.games().remove(0);
        }
        Host.signIn("1");
        Activity main = Host.launch();
        // The empty state is set when the answer is handled, so it is waited for before the toast
        // and the hidden list layout are checked.
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.no_game_available).getVisibility() == View.VISIBLE));
        assertEquals("No game available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.game_list_layout).getVisibility());
    }

    @Test
    public void bannersHelpNumberAndQuickLinks() throws Exception {
        AppCompatActivity main = dashboard();
        ViewPager banners = main.findViewById(R.id.view_pager);
        // Three banners should give three dots. dotCount is polled because the dots may be built
        // after the adapter.
        assertEquals(3, banners.getAdapter().getCount());
        ViewGroup dots = main.findViewById(R.id.dots_indicator);
        assertTrue(Host.runUntil(() -> dotCount(dots) == 3));
        assertEquals(0, banners.getCurrentItem());
        // The slider starts at 0 and moves to 1 by itself.
        assertTrue(Host.runUntil(() -> banners.getCurrentItem() == 1));
        // 9000000099 is the stub's default help number.
        assertTrue(Host.runUntil(() -> "9000000099".equals(text(main.getWindow().getDecorView(), R.id.help_support_num))));

        String[] tabs = {"Add Money", "Withdrawal Money"};
        int[] links = {R.id.add_money_link, R.id.withdrawal_money_link};
        for (int i = 0; i < 2; i++) {
            main.findViewById(links[i]).performClick();
            Intent money = shadowOf(main).getNextStartedActivity();
            assertEquals(MoneyAddTransActivity.class.getName(), money.getComponent().getClassName());
            // Building the started intent into a real activity shows which tab the link opens: Add
            // Money for the first link, Withdrawal Money for the second.
            ViewPager pager = Robolectric.buildActivity(MoneyAddTransActivity.class, money).setup().get()
                    .findViewById(R.id.retailer_view_pager);
            assertEquals(tabs[i], pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        }
        main.findViewById(R.id.refern_and_earn_link).performClick();
        assertEquals(ReferEarnActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatsappCardsOpenAChatWithTheHelpNumber() throws Exception {
        backend.state().addProperty("help_no", "9111111111");
        AppCompatActivity main = dashboard();
        assertTrue(Host.runUntil(() -> "9111111111".equals(text(main.getWindow().getDecorView(), R.id.help_support_num))));
        main.findViewById(R.id.ltOpenWhatsapp).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The chat link carries the help number as phone and a URL-encoded greeting, with spaces
        // written as '+'.
        assertEquals("https://api.whatsapp.com/send?phone=9111111111&text=Hi+I+want+to+know+more.", chat.getDataString());

        main.findViewById(R.id.withdrawal_money_link).performClick();
        Activity money = Robolectric.buildActivity(MoneyAddTransActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView number = money.findViewById(R.id.text_whats_aap_num);
        assertTrue(Host.runUntil(() -> "9111111111".equals(number.getText().toString())));
        money.findViewById(R.id.cardWhatsApp).performClick();
        chat = shadowOf(money).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The money screen's WhatsApp card has its own greeting. Its " , " encodes as "+%2C+".
        assertEquals("https://api.whatsapp.com/send?phone=9111111111&text=Hello+%2C+I+want+to+know+More.+",
                chat.getDataString());
    }

    /**
     * Counts the children of the indicator's first LinearLayout child. With no such child, as
     * before the dots are built, it returns 0.
     */
    private static int dotCount(ViewGroup indicator) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            if (indicator.getChildAt(i) instanceof LinearLayout) {
                return ((LinearLayout) indicator.getChildAt(i)).getChildCount();
            }
        }
        return 0;
    }

    private static androidx.fragment.app.Fragment screen(AppCompatActivity main) {
        // The bottom tabs swap their screens in drawer_frame_layout, so the fragment there is the
        // tab being shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.drawer_frame_layout);
    }

    @Test
    public void leavingTheDashboardStopsTheSliderAndDropsLateAnswers() throws Exception {
        AppCompatActivity main = dashboard();
        ViewPager banners = main.findViewById(R.id.view_pager);
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        // After leaving for Profile, 3.5 s pass both in real time and on the main looper. The
        // banner stays at 0 only if the slider stopped with the dashboard.
        nav.setSelectedItemId(R.id.profile);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banners.getCurrentItem());

        // Home and then Profile at once leaves the dashboard before its answers return. Settle
        // runs those answers, and they must not bring the dashboard back over Profile.
        nav.setSelectedItemId(R.id.home);
        nav.setSelectedItemId(R.id.profile);
        assertTrue(Host.settle());
        assertTrue(screen(main) instanceof ProfileFragment);
    }
}
