/*
 * Drives the app's withdrawal screens under Robolectric against the in-process StubBackend. Each
 * test checks the validation toasts on screen, then the server's wallet and statement, and for the
 * dashboard path the cached session profile. setUp reseeds the backend before every test, so
 * wallet and UPI changes don't carry over. Tests that need other accounts edit the live user
 * object before a screen is launched, so its first request already sees them. Host.runUntil waits
 * for the asynchronous answers, and lastRow reads what the last request appended.
 */
package com.solrinex.nintyyx.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrinex.nintyyx.Activity.MoneyAddTransActivity;
import com.solrinex.nintyyx.Activity.MyBanksActivity;
import com.solrinex.nintyyx.Activity.WithdrawalActivity;
import com.solrinex.nintyyx.Activity.WithdrawalNewActivity;
import com.solrinex.nintyyx.Fragment.WithdrawalMoneyFragment;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.StubBackend;

import static com.solrinex.nintyyx.jobs.AddMoneyTest.page;
import static com.solrinex.nintyyx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawal Money tab → UPI account list → request; WithdrawalActivity by bank or typed UPI. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * The one shared server instance; start() hands back the same object on later calls and only
     * reseeds it.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        // Every start() rebuilds the state from seed.json, so wallets, UPI lists and statements
        // begin from the seed in each test.
        backend = StubBackend.start();
    }

    /**
     * Api.addRow appends and statement() keeps rows oldest first, so the last element is the row
     * the latest request wrote; an empty statement makes rows.get(-1) throw.
     */
    private JsonObject lastRow(String userId) {
        JsonArray rows = backend.statement(userId);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    @Test
    public void withdrawalFromTheDashboardLowersTheWallet() throws Exception {
        // Appended last, so check_bank lists it after the seeded accounts, as row 2 of three with
        // an empty number.
        backend.user("1").getAsJsonArray("upi").add(JsonParser.parseString("{type:'2',number:'',status:'1'}"));
        Host.signIn("1");
        Activity main = Host.launch();
        // 500.0 is user 1's balance in Api.fmt's form (one decimal at least).
        assertTrue(Host.runUntil(() -> "500.0".equals(text(main, R.id.my_wallet))));
        main.findViewById(R.id.withdrawal_money_link).performClick();
        // tab_position "1" is what makes page() below find the withdrawal tab's fragment.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("tab_position"));

        AppCompatActivity money = Robolectric.buildActivity(MoneyAddTransActivity.class, open).setup().get();
        View page = page(money, WithdrawalMoneyFragment.class);
        EditText amount = page.findViewById(R.id.user_withdrawal);
        View withdraw = page.findViewById(R.id.withdrawal_btn);
        // Both values come from the add_money_details answer, whose min_withdrawal and help_no
        // fields are read here.
        assertTrue(Host.runUntil(() -> "INR 300".equals(text(page, R.id.min_amount))));
        assertEquals("9000000099", text(page, R.id.text_whats_aap_num));
        assertTrue(text(page, R.id.withdrawal_amount).contains("Rs. 100 "));
        withdraw.performClick();
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        // 401 is refused while 400 passes below, so the limit enforced here is 400, below the
        // 500.0 wallet.
        amount.setText("401");
        withdraw.performClick();
        assertEquals("Insufficient Balance.", ShadowToast.getTextOfLatestToast());
        // Eleven digits is beyond Integer.MAX_VALUE (2147483647); the amount must still get the
        // balance toast.
        amount.setText("99999999999");
        withdraw.performClick();
        assertEquals("Insufficient Balance.", ShadowToast.getTextOfLatestToast());
        // 250 is within the limit but under the 300 minimum shown above.
        amount.setText("250");
        withdraw.performClick();
        assertEquals("Please Enter Minimum Withdrawal Amount: 300", ShadowToast.getTextOfLatestToast());
        amount.setText("400");
        withdraw.performClick();
        // The accepted amount closes this screen and starts WithdrawalNewActivity, read next
        // through getNextStartedActivity.
        assertTrue(money.isFinishing());

        Activity request = Robolectric.buildActivity(WithdrawalNewActivity.class,
                shadowOf(money).getNextStartedActivity()).setup().get();
        // 400 × 5% = 20 commission, and 400 − 20 = 380 settlement.
        assertEquals("Total Amount = 400", text(request, R.id.txt1));
        assertEquals("Commission(5%) : 20", text(request, R.id.txt2));
        assertEquals("Settlement : 380", text(request, R.id.txt3));
        RecyclerView accounts = request.findViewById(R.id.my_upi_recycler);
        // Three rows: the seeded UPI accounts plus the empty-number entry added at the start.
        assertTrue(Host.runUntil(() -> accounts.getAdapter().getItemCount() == 3));
        // Measures and lays the list out at a fixed 480×800 so rows are bound and
        // findViewHolderForAdapterPosition can return them; rerun after a click changes a row.
        Runnable layout = () -> {
            accounts.requestLayout();
            accounts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            accounts.layout(0, 0, 480, 800);
        };
        layout.run();
        // The last row, the entry with an empty number, cannot be chosen.
        assertFalse(accounts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.upi_name_radio).isEnabled());
        request.findViewById(R.id.send_withdrawal_request).performClick();
        // With no row chosen, sending stops at a toast.
        assertEquals("Your Upi AC not Selected.", ShadowToast.getTextOfLatestToast());
        accounts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.upi_name_radio).performClick();
        layout.run();
        ((EditText) request.findViewById(R.id.upi_withdrawal_amount)).setText("300");
        request.findViewById(R.id.send_withdrawal_request).performClick();
        assertTrue(Host.runUntil(request::isFinishing));
        assertEquals("Withdrawal request sent", ShadowToast.getTextOfLatestToast());
        // The server's copy and the session's cached profile must both hold the new balance.
        assertEquals("100.0", backend.user("1").get("wallet").getAsString());
        assertEquals("100.0", new SessionManager(request).getUserInfo().get("wallet"));
        // "4" is the status Api.addMoney writes on a withdrawal row; deposit rows get "2".
        assertEquals("4", lastRow("1").get("status").getAsString());
    }

    /**
     * User 3 is expected to have no bank or UPI here, so both screens open MyBanksActivity; coming
     * back with still nothing saved must close the screen.
     */
    @Test
    public void backFromMyBanksWithNothingSavedLeavesTheWithdrawal() throws Exception {
        Host.signIn("3");
        // The AMOUNT extra of WithdrawalActivity is passed to both screens.
        for (Class<? extends Activity> kind : List.of(WithdrawalActivity.class, WithdrawalNewActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(kind,
                    new Intent().putExtra(WithdrawalActivity.AMOUNT, "300")).setup();
            assertTrue(Host.runUntil(() -> shadowOf(screen.get()).peekNextStartedActivity() != null));
            assertEquals(MyBanksActivity.class.getName(),
                    shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
            // Walks the screen through stop, restart and resume, as on returning from
            // MyBanksActivity without saving anything.
            screen.pause().stop().restart().start().resume();
            assertTrue(Host.runUntil(screen.get()::isFinishing));
            // Nothing else, MyBanksActivity included, is started a second time.
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
        }
    }

    @Test
    public void accountsLoadWithOnlyUpiOrOnlyABankSaved() throws Exception {
        // Only a type-1 number and no bank, so check_bank answers with upi_details and no
        // bank_details.
        backend.user("3").getAsJsonArray("upi").add(JsonParser.parseString("{type:'1',number:'9000000003',status:'1'}"));
        Host.signIn("3");
        Activity upiOnly = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent().putExtra(WithdrawalActivity.AMOUNT, "300")).setup().get();
        // profileData reports a type-1 number as google_pay, which fills this field.
        assertTrue(Host.runUntil(() -> "9000000003".equals(text(upiOnly, R.id.g_pay_number))));
        RecyclerView accounts = Robolectric.buildActivity(WithdrawalNewActivity.class,
                new Intent().putExtra(WithdrawalNewActivity.AMOUNT, "300")).setup().get().findViewById(R.id.my_upi_recycler);
        assertTrue(Host.runUntil(() -> accounts.getAdapter().getItemCount() == 1));
        Activity banks = Robolectric.buildActivity(MyBanksActivity.class).setup().get();
        assertTrue(Host.settle());
        // With no bank_details in the answer, the bank name stays empty.
        assertEquals("", text(banks, R.id.bank_name));

        // Empties user 1's UPI list and leaves the seeded bank, the opposite case.
        backend.user("1").add("upi", new JsonArray());
        Activity bankOnly = withdrawal("300");
        // No type-1 entry, so profileData's google_pay is "".
        assertEquals("", text(bankOnly, R.id.g_pay_number));
        assertTrue(Host.settle());
    }

    @Test
    public void theLastChosenAccountIsSentWhenTheFirstIsScrolledAway() throws Exception {
        // Repeating the type digit gives 9000000011, 9000000022 and 9000000033 for types 1, 2 and
        // 3.
        JsonArray upi = new JsonArray();
        for (String type : new String[] {"1", "2", "3"}) {
            upi.add(JsonParser.parseString("{type:'" + type + "',number:'90000000" + type + type + "',status:'1'}"));
        }
        backend.user("1").add("upi", upi);
        Host.signIn("1");
        Activity request = Robolectric.buildActivity(WithdrawalNewActivity.class,
                new Intent().putExtra(WithdrawalNewActivity.AMOUNT, "300")).setup().get();
        RecyclerView accounts = request.findViewById(R.id.my_upi_recycler);
        assertTrue(Host.runUntil(() -> accounts.getAdapter().getItemCount() == 3));
        // The list is later sized to exactly one row's height, so only one row is bound at a time.
        int rowHeight = Host.row(request, R.id.my_upi_recycler, 0).getHeight();
        // Chooses the last row, then scrolls back and chooses the first; the row chosen first is
        // off screen when the second choice is made.
        for (int position : new int[] {2, 0}) {
            accounts.scrollToPosition(position);
            // Two measure and layout passes apply the scroll, with the looper idled 500 ms after
            // each so posted work runs before rows are looked up.
            for (int pass = 0; pass < 2; pass++) {
                accounts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
                accounts.layout(0, 0, 480, rowHeight);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            // 2 − position is the other end (0, then 2), which must have no view holder because it
            // was scrolled off.
            assertNull(accounts.findViewHolderForAdapterPosition(2 - position));
            accounts.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.upi_name_radio).performClick();
        }
        request.findViewById(R.id.send_withdrawal_request).performClick();
        assertTrue(Host.runUntil(request::isFinishing));
        // The first row's 9000000011 is sent, so the last choice wins although the earlier chosen
        // row was not on screen.
        assertEquals("Withdrawal request to 9000000011", lastRow("1").get("description").getAsString());
    }

    /**
     * Signs in user 1, opens WithdrawalActivity with the amount, and returns only after the bank
     * name has loaded.
     */
    private Activity withdrawal(String amount) throws Exception {
        Host.signIn("1");
        Activity screen = Robolectric.buildActivity(WithdrawalActivity.class,
                new Intent().putExtra(WithdrawalActivity.AMOUNT, amount)).setup().get();
        assertTrue(Host.runUntil(() -> "State Bank of India".equals(text(screen, R.id.bank_name))));
        return screen;
    }

    @Test
    public void upiRequestKeepsTheTypedNumber() throws Exception {
        // An inactive (status 0) type-2 number; phone_pe_number must stay empty below.
        backend.user("1").getAsJsonArray("upi").add(JsonParser.parseString("{type:'2',number:'9000000055',status:'0'}"));
        Activity screen = withdrawal("300");
        assertEquals("9000000001", text(screen, R.id.g_pay_number));
        assertEquals("9000000001", text(screen, R.id.paytm_number));
        assertEquals("", text(screen, R.id.phone_pe_number));
        // The bank form shows first; tapping upi swaps in the UPI form.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bank_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.upi_layout).getVisibility());
        screen.findViewById(R.id.upi).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.bank_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.upi_layout).getVisibility());

        // An empty number is refused on the screen, before any request.
        screen.findViewById(R.id.save_phone_pe).performClick();
        assertEquals("Upi Account not registered. ", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.phone_pe_number)).setText("9111111111");
        screen.findViewById(R.id.save_phone_pe).performClick();
        assertTrue(Host.runUntil(screen::isFinishing));
        assertEquals("Withdrawal request sent", ShadowToast.getTextOfLatestToast());
        // 500 − 300 = 200.0 left on the server.
        assertEquals("200.0", backend.user("1").get("wallet").getAsString());
        // Api.addMoney stores a typed number for payment_type 1–3 through saveUpi, so a reopened
        // screen, even with another amount, shows 9111111111.
        assertEquals("Withdrawal request to 9111111111", lastRow("1").get("description").getAsString());
        assertEquals("9111111111", text(withdrawal("200"), R.id.phone_pe_number));
    }

    @Test
    public void bankRequestNeedsEveryFieldAndTheWallet() throws Exception {
        // 600 is over the 500.0 wallet: the screen lets it through and the server refuses it.
        Activity screen = withdrawal("600");
        EditText ifsc = screen.findViewById(R.id.ifsc_code);
        // One empty field is enough for the screen to refuse.
        ifsc.setText("");
        screen.findViewById(R.id.save_bank).performClick();
        assertEquals("Your Bank Details Not Show.", ShadowToast.getTextOfLatestToast());
        ifsc.setText("SBIN0001234");
        screen.findViewById(R.id.save_bank).performClick();
        // This is the message of takeFromWallet's failure in Api.addMoney, so the request was
        // sent; the wallet stays 500.0 and the screen stays open.
        assertTrue(Host.runUntil(() -> "Insufficient wallet balance".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertEquals("500.0", backend.user("1").get("wallet").getAsString());

        ((EditText) screen.findViewById(R.id.bank_withdrawal_amount)).setText("500");
        screen.findViewById(R.id.save_bank).performClick();
        assertTrue(Host.runUntil(screen::isFinishing));
        assertEquals("0.0", backend.user("1").get("wallet").getAsString());
        // No upi_no is sent for a bank request, so addMoney names the bank account.
        assertEquals("Withdrawal request to bank account", lastRow("1").get("description").getAsString());
    }
}
