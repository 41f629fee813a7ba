/*
 * Hosts a two-tab pager titled Add Money and Withdrawal Money, under a toolbar that shows the
 * stored user id and wallet balance. onCreate reads those values from SessionManager, builds the
 * MoneyPagerAdapter, binds the TabLayout to the ViewPager, and then may jump to the tab index
 * passed in the TAB extra. Each time the activity restarts, getProfile posts the user id to the
 * profile endpoint. A successful reply is written back into SessionManager, and updateProfile then
 * re-reads it into the toolbar. A newer server version_code triggers Application's version check,
 * and a spinner stays visible while the request runs.
 */
package com.solrinex.nintyyx.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.material.tabs.TabLayout;
import com.solrinex.nintyyx.Pager.MoneyPagerAdapter;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyAddTransActivity extends AppCompatActivity {

    Toolbar toolbar;
    private TextView toolbarTitle, userId, myWallet;
    private ImageView startLogo, referEarnLogo;
    private LinearLayout walletLayout;

    MoneyPagerAdapter pagerAdapter;

    /**
     * Titles and NumbTabs go to the adapter together, so the count has to match the array length,
     * which is two here.
     */
    CharSequence Titles[] = {"Add Money", "Withdrawal Money"};
    int NumbTabs = 2;
    TabLayout tabLayout;
    public ViewPager viewPager;
    private SessionManager sessionManager;
    private String uId, uWallet;
    /**
     * Intent extra key that callers use to pick the starting tab; its value is a tab index held as
     * a string, for example "0" for Add Money.
     */
    public static final String TAB = "tab_position";
    /**
     * Replaced in onCreate by the TAB extra, which is null when the caller did not set it.
     */
    private String selectedTabs = "add";
    private ProgressBar progressBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_add_trans);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle = toolbar.findViewById(R.id.title);
        userId = toolbar.findViewById(R.id.user_id);
        startLogo = toolbar.findViewById(R.id.logos);
        myWallet = toolbar.findViewById(R.id.my_wallet);
        startLogo.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tints the up arrow white; it relies on the up arrow having been enabled on the line
        // above.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        referEarnLogo = toolbar.findViewById(R.id.refer_and_earn);
        walletLayout = toolbar.findViewById(R.id.vallet_amount_layout);

        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new instance of this same activity on tab 0, stacked on top of the
                // current one.
                Intent intent = new Intent(getApplicationContext(), MoneyAddTransActivity.class);
                intent.putExtra(TAB, "0");
                startActivity(intent);
            }
        });

        referEarnLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ReferEarnActivity.class));
            }
        });

        progressBar = findViewById(R.id.spin_kit);
        // The SpinKit FadingCircle replaces the ProgressBar's default indeterminate animation.
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);
        sessionManager = new SessionManager(this);
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");
        // An empty stored balance is shown as "0.0".
        if (!uWallet.isEmpty()) {
            myWallet.setText(uWallet);
        } else {
            myWallet.setText("0.0");
        }
        userId.setText(uId);
        toolbarTitle.setText("Add Money");

        // Creating The PagerAdapter And Passing Fragment Manager, Titles fot the Tabs and Number Of Tabs.
        pagerAdapter = new MoneyPagerAdapter(getSupportFragmentManager(), Titles, NumbTabs);

        // Assiging the Sliding Tab Layout View
        tabLayout = findViewById(R.id.tab_layout);

        // Assiging ViewPager View and setting the adapter
        viewPager = findViewById(R.id.retailer_view_pager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);

        // Set Tabs indicator color from colors
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        // Setting the ViewPager For the SlidingTabsLayout
        tabLayout.setupWithViewPager(viewPager);

        // updateProfile repeats the session read and sets the title to "Transaction Money", so the
        // "Add Money" title set above is replaced before the screen is first drawn.
        updateProfile();

        selectedTabs = getIntent().getStringExtra(TAB);
        // A value of "a" is handled like a missing extra and leaves the pager on its first page.
        // Any other value must be a decimal integer for parseInt; for example, "1" selects the
        // Withdrawal Money tab.
        if (selectedTabs != null && !selectedTabs.equalsIgnoreCase("a")) {
            int sel = Integer.parseInt(selectedTabs);
            goCurretPos(sel);
        }

    }

    /**
     * Moves the tab indicator and the pager together so the highlighted tab matches the page
     * shown; currentItem should be 0 or 1 for the two tabs.
     */
    public void goCurretPos(int currentItem) {
        tabLayout.setScrollPosition(currentItem, 0f, true);
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * Re-reads the user id and wallet from SessionManager, which getProfile's success path has
     * just rewritten, so the toolbar shows the fresh balance.
     */
    private void updateProfile() {
        sessionManager = new SessionManager(this);
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");
        if (!uWallet.isEmpty()) {
            myWallet.setText(uWallet);
        } else {
            myWallet.setText("0.0");
        }
        userId.setText(uId);
        toolbarTitle.setText("Transaction Money");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The request is asynchronous: Volley later delivers onResponse or onErrorResponse on the main
     * thread, and each of them hides the spinner shown here.
     */
    private void getProfile(final String userId) {
        showProgressDialog();
        StringRequest strReq = new StringRequest(
                Request.Method.POST,
                Constent.GET_PROFILE,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            int resCode = obj.optInt("status");
                            // Status 1 means success; any other status shows Application's login
                            // alert and leaves the session unchanged.
                            if (resCode == 1) {
                                JSONObject dataObj = obj.optJSONObject("data");

                                // createProfile takes its values by position, so the argument
                                // order must match its parameters; optString returns an empty
                                // string for any key the reply lacks.
                                sessionManager.createProfile(dataObj.optString("id"),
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
                                        dataObj.optString("time"));
                                updateProfile();
                                int verCode = dataObj.optInt("version_code");
                                String urls = dataObj.optString("url");
                                int appVer = Application.getInstance().getVersion(getApplicationContext());
                                // The update prompt appears only when the installed version is
                                // strictly lower. For example, installed 5 against server 6
                                // prompts, while 6 against 6 does not.
                                if (appVer < verCode) {
                                    Application.getInstance().checkVersionCode(verCode, urls, MoneyAddTransActivity.this);
                                }
                            } else {
                                Application.loginAlert(MoneyAddTransActivity.this);
                            }
                        } catch (JSONException e) {
                            // Reached on malformed JSON; the spinner was already hidden, so this
                            // call only sets GONE again.
                            hideProgressDialog();
                            Toast.makeText(getApplicationContext(),
                                    "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        // NoConnectionError gets its own message, while timeouts, server errors
                        // and other failures share the generic one.
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(),
                                    "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }

        };

        // Adding request to request queue
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Uses the uId from the most recent session read.
        getProfile(uId);
    }

}
