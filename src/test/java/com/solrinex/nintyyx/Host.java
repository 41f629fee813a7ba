package com.solrinex.nintyyx;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The host's part that Robolectric leaves out: the manifest's content providers, the launcher. */
public final class Host {
    private static RequestQueue queue;
    private static AtomicInteger inFlight = new AtomicInteger();

    private Host() {
    }

    /**
     * Counts the requests on the app's Volley queue that are not yet delivered. Answers still on
     * their way to an earlier test's screens are dropped.
     */
    private static void watchQueue() throws Exception {
        Method get = Application.class.getDeclaredMethod("getRequestQueue");
        get.setAccessible(true);
        RequestQueue current = (RequestQueue) get.invoke(Application.getInstance());
        if (current != queue) {
            if (queue != null) {
                queue.cancelAll(request -> true);
            }
            queue = current;
            AtomicInteger count = new AtomicInteger();
            inFlight = count;
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    count.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    count.decrementAndGet();
                }
            });
        }
    }

    /** Creates the content providers that the manifest declares, as Android does at start. */
    public static void installProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class))
                    .create(info);
        }
    }

    /**
     * Starts the manifest's MAIN/LAUNCHER activity, brings it to the resumed state and runs the
     * main looper until the backend has answered all that it asked.
     */
    public static Activity launch() throws Exception {
        installProviders();
        watchQueue();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(context, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                launch).setup().get();
        settle();
        return activity;
    }

    /** The row at this position of an activity's list, once the list is laid out 480 wide at its full height. */
    public static View row(Activity screen, int list, int position) {
        RecyclerView rows = screen.findViewById(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text that the TextView with this id shows in an activity, a fragment or a view. */
    public static String text(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : screen instanceof Fragment ? ((Fragment) screen).getView().findViewById(id)
                : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Runs the main looper until the backend has answered all that the app asked. */
    public static boolean settle() throws InterruptedException {
        return runUntil(() -> inFlight.get() == 0);
    }

    /** Stores a session for the user, as the sign-in screen does; MainActivity fetches the rest. */
    public static void signIn(String userId) throws Exception {
        watchQueue();
        new SessionManager(RuntimeEnvironment.getApplication()).createProfile(userId, "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "");
    }

    /** Runs the main looper, where Volley delivers the backend's answers, until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
