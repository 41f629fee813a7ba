/*
 * Signs in user "3" with no bank saved and opens a withdrawal of 300. The test waits for that
 * screen to send the user to MyBanksActivity. It then checks the save form's field rules one at a
 * time, saves, and compares the bank record the backend stored.
 */
package com.solrinex.nintyyx.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solrinex.nintyyx.Activity.MyBanksActivity;
import com.solrinex.nintyyx.Activity.WithdrawalNewActivity;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user with nothing saved is sent from a withdrawal to My Banks, saves the bank details. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = StubBackend.start();
    }

    @Test
    public void bankDetailsAreCheckedSavedAndReloaded() throws Exception {
        Host.signIn("3");
        Activity withdrawal = Robolectric.buildActivity(WithdrawalNewActivity.class,
                new Intent().putExtra(WithdrawalNewActivity.AMOUNT, "300")).setup().get();
        // The redirect happens only after a backend answer, so the looper runs until an intent is
        // queued. peek leaves that intent in place for getNextStartedActivity.
        assertTrue(Host.runUntil(() -> shadowOf(withdrawal).peekNextStartedActivity() != null));
        Intent open = shadowOf(withdrawal).getNextStartedActivity();
        assertEquals(MyBanksActivity.class.getName(), open.getComponent().getClassName());

        Activity banks = Robolectric.buildActivity(MyBanksActivity.class, open).setup().get();
        // The form belongs to a pager page that exists only after the looper runs, so the save
        // button can be missing at first.
        assertTrue(Host.runUntil(() -> banks.findViewById(R.id.save_bank) != null));
        int[] fields = {R.id.bank_name, R.id.account_number, R.id.ifsc_code, R.id.account_holder_name};
        String[] values = {"HDFC Bank", "111122223333", "HDFC0000111", "Amit Singh"};
        String[] toasts = {"Please Enter Bank Name", "Please Enter Bank Account Number",
                "Please Enter Bank IFSC Cde", "Please Enter Bank Holder Name"};
        // Each round clicks save with the current field still empty, expects that field's toast,
        // then fills it. The toasts therefore follow the field order: bank name, account number,
        // IFSC, holder name.
        for (int i = 0; i < fields.length; i++) {
            banks.findViewById(R.id.save_bank).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            ((EditText) banks.findViewById(fields[i])).setText(values[i]);
        }
        banks.findViewById(R.id.save_bank).performClick();
        EditText bankName = banks.findViewById(R.id.bank_name);
        // The bank name is blanked after saving. Reading "HDFC Bank" again then shows the form was
        // refilled from the backend's reloaded details, not left as typed.
        bankName.setText("");
        assertTrue(Host.runUntil(() -> "HDFC Bank".equals(bankName.getText().toString())));
        assertEquals("Bank details saved successfully", ShadowToast.getTextOfLatestToast());
        // The backend stores the account number as bank_ac_no and the holder name as user_name.
        JsonObject saved = backend.user("3").getAsJsonObject("bank");
        assertEquals("111122223333", saved.get("bank_ac_no").getAsString());
        assertEquals("HDFC0000111", saved.get("ifsc_code").getAsString());
        assertEquals("Amit Singh", saved.get("user_name").getAsString());
    }
}
