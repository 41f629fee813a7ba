/*
 * Checks the Statement tab: the wallet balance, the user's statement rows with an icon, comment
 * and details button chosen by status, and the details dialog of a bet row. setUp appends a copy
 * of the last seed row with status 4 before launch, which makes five rows. It then waits for the
 * wallet to load before switching tab. Rows are read by position after a manual layout, and the
 * details dialog is opened from the only row that has a See more button.
 */
package com.solrinex.nintyyx.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinex.nintyyx.Activity.MoneyAddTransActivity;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import backend.StubBackend;

import static com.solrinex.nintyyx.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Statement tab shows the wallet, the user's rows newest first and a bet's details. */
@RunWith(RobolectricTestRunner.class)
public class StatementTest {
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // A withdrawal pending row (status 4) on top of the seed's rows of statuses 0 to 3.
        JsonArray rows = StubBackend.start().statement("1");
        // The row is copied deeply so that changing the status leaves the seed row as it was.
        JsonObject pending = rows.get(rows.size() - 1).getAsJsonObject().deepCopy();
        pending.addProperty("status", "4");
        // Added before launch, so the first statement fetch already includes it.
        rows.add(pending);
        Host.signIn("1");
        main = Host.launch();
        assertTrue(Host.runUntil(() -> "500.0".equals(
                ((TextView) main.findViewById(R.id.my_wallet)).getText().toString())));
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.statment);
        shadowOf(main.getMainLooper()).idle();
    }

    @Test
    public void walletRowsAndBetDetails() throws Exception {
        assertEquals("500.0", ((TextView) main.findViewById(R.id.my_wallet_balance)).getText().toString());
        RecyclerView list = main.findViewById(R.id.statement_fragment);
        // The four seed rows plus the pending one.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 5));
        // Laid out by hand, tall enough for all five rows, so every position has a bound view
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        // Expected values by position from the top: the icon, whether the comment block shows and
        // whether See more shows. Only position 3 has details, and positions 2 and 4 carry
        // comments.
        int[] icons = {R.drawable.ic_arrow_up_yellow, R.drawable.ic_arrow_down_yellow,
                R.drawable.ic_payment_status_cancel, R.drawable.ic_arrow_up, R.drawable.ic_arrow_down};
        boolean[] comments = {false, false, true, false, true};
        boolean[] seeMore = {false, false, false, true, false};
        for (int i = 0; i < icons.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            ImageView icon = row.findViewById(R.id.arrow_image);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(comments[i], row.findViewById(R.id.ltLayout).getVisibility() == View.VISIBLE);
            assertEquals(seeMore[i], row.findViewById(R.id.btnSeeMore).getVisibility() == View.VISIBLE);
        }
        // Position 2 is the cancelled withdrawal, with the cancel icon and a comment.
        View cancelled = list.findViewHolderForAdapterPosition(2).itemView;
        // Seed rows are dated relative to today, so the expected date is computed the same way.
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals("300.0 Rs", text(cancelled, R.id.amount));
        assertEquals(yesterday + " 18:40:00", text(cancelled, R.id.date_time));
        assertEquals("Withdrawal request to 9000000001", text(cancelled, R.id.amount_desc));
        assertEquals("UPI number not reachable, amount returned", text(cancelled, R.id.txtComment));

        // Position 3 is the only row with See more, and it opens the bet's details dialog.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btnSeeMore).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        View content = details.getWindow().getDecorView();
        assertEquals("Delhi Bazar", text(content, R.id.txtGameName));
        assertEquals("100.0", text(content, R.id.txtAddAmount));
        assertEquals(yesterday, text(content, R.id.txtPlayDate));
        assertEquals("11:05:00", text(content, R.id.txtTime));
        RecyclerView numbers = details.findViewById(R.id.rvNumbers);
        numbers.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        numbers.layout(0, 0, 1000, 1000);
        // The bet's 100 is split over two numbers, 12 and 21, at 50 each.
        assertEquals(2, numbers.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = numbers.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(i == 0 ? "12" : "21", text(row, R.id.txtNumber));
            assertEquals("50.0 Rs.", text(row, R.id.txtRupees));
        }
    }

    @Test
    public void addAndWithdrawLinksOpenTheirTabs() {
        main.findViewById(R.id.add_money_layout).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(MoneyAddTransActivity.class.getName(), add.getComponent().getClassName());
        // Add money opens the money screen on tab 0, which is passed as a string extra.
        assertEquals("0", add.getStringExtra(MoneyAddTransActivity.TAB));

        main.findViewById(R.id.withdrawal_money_layout).performClick();
        Intent withdraw = shadowOf(main).getNextStartedActivity();
        MoneyAddTransActivity money = Robolectric.buildActivity(MoneyAddTransActivity.class, withdraw).setup().get();
        // Withdrawal opens the same screen on page 1 of its view pager.
        assertEquals(1, money.viewPager.getCurrentItem());
    }
}
