/*
 * Checks the Profile tab of MainActivity and the activities its rows start, against a stub backend
 * with user 1 signed in. setUp waits until the home wallet shows 500.0, so the user's data has
 * loaded before any test runs. clicked taps a view on main and returns the Intent it started.
 * Tests then inspect that Intent or pass it to Robolectric.buildActivity to run the target page.
 * Logout is checked last in its test because it clears the session and finishes main.
 */
package com.solrinex.nintyyx.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solrinex.nintyyx.Activity.AllPoliciesActivity;
import com.solrinex.nintyyx.Activity.MyBanksActivity;
import com.solrinex.nintyyx.Activity.ReferEarnActivity;
import com.solrinex.nintyyx.Activity.SignInActivity;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;

import static com.solrinex.nintyyx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Profile tab and its links, the policy pages, refer & earn. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The launched home activity, whose views clicked and both tests read.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        Host.signIn("1");
        main = Host.launch();
        // Waits for the seed wallet of 500.0, which is fetched after launch.
        assertTrue(Host.runUntil(() -> "500.0".equals(
                ((TextView) main.findViewById(R.id.my_wallet)).getText().toString())));
    }

    @Test
    public void profileShowsTheUserAndOpensItsLinks() throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.profile);
        // Idling the main looper lets the tab switch's fragment transaction run before its views
        // are read.
        shadowOf(main.getMainLooper()).idle();
        assertEquals("Ravi Kumar", text(main, R.id.user_name));
        assertEquals("9000000001", text(main, R.id.user_mobile));
        assertEquals("RAVI1001", text(main, R.id.user_refercode));

        assertEquals(MyBanksActivity.class.getName(), clicked(R.id.bank_layout).getComponent().getClassName());
        Intent terms = clicked(R.id.term_condition);
        assertEquals("Terms & Conditions", terms.getStringExtra(AllPoliciesActivity.TITLE));
        assertEquals(Constent.TERMS_CONDITION, terms.getStringExtra(AllPoliciesActivity.URL));
        assertEquals(Constent.ABOUT_US, clicked(R.id.about_us).getStringExtra(AllPoliciesActivity.URL));

        Intent privacy = clicked(R.id.privacy_policy);
        assertEquals(AllPoliciesActivity.class.getName(), privacy.getComponent().getClassName());
        // Built from the captured Intent, so the page receives the same title and URL extras the
        // app sent.
        Activity page = Robolectric.buildActivity(AllPoliciesActivity.class, privacy).setup().get();
        assertEquals("Privacy Policy", text(page, R.id.title));
        TextView html = page.findViewById(R.id.html_text_format);
        // The policy text arrives asynchronously as HTML and must be rendered, starting with its
        // title and with no tags left.
        assertTrue(Host.runUntil(() -> html.getText().toString().startsWith("Privacy Policy")));
        assertFalse(html.getText().toString().contains("<"));

        // With no URL nothing is asked for: no spinner, no text.
        Intent noUrl = new Intent(main, AllPoliciesActivity.class).putExtra(AllPoliciesActivity.TITLE, "About Us");
        Activity empty = Robolectric.buildActivity(AllPoliciesActivity.class, noUrl).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.spin_kit).getVisibility());
        assertEquals("", text(empty, R.id.html_text_format));

        // Logout is checked last because it empties the stored user id and finishes main as it
        // opens sign-in.
        Intent signIn = clicked(R.id.logout);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("", new SessionManager(main).getUserInfo().get("user_id"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void referAndEarnSharesTheOwnCode() {
        // Tapped on the home screen without first selecting the Profile tab.
        main.findViewById(R.id.refer_and_earn).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ReferEarnActivity.class.getName(), open.getComponent().getClassName());
        Activity refer = Robolectric.buildActivity(ReferEarnActivity.class, open).setup().get();
        assertEquals("RAVI1001", text(refer, R.id.reffral_code));

        // Sharing goes through a chooser wrapping an ACTION_SEND intent whose text holds the
        // user's refer code.
        refer.findViewById(R.id.refer).performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("RAVI1001"));
    }

    /**
     * Returns null if the tap started no activity, which is what Robolectric's
     * getNextStartedActivity gives then.
     */
    private Intent clicked(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
