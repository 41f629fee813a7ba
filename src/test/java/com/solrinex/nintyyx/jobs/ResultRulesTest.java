/*
 * Exercises the Result & Rules tab, which shows rules as HTML text and a results list that
 * switches between today, yesterday and a date chosen in a DatePickerDialog. setUp launches with
 * user 1 signed in, selects the tab and keeps the results RecyclerView. shownResults lays that
 * list out by hand so its view holders exist. highlighted checks that exactly one of the three
 * date selectors has the selected background. The expected rows and counts are the stub backend's
 * seed for each date.
 */
package com.solrinex.nintyyx.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Result & Rules tab shows the rules and the results of today, yesterday or a picked date. */
@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {
    private Activity main;
    /**
     * Set once the tab is selected; both tests and the helpers read it.
     */
    private RecyclerView results;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        Host.signIn("1");
        main = Host.launch();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.result_rules);
        shadowOf(main.getMainLooper()).idle();
        results = main.findViewById(R.id.result_recycler);
    }

    @Test
    public void rulesAndResultsOfTodayYesterdayAndAPickedDate() throws Exception {
        TextView rules = main.findViewById(R.id.html_text);
        // The rules load asynchronously as HTML and must appear as rendered text with no tags.
        assertTrue(Host.runUntil(() -> rules.getText().toString().startsWith("Game Rules")));
        assertFalse(rules.getText().toString().contains("<"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rules_layout).getVisibility());
        assertTrue(Host.runUntil(() -> results.getVisibility() == View.VISIBLE));
        // Today Faridabad has a result and Delhi Bazar does not, so Delhi Bazar shows " -- " as
        // its number.
        assertEquals(List.of("Faridabad 47", "Delhi Bazar  -- "), shownResults());
        assertEquals(R.id.today_layout, highlighted());

        main.findViewById(R.id.yesterday_layout).performClick();
        // Yesterday has four rows, and only the first is checked.
        assertTrue(Host.runUntil(() -> results.getAdapter().getItemCount() == 4));
        assertEquals("Delhi Bazar 12", shownResults().get(0));
        assertEquals(R.id.yesterday_layout, highlighted());

        LocalDate picked = LocalDate.now().minusDays(2);
        pickDate(picked);
        assertEquals(R.id.select_date_layout, highlighted());
        // The chosen date is shown in ISO form, year-month-day.
        assertEquals(picked.toString(), ((TextView) main.findViewById(R.id.select_date)).getText().toString());
        assertTrue(Host.runUntil(() -> results.getAdapter().getItemCount() == 2));
        assertEquals(List.of("Delhi Bazar 39", "Faridabad 90"), shownResults());

        pickDate(LocalDate.now().minusDays(5));
        // Five days back there are no results, so the list is hidden rather than left showing the
        // previous date's rows.
        assertTrue(Host.runUntil(() -> results.getVisibility() == View.GONE));
    }

    private void pickDate(LocalDate date) {
        main.findViewById(R.id.select_date_layout).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the minus one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing OK fires the date listener, and idling runs the main-thread work it queues.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    /** The selector whose background is the selected border; fails unless exactly one is. */
    private int highlighted() {
        List<Integer> on = new ArrayList<>();
        for (int id : new int[] {R.id.today_layout, R.id.yesterday_layout, R.id.select_date_layout}) {
            // Robolectric records the resource a drawable was created from, so backgrounds are
            // compared by id.
            if (shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId()
                    == R.drawable.bg_payment_border_selected) {
                on.add(id);
            }
        }
        assertEquals(1, on.size());
        return on.get(0);
    }

    /** Each bound row as "game number". */
    private List<String> shownResults() {
        // A RecyclerView has no view holders until measured and laid out, so this is done with an
        // exact 1000 by 2000 size before each position is read.
        results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            View row = results.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.game_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.game_number)).getText());
        }
        return rows;
    }

    @Test
    public void quickDateTapsShowOneDateInAnyLocaleDigits() throws Exception {
        assertTrue(Host.runUntil(() -> results.getVisibility() == View.VISIBLE));
        main.findViewById(R.id.yesterday_layout).performClick();
        main.findViewById(R.id.today_layout).performClick();
        assertTrue(Host.settle());
        // After two quick taps, the count must match a single date, today's 2 or yesterday's 4,
        // whichever reply lands last.
        assertTrue(List.of(2, 4).contains(results.getAdapter().getItemCount()));

        Locale locale = Locale.getDefault();
        // Under a locale with Arabic-Indic digits, yesterday must still load its four rows.
        Locale.setDefault(Locale.forLanguageTag("ar-EG-u-nu-arab"));
        try {
            main.findViewById(R.id.yesterday_layout).performClick();
            assertTrue(Host.runUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 4));
        } finally {
            // Restored in finally so a failed assertion does not carry the locale into later
            // tests.
            Locale.setDefault(locale);
        }
    }
}
