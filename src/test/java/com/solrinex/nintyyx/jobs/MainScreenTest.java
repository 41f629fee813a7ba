/*
 * Exercises MainActivity's shell against the stub backend: the profile answer filling the toolbar,
 * the bottom tabs with their titles and screens, Back with the close prompt, the update dialog,
 * the parts hidden for a limited login, and the wallet and refer entry points. Each test signs a
 * user in through Host, launches or builds MainActivity, then waits with Host.runUntil for the
 * network answers before asserting. Screens are read from drawer_frame_layout, and tabs are
 * switched only after dashboardLoaded, so that a late dashboard answer cannot land on another
 * screen.
 */
package com.solrinex.nintyyx.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solrinex.nintyyx.Activity.MainActivity;
import com.solrinex.nintyyx.Activity.MoneyAddTransActivity;
import com.solrinex.nintyyx.Activity.ReferEarnActivity;
import com.solrinex.nintyyx.Fragment.DashboardFragment;
import com.solrinex.nintyyx.Fragment.HomeFragment;
import com.solrinex.nintyyx.Fragment.ProfileFragment;
import com.solrinex.nintyyx.Fragment.RulesResultFragment;
import com.solrinex.nintyyx.Fragment.StatementFragment;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's toolbar, bottom tabs, Back, update prompt and hidden money parts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = StubBackend.start();
        // A user who already allowed notifications: no permission request among the started intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void profileFillsToolbarAndEachTabLoadsItsScreen() throws Exception {
        Host.signIn("1");
        AppCompatActivity main = (AppCompatActivity) Host.launch();
        TextView wallet = main.findViewById(R.id.my_wallet);
        // User 1's wallet in the stub is 500.0, and the toolbar shows it once the profile answer
        // arrives.
        assertTrue(Host.runUntil(() -> "500.0".equals(wallet.getText().toString())));
        assertEquals("1", ((TextView) main.findViewById(R.id.user_id)).getText().toString());
        // The same answer stores the user's name in the session.
        assertEquals("Ravi Kumar", new SessionManager(main).getUserInfo().get("name"));
        assertTrue(screen(main) instanceof DashboardFragment);
        dashboardLoaded(main);

        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        TextView title = main.findViewById(R.id.title);
        // Each entry is a menu item, a toolbar title and a fragment class. Home is last, so the
        // loop ends on the dashboard, whose title is a single space.
        Object[][] tabs = {{R.id.game, "Game", HomeFragment.class},
                {R.id.result_rules, "Result & Rules", RulesResultFragment.class},
                {R.id.statment, "Statement", StatementFragment.class},
                {R.id.profile, "Profile", ProfileFragment.class},
                {R.id.home, " ", DashboardFragment.class}};
        for (Object[] tab : tabs) {
            nav.setSelectedItemId((Integer) tab[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab[1], title.getText().toString());
            assertEquals(tab[2], screen(main).getClass());
        }
        dashboardLoaded(main);

        // From Profile, Back shows the Close App dialog instead of changing tabs. Its positive
        // button finishes the activity.
        nav.setSelectedItemId(R.id.profile);
        main.onBackPressed();
        AlertDialog close = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog).findFirst().get();
        assertEquals("Close App", ((TextView) close.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        close.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void higherServerVersionShowsUpdateDialogThatOpensItsUrl() throws Exception {
        // A version_code of 16 from the server is higher than the app's, so the update dialog
        // shows.
        backend.user("1").addProperty("version_code", "16");
        Host.signIn("1");
        Activity main = Host.launch();
        assertTrue(Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        android.app.AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Positive opens the apk on the stub at localhost:8089 with ACTION_VIEW.
        assertEquals("http://localhost:8089/images/app.apk", open.getDataString());
    }

    @Test
    public void loginStatusTwoAndHideIdSeeNoWalletReferStatementQuickLinksOrPlay() throws Exception {
        // {the server's login_status, the signed-in user}
        for (String[] c : new String[][] {{"2", "1"}, {"1", Constent.HideId}}) {
            // Both login_status 2 and the HideId user must hide the same money parts. The second
            // case sets login_status back to 1, so only HideId applies there.
            backend.state().addProperty("login_status", c[0]);
            Host.signIn(c[1]);
            Activity main = Host.launch();
            BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
            // The statement item hides once the profile answer is handled, so it is waited for
            // before the other parts are read.
            assertTrue(c[1], Host.runUntil(() -> !nav.getMenu().findItem(R.id.statment).isVisible()));
            assertEquals(View.INVISIBLE, main.findViewById(R.id.vallet_amount_layout).getVisibility());
            assertEquals(View.INVISIBLE, main.findViewById(R.id.refer_and_earn).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.ltQuickLinks).getVisibility());
            // The game list still holds all three running games, but with neither Play nor the
            // extra totals.
            assertEquals(3, ((RecyclerView) main.findViewById(R.id.game_list_recycler)).getAdapter().getItemCount());
            for (int i = 0; i < 3; i++) {
                View running = Host.row(main, R.id.game_list_recycler, i);
                assertEquals(View.GONE, running.findViewById(R.id.play_btn).getVisibility());
                assertEquals(View.GONE, running.findViewById(R.id.ltExtra).getVisibility());
            }
        }
    }

    @Test
    public void walletAndReferOpenTheirScreensAndComingBackRefetchesProfile() throws Exception {
        // An empty wallet string in the profile is shown as 0.0.
        backend.user("1").addProperty("wallet", "");
        Host.signIn("1");
        // The controller is kept so the activity can later be sent through stop and restart.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView wallet = main.findViewById(R.id.my_wallet);
        // The session name being set shows that the profile answer has been handled.
        assertTrue(Host.runUntil(() -> "Ravi Kumar".equals(new SessionManager(main).getUserInfo().get("name"))));
        assertEquals("0.0", wallet.getText().toString());

        main.findViewById(R.id.vallet_amount_layout).performClick();
        Intent money = shadowOf(main).getNextStartedActivity();
        assertEquals(MoneyAddTransActivity.class.getName(), money.getComponent().getClassName());
        ViewPager pager = Robolectric.buildActivity(MoneyAddTransActivity.class, money).setup().get()
                .findViewById(R.id.retailer_view_pager);
        assertEquals("Add Money", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        main.findViewById(R.id.refer_and_earn).performClick();
        assertEquals(ReferEarnActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        backend.user("1").addProperty("wallet", "750.0");
        // Coming back runs restart and resume. The profile is fetched again, and the toolbar picks
        // up the stub's new 750.0.
        controller.pause().stop().restart().start().resume();
        assertTrue(Host.runUntil(() -> "750.0".equals(wallet.getText().toString())));
    }

    /** Waits for the dashboard's answers (game lists, then banners) before leaving it. */
    private static void dashboardLoaded(Activity main) throws InterruptedException {
        assertTrue(Host.runUntil(() -> ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter() != null));
    }

    private static androidx.fragment.app.Fragment screen(AppCompatActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.drawer_frame_layout);
    }
}
