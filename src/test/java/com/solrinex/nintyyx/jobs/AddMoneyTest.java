/*
 * Drives a deposit request from start to end against StubBackend, building each next screen from
 * the intent the previous screen started. User "1" is signed in, and the money screen's
 * AddMoneyFragment enforces its amount rules before listing providers. The first provider leads
 * through MakeDepositeActivity to ConfirmAddMoneyActivity. The backend then holds a new statement
 * row with status "2", while the wallet is unchanged.
 */
package com.solrinex.nintyyx.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinex.nintyyx.Activity.ConfirmAddMoneyActivity;
import com.solrinex.nintyyx.Activity.MakeDepositeActivity;
import com.solrinex.nintyyx.Activity.MoneyAddTransActivity;
import com.solrinex.nintyyx.Fragment.AddMoneyFragment;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;

import static com.solrinex.nintyyx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Toolbar wallet → Add Money tab → provider → UPI number to copy → confirm → pending deposit. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        // Started before each test; the handle is used at the end to read the statement and user
        // records the app's requests produced.
        backend = StubBackend.start();
    }

    /** The view of the money screen's page of this type, once the pager has made it. */
    static View page(AppCompatActivity money, Class<? extends Fragment> type) throws Exception {
        // The pager attaches its fragments while the looper runs, so this waits until an instance
        // of the type has a view. The assertion fails if runUntil runs out of rounds first.
        assertTrue(Host.runUntil(() -> money.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null)));
        return money.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    @Test
    public void depositRequestFromTheToolbarWallet() throws Exception {
        Host.signIn("1");
        Activity main = Host.launch();
        // signIn stored an empty wallet, so 500.0 can only come from a backend answer handled on
        // the main looper.
        assertTrue(Host.runUntil(() -> "500.0".equals(text(main, R.id.my_wallet))));
        main.findViewById(R.id.vallet_amount_layout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The money screen gets its tab position as the string extra "0".
        assertEquals("0", open.getStringExtra("tab_position"));

        AppCompatActivity money = Robolectric.buildActivity(MoneyAddTransActivity.class, open).setup().get();
        View page = page(money, AddMoneyFragment.class);
        EditText amount = page.findViewById(R.id.etAmount);
        View addCash = page.findViewById(R.id.add_cash_btn);
        RecyclerView providers = page.findViewById(R.id.select_payment_recycler);
        // The minimum arrives with the add-money details. The check below refuses 50 against it:
        // 50 < 100 gives the minimum toast, while 200 passes and reveals the provider list.
        assertTrue(Host.runUntil(() -> "INR 100".equals(text(page, R.id.min_amount))));
        addCash.performClick();
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        amount.setText("50");
        addCash.performClick();
        assertEquals("Please Enter Minimum Deposit Amount: 100", ShadowToast.getTextOfLatestToast());
        amount.setText("200");
        addCash.performClick();
        assertEquals(View.VISIBLE, providers.getVisibility());
        assertEquals(3, providers.getAdapter().getItemCount());
        // RecyclerView makes view holders only after layout, so the list gets a fixed 480 by 1600
        // size. Without it, findViewHolderForAdapterPosition returns null.
        providers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        providers.layout(0, 0, 480, 1600);
        providers.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing a provider starts the deposit screen and finishes the money screen.
        assertTrue(money.isFinishing());

        Activity deposit = Robolectric.buildActivity(MakeDepositeActivity.class,
                shadowOf(money).getNextStartedActivity()).setup().get();
        // The first provider's UPI id and the amount 200 carry through to the deposit screen's
        // text.
        assertEquals("game.pay@okaxis", text(deposit, R.id.upi_number));
        assertTrue(text(deposit, R.id.description_text).contains("Rs.200 Ka Google Pay"));
        deposit.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) deposit.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("game.pay@okaxis", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        deposit.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(deposit).getNextStartedActivity();
        assertEquals("1", next.getStringExtra(MakeDepositeActivity.TYPE));

        Activity confirm = Robolectric.buildActivity(ConfirmAddMoneyActivity.class, next).setup().get();
        assertEquals("200", text(confirm, R.id.upi_amount));
        assertEquals("Google Pay", text(confirm, R.id.product_name));
        confirm.findViewById(R.id.btn_confirm).performClick();
        // An empty transaction id is refused with a toast, and the screen stays open.
        assertEquals("Please Enter UPI Transaction Id", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.user_upi_transation_id)).setText("TXN77");
        confirm.findViewById(R.id.btn_confirm).performClick();
        // The confirm screen finishes only after the answer to its request is handled, so waiting
        // here also waits for the backend write.
        assertTrue(Host.runUntil(confirm::isFinishing));
        assertEquals("Deposit request sent", ShadowToast.getTextOfLatestToast());
        JsonArray rows = backend.statement("1");
        JsonObject row = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals("2", row.get("status").getAsString());
        assertEquals("200.0", row.get("add_amount").getAsString());
        assertTrue(row.get("description").getAsString().contains("TXN77"));
        // The balance stays at 500.0, so the request adds a statement row holding the amount and
        // TXN77 without crediting the wallet.
        assertEquals("500.0", backend.user("1").get("wallet").getAsString());
    }
}
