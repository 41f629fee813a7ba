package com.solrinex.nintyyx.jobs;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrinex.nintyyx.Activity.MainActivity;
import com.solrinex.nintyyx.Fragment.HomeFragment;
import com.solrinex.nintyyx.Host;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.SessionManager;

import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.StubBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Game tab's bet pages (0 Open Play, 1 Jantri, 2 Cross) as the user reaches them. */
final class GameTab {
    private GameTab() {
    }

    /** Signs user 1 in, launches, and waits for the profile's wallet and the dashboard's games. */
    static MainActivity launch() throws Exception {
        Host.signIn("1");
        MainActivity main = (MainActivity) Host.launch();
        TextView wallet = main.findViewById(R.id.my_wallet);
        assertTrue(Host.runUntil(() -> !wallet.getText().toString().isEmpty() && gamesShown(main)));
        return main;
    }

    /** The dashboard has its game list (leaving it before then loses the answer's screen). */
    private static boolean gamesShown(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.game_list_recycler)).getAdapter() != null;
    }

    /** Play on the dashboard's first running game (Delhi Bazar), then the page. */
    static <T extends Fragment> T play(MainActivity main, int page, Class<T> type) throws Exception {
        RecyclerView games = main.findViewById(R.id.game_list_recycler);
        assertTrue(Host.runUntil(() -> games.findViewHolderForAdapterPosition(0) != null));
        games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.play_btn).performClick();
        return page(main, page, type);
    }

    /** Keeps game 1 with these times (none when start is null) as Play does, then Home and Game in the bottom bar. */
    static <T extends Fragment> T pick(MainActivity main, String start, String end, int page, Class<T> type)
            throws Exception {
        if (start != null) {
            new SessionManager(main).SaveGameIdName("1", "Delhi Bazar", start, end);
        }
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        nav.setSelectedItemId(R.id.home);
        assertTrue(Host.settle());
        nav.setSelectedItemId(R.id.game);
        return page(main, page, type);
    }

    private static <T extends Fragment> T page(MainActivity main, int page, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.drawer_frame_layout);
        home.viewPager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return home.getChildFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().get();
    }

    /** "yyyy-MM-dd HH:mm:ss" this many minutes from now, as the session keeps a game's times. */
    static String at(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + minutes * 60_000L));
    }

    /** The row at this position, once the list is laid out and its animations have run. */
    static View row(RecyclerView list, int position) {
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps close on the first row, then on the last row's view as drawn before that, with no redraw between. */
    static void closeFirstAndLast(RecyclerView list) {
        View last = row(list, list.getAdapter().getItemCount() - 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
        last.findViewById(R.id.close).performClick();
    }

    /** The numbers shown in the list's rows. */
    static List<String> rows(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            numbers.add(((TextView) row(list, i).findViewById(R.id.numbers)).getText().toString());
        }
        return numbers;
    }

    /** Taps Place and gives the latest toast. */
    static String place(Fragment f) {
        click(f, R.id.place_data);
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    static void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    /** Waits for this wallet in the toolbar, which the bet screens refresh through MainActivity. */
    static boolean wallet(MainActivity main, String amount) throws InterruptedException {
        return Host.runUntil(() -> amount.equals(((TextView) main.findViewById(R.id.my_wallet)).getText().toString()));
    }

    /** User 1's newest statement row as "game number money number money ...". */
    static String lastBet(StubBackend backend) {
        JsonArray rows = backend.statement("1");
        StringBuilder text = new StringBuilder();
        for (JsonElement e : rows.get(rows.size() - 1).getAsJsonObject().getAsJsonArray("game_details")) {
            JsonObject d = e.getAsJsonObject();
            text.append(text.length() == 0 ? d.get("game_name").getAsString() : "")
                    .append(' ').append(d.get("number").getAsString()).append(' ').append(d.get("money").getAsString());
        }
        return text.toString();
    }
}
