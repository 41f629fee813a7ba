/*
 * Runs the app's main screen, where a toolbar shows the user id and wallet balance above a
 * fragment container that a bottom navigation bar switches. On creation it reads the session,
 * fills the toolbar from cached values and loads the dashboard. It also starts an asynchronous
 * push-token fetch and, on Android 13 and later, asks for notification permission. getProfile
 * posts the user id and token to the profile endpoint and writes the returned fields into the
 * session. It then refreshes the toolbar through updateProfile and shows or hides wallet controls
 * according to login_status. The request runs on creation, on restart, on every tab selection and
 * from updateMoney.
 */
package com.solrinex.nintyyx.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solrinex.nintyyx.Fragment.DashboardFragment;
import com.solrinex.nintyyx.Fragment.HomeFragment;
import com.solrinex.nintyyx.Fragment.ProfileFragment;
import com.solrinex.nintyyx.Fragment.RulesResultFragment;
import com.solrinex.nintyyx.Fragment.StatementFragment;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener{
    /**
     * Index of the current item in the bottom menu: 0 is the dashboard and 1 the game tab.
     * onNavigationItemSelected, hideOptions and onBackPressed set it, and onBackPressed reads it,
     * so it must stay below the menu's item count.
     */
    int position = 0;
    /**
     * Request code sent with the notification permission request.
     */
    static final int REQUEST_CODE = 123;
    /**
     * Public static with a default of 10.0, overwritten by min_bidding_amt on each profile reply
     * with status 1; optDouble yields NaN when that key is missing.
     */
    public static Double MIN_BID_AMOUNT = 10.0;
    private BottomNavigationView bottomNavigationView;
    private Toolbar toolbar;
    private String uWallet;
    /**
     * Public static user id, read from the session in onCreate and updateProfile and sent with
     * every profile request.
     */
    public static String uId;
    private TextView  myWallet, userId, toolbarTitle;
    SessionManager sessionManager;
    private ImageView startLogo, referEarnLogo;
    private LinearLayout walletLayout;
    private ProgressBar progressBar;
    /**
     * Starts as the token held in the session; generateFCM replaces it when a new one arrives, and
     * getProfile sends whichever value is current at that moment.
     */
    private String fcmToken;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, routes all of this
        // activity's inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetStartWithNavigation(0);

        sessionManager = new SessionManager(this);
        uId = sessionManager.getUserInfo().get("user_id");
        HashMap<String,String> fcmInfo =sessionManager.getFCM("fcm");
        fcmToken =fcmInfo.get("fcm");
        progressBar = findViewById(R.id.spin_kit);
        FadingCircle fadingCircle = new FadingCircle();
        // The spinner gets a fading-circle drawable; showProgressDialog and hideProgressDialog
        // toggle it around each profile request.
        progressBar.setIndeterminateDrawable(fadingCircle);

        toolbarTitle = toolbar.findViewById(R.id.title);
        userId = toolbar.findViewById(R.id.user_id);
        startLogo = toolbar.findViewById(R.id.logos);
        myWallet = toolbar.findViewById(R.id.my_wallet);
        referEarnLogo = toolbar.findViewById(R.id.refer_and_earn);
        walletLayout = toolbar.findViewById(R.id.vallet_amount_layout);
        // Tapping the wallet amount opens the money screen with tab extra "0".
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getApplicationContext(),MoneyAddTransActivity.class);
                intent.putExtra(MoneyAddTransActivity.TAB,"0");
                startActivity(intent);
            }
        });

        referEarnLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              startActivity(new Intent(getApplicationContext(), ReferEarnActivity.class));
            }
        });

        // Must run after the toolbar views above are found, since it writes into myWallet and
        // userId; it shows cached session values before the network profile arrives.
        updateProfile();

        bottomNavigationView = findViewById(R.id.bottom_nav);
        // This activity handles item selection itself, so every tab tap goes through
        // onNavigationItemSelected.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // Set default Fragment
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the previous fragment, so the dashboard
            // is only loaded on a fresh start and a restored screen is not replaced.
            loadFragment(new DashboardFragment());
        }

         // The token fetch is asynchronous, so the getProfile call right after it may still send
         // the token read from the session.
         generateFCM();
        getProfile(uId);
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPermission();
        }

    }


    /**
     * Rereads user id and wallet from the session into the fields and toolbar, showing 0.0 for an
     * empty wallet string; it runs once at start and again after each successful profile reply
     * rewrites the session.
     */
    private void updateProfile() {
        sessionManager = new SessionManager(this);
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");

        if (!uWallet.isEmpty() ) {
            myWallet.setText(uWallet);
        }else
            myWallet.setText("0.0");

        userId.setText(uId);
    }

    /**
     * Each branch refreshes the profile, sets the title and the tab index, then builds a new
     * fragment. An id that matches no branch leaves fragment null, which loadFragment ignores, and
     * true is still returned, so the item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Fragment fragment = null;
        if (id == R.id.home) {
            getProfile(uId);
            toolbarTitle.setText(" ");
            fragment = new DashboardFragment();
            position = 0;
        } else if (id == R.id.game) {
            getProfile(uId);
            toolbarTitle.setText("Game");
            fragment = new HomeFragment();
            position = 1;
        } else if (id == R.id.result_rules) {
            getProfile(uId);
            toolbarTitle.setText("Result & Rules");
            fragment = new RulesResultFragment();
            position = 2;
        }
        else if (id == R.id.statment) {
            getProfile(uId);
            toolbarTitle.setText("Statement");
            fragment = new StatementFragment();
            position = 3;
        }
        else if (id == R.id.profile) {
            getProfile(uId);
            toolbarTitle.setText("Profile");
            fragment = new ProfileFragment();
            position = 4;
        }

        loadFragment(fragment);

        return true;
    }

    /**
     * Replaces whatever sits in drawer_frame_layout without adding to the back stack, so Back is
     * handled by onBackPressed rather than by popping fragments; null is ignored.
     */
    public void loadFragment(Fragment fragment){
        if (fragment != null) {
            // load fragment
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.drawer_frame_layout, fragment)
                    .commit();
        }
    }
    /**
     * Shows the progress bar, then posts user_id and fcm_id with a fixed header. A reply with
     * status 1 rewrites the session profile, refreshes the toolbar, applies login_status
     * visibility and may offer an app update, while any other status shows the login alert.
     */
    private void getProfile(String userId) {
        Log.d("strResponse", "fcmToken Sent: " + fcmToken);
        //showing Progress Dialog
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.GET_PROFILE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("strResponse", "response from get Profile: " + response);
                        hideProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            //if no error in response
                            if (obj.optInt("status") == 1) {
                                MIN_BID_AMOUNT = obj.optDouble("min_bidding_amt");
                                JSONObject dataObj =obj.optJSONObject("data");
                                // Arguments must follow createProfile's parameter order. optString
                                // turns missing keys into empty strings, so an absent wallet is
                                // saved as empty and updateProfile then shows 0.0.
                                sessionManager.createProfile(
                                        dataObj.optString("id"),
                                        dataObj.optString("name"),
                                        dataObj.optString("mobile"),
                                        dataObj.optString("reffer_code"),
                                        dataObj.optString("my_reffer_code"),
                                        dataObj.optString("bank_name"),
                                        dataObj.optString("account_no"),
                                        dataObj.optString("ifsc_code"),
                                        dataObj.optString("holder_name"),
                                        dataObj.optString("upi_no"),
                                        dataObj.optString("google_pay"),
                                        dataObj.optString("phone_pe"),
                                        dataObj.optString("paytm_no"),
                                        dataObj.optString("payment_type"),
                                        dataObj.optString("wallet"),
                                        dataObj.optString("date"),
                                        dataObj.optString("time")
                                        );
                                // Runs after createProfile so the toolbar reads the values just
                                // saved.
                                updateProfile();
                                Constent.LoginStatus =dataObj.optString("login_status");
                              // login_status "2" hides the wallet, the refer logo and the
                              // statement tab. Any other value goes through showThings, which
                              // still hides them for Constent.HideId.
                              if(Constent.LoginStatus.equalsIgnoreCase("2"))
                                  hideThings();
                              else
                                  showThings();

                               int verCode  =dataObj.optInt("version_code");
                               String urls =dataObj.optString("url");
                                // An update is offered only when the installed version is below
                                // version_code: for example, installed 5 and server 6 calls
                                // checkVersionCode, while installed 6 and server 6 does nothing. A
                                // missing version_code reads as 0.
                                if (Application.getInstance().getVersion(getApplicationContext())<verCode) {
                                    Application.getInstance().checkVersionCode(verCode,urls, MainActivity.this);
                                }
                            } else {
                                // not login
                                Application.loginAlert(MainActivity.this);
                            }
                        } catch (JSONException e) {
                            // The reads above all use opt methods, so only the JSONObject
                            // constructor can throw; this branch means the reply was not valid
                            // JSON.
                            hideProgressDialog();
                            Toast.makeText(getApplicationContext(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hiding the progress dialog
                hideProgressDialog();
                // A lost connection gets its own message; every other Volley error shares the
                // generic toast and is logged.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                    Log.d("strResponse", "error: " + error.getMessage());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("fcm_id", fcmToken);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }
        };
        // The call returns at once; the listeners above run later, once the queued request
        // completes or fails.
        Application.getInstance().addMaxRequestQueue(strReq);
    }
    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * On the game tab, Back returns to the dashboard and resets position to 0 instead of leaving.
     * On any other tab it asks for confirmation before finishing.
     */
    @Override
    public void onBackPressed() {
        Menu menu = bottomNavigationView.getMenu();
        if (menu.getItem(position) .getItemId() == R.id.game) {
            loadFragment(new DashboardFragment());
            position = 0;
        }else {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.img_logo)
                    .setTitle("Close App")
                    .setMessage("Are you sure you want to close this App?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("No", null).show();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the profile and wallet each time the activity returns from being stopped, such
        // as coming back from another screen.
        getProfile(uId);
    }
    /**
     * Checks the menu item at the given index and shows the game list directly, without going
     * through onNavigationItemSelected. There is no profile refresh or title change, and the
     * position field is left as it was.
     */
    public void updateTabs(int position){
        bottomNavigationView.getMenu().getItem(position).setChecked(true);
        loadFragment(new HomeFragment());
   }

    /**
     * Removes the game tab from the bottom bar, shows the game list and sets position to 1, which
     * onBackPressed treats as the game tab.
     */
    public void hideOptions(String gameName){
            bottomNavigationView.getMenu().findItem(R.id.game).setVisible(false);
        loadFragment(new HomeFragment());
        position = 1;
   }


  /**
   * Re-fetches the profile so the server's wallet value reaches the session and then the toolbar.
   */
  public void updateMoney(){
        getProfile(uId);
  }

    /**
     * Shows the wallet and refer controls unless the user id equals Constent.HideId, which gets
     * the same hiding as login_status 2. It never makes a hidden statement tab visible again, so
     * once hidden that tab stays hidden for the activity's lifetime.
     */
    private void showThings(){
       if(uId.equals(Constent.HideId))
           hideThings();
       else {
            walletLayout.setVisibility(View.VISIBLE);
            referEarnLogo.setVisibility(View.VISIBLE);
       }
    }

    /**
     * INVISIBLE keeps the toolbar views' space so the layout does not shift, while the statement
     * tab is removed from the bottom bar.
     */
    private void hideThings(){
       bottomNavigationView.getMenu().findItem(R.id.statment).setVisible(false);
       walletLayout.setVisibility(View.INVISIBLE);
       referEarnLogo.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches the current Firebase token asynchronously. On failure it returns and the session
     * token stays in use; on success it updates the field and the session, so later profile
     * requests send the new token.
     */
    private void generateFCM() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        fcmToken = task.getResult();
                        sessionManager.saveFCMId(fcmToken);
                        Log.d("planToken", "fcm Token: " + fcmToken);
                    }


                });

    }

    /**
     * Does nothing if notification permission is already granted. When Android says a rationale is
     * due, a dialog explains first and its ok button makes the request; otherwise the system
     * prompt appears at once.
     */
    private  void  getPermission (){
        android.app.AlertDialog.Builder    builder= new android.app.AlertDialog.Builder(this);
      if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
               PackageManager.PERMISSION_GRANTED){
          // permission not granted yet: show a rationale dialog when required, otherwise request it directly
           if(ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,Manifest.permission.POST_NOTIFICATIONS)){
                builder.setTitle("Grant permission");
                builder.setMessage("Please Grant Notification permission to be updated");
               builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                           ActivityCompat.requestPermissions(MainActivity.this,new String[]{Manifest.permission.POST_NOTIFICATIONS},REQUEST_CODE);
                       }
                           }
               });

               // Cancel builds and shows a new dialog from the same builder, so the dialog returns
               // until ok is pressed.
               builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialogInterface, int i) {
                       android.app.AlertDialog alertDialog=builder.create();
                       alertDialog.show();
                    }
               });
              android.app.AlertDialog alertDialog=builder.create();
             alertDialog.show();

          }else{
               ActivityCompat.requestPermissions(MainActivity.this,new String[]{Manifest.permission.POST_NOTIFICATIONS},REQUEST_CODE);
           }
      }
    }
}
