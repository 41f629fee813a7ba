package com.solrinex.nintyyx.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.solrinex.nintyyx.Activity.SignInActivity;
import com.solrinex.nintyyx.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's Application (named in the manifest). Holds the one Volley queue every screen uses,
 * the version check, the login alert and the date-time helpers. All date-times use the pattern
 * "yyyy-MM-dd HH:mm:ss", e.g. a game's end_date + " " + end_time.
 */
public class Application extends android.app.Application {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static Application instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * Built on first use from a disk cache and HurlStack, not with Volley.newRequestQueue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * Adds the request with a 30 s timeout and no retries, so a POST is never sent twice.
     */
    public <T> void addMaxRequestQueue(Request<T> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        getRequestQueue().add(request);
    }

    /**
     * The installed versionCode, or 0 if the package can't be read.
     */
    public int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Asks the user to update; the button opens url. The dialog can't be cancelled.
     */
    public void checkVersionCode(int verCode, final String url, final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.img_logo)
                .setTitle("Update available")
                .setMessage("A new version of this app is available. Please update to continue.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "No app can open the update link.", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Shows row_device_login_alert. Its OK button (btn_ok) clears the session and opens the
     * sign-in screen as a new task, finishing this activity.
     */
    public static void loginAlert(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.row_device_login_alert);
        dialog.setCancelable(false);
        View okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new SessionManager(activity).clearSession();
                Intent intent = new Intent(activity, SignInActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        dialog.show();
    }

    public String getCurrentTime() {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH).format(new Date());
    }

    /**
     * True while now is before other. False when either can't be parsed.
     */
    public boolean checktimings(String now, String other) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH);
        try {
            Date nowDate = format.parse(now);
            Date otherDate = format.parse(other);
            return nowDate.before(otherDate);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Milliseconds from now until endDateTime; 0 when it is past or can't be parsed.
     */
    public long getRemainingTime(String endDateTime) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH);
        try {
            long remaining = format.parse(endDateTime).getTime() - System.currentTimeMillis();
            return remaining > 0 ? remaining : 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
