/*
 * Follows a first launch with no session from the login alert through SignInActivity to a
 * signed-in MainActivity, against the stub backend. Each step captures the Intent the previous
 * activity started and builds the next activity from it with Robolectric, so the extras travel as
 * they would in the app. The sign-in screen is tried with an empty mobile number, then a wrong
 * password, then the seed user's correct password, in that order.
 */
package com.solrinex.nintyyx.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinex.nintyyx.Activity.MainActivity;
import com.solrinex.nintyyx.Activity.SignInActivity;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With no session the launcher shows the login alert, whose OK leads through sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void setUp() {
        StubBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void firstLaunchSignsInThroughTheAlert() throws Exception {
        Activity main = Host.launch();
        // Waits until some dialog is showing, then takes the first showing one as the login alert.
        assertTrue(Host.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing)));
        Dialog alert = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).findFirst().get();
        alert.findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());

        Activity signIn = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        EditText mobile = signIn.findViewById(R.id.etMobileNo);
        EditText password = signIn.findViewById(R.id.user_password);
        signIn.findViewById(R.id.sign_in).performClick();
        // The empty-field check needs no backend, so its toast is there right after the click.
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());

        mobile.setText("9000000001");
        password.setText("wrong");
        signIn.findViewById(R.id.sign_in).performClick();
        // The wrong password is checked by the backend, so the error toast arrives asynchronously.
        assertTrue(Host.runUntil(() -> "Invalid mobile or password".equals(ShadowToast.getTextOfLatestToast())));

        password.setText("1234");
        signIn.findViewById(R.id.sign_in).performClick();
        // A successful sign-in finishes this activity after starting MainActivity.
        assertTrue(Host.runUntil(signIn::isFinishing));
        Intent home = shadowOf(signIn).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        Activity signedIn = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        TextView wallet = signedIn.findViewById(R.id.my_wallet);
        assertEquals("1", ((TextView) signedIn.findViewById(R.id.user_id)).getText().toString());
        // The new home screen shows user id 1 at once and the seed wallet of 500.0 once it is
        // fetched.
        assertTrue(Host.runUntil(() -> "500.0".equals(wallet.getText().toString())));
    }
}
