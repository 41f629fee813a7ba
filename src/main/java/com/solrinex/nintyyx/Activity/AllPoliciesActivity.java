/*
 * Shows an HTML text page fetched from a server, under a toolbar that displays the stored user id
 * and wallet balance. The launching Intent supplies the request URL, the toolbar title and a value
 * under the keys defined here. onCreate reads them, wires the toolbar to the wallet and referral
 * screens, and calls loadText when a URL is present. loadText posts a Volley request through the
 * shared Application queue and shows the spinner until a response or error arrives. The
 * description field of a status-1 reply goes to setData, which renders it into the text view.
 */
package com.solrinex.nintyyx.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllPoliciesActivity extends AppCompatActivity {
    private TextView htmlText;
    private String urls;
    private ProgressBar progressBar;
    private String title;
    Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView userId, myWallet;
    private ImageView startLogo, referEarnLogo;
    private SessionManager sessionManager;
    private String uId, uWallet;
    private LinearLayout walletLayout;
    private String value;
    /**
     * Intent extra keys; callers must put their extras under these exact constants so onCreate can
     * read the title, URL and value back.
     */
    public static final String TITLE = "toolbar_title";
    public static final String URL = "load_text_urls";
    public static final String VALUE = "url_values";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by setContentView pass through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_policies);

        progressBar = findViewById(R.id.spin_kit);
        // Replaces the bar's default indeterminate drawable with the SpinKit FadingCircle
        // animation.
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);

        urls = getIntent().getStringExtra(URL);
        title = getIntent().getStringExtra(TITLE);
        value = getIntent().getStringExtra(VALUE);

        //init toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // SRC_ATOP tints the back arrow white while keeping its shape.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle = toolbar.findViewById(R.id.title);
        userId = toolbar.findViewById(R.id.user_id);
        startLogo = toolbar.findViewById(R.id.logos);
        myWallet = toolbar.findViewById(R.id.my_wallet);
        startLogo.setVisibility(View.GONE);

        referEarnLogo = toolbar.findViewById(R.id.refer_and_earn);
        walletLayout = toolbar.findViewById(R.id.vallet_amount_layout);
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), MoneyAddTransActivity.class);
                // Passes "0" under MoneyAddTransActivity's TAB key, which that screen reads when
                // it opens.
                in.putExtra(MoneyAddTransActivity.TAB, "0");
                startActivity(in);
            }
        });
        referEarnLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ReferEarnActivity.class));
            }
        });


        sessionManager = new SessionManager(this);
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");

        // An empty stored wallet string is shown as "0.0" rather than as a blank field.
        if (!uWallet.isEmpty()) {
            myWallet.setText(uWallet);
        } else {
            myWallet.setText("0.0");
        }
        userId.setText(uId);

        htmlText = findViewById(R.id.html_text_format);

        if (!TextUtils.isEmpty(title)) {
            toolbarTitle.setText(title);
        }

        // Without a URL no request is made, and the text view keeps its inflated content.
        if (!TextUtils.isEmpty(urls)) {
            loadText(urls);
        }

        // Login status "2" hides both wallet and referral controls. Otherwise they are hidden only
        // when MainActivity's static uId equals Constent.HideId, so this depends on state set by
        // another screen.
        if (Constent.LoginStatus.equalsIgnoreCase("2")) {
            walletLayout.setVisibility(View.INVISIBLE);
            referEarnLogo.setVisibility(View.INVISIBLE);

        } else {
            if (MainActivity.uId.equals(Constent.HideId)) {
                referEarnLogo.setVisibility(View.INVISIBLE);
                walletLayout.setVisibility(View.INVISIBLE);
            } else {
                referEarnLogo.setVisibility(View.VISIBLE);
                walletLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadText(String urls) {
        // The spinner stays visible until one of the two listeners below hides it.
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                urls, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideProgressDialog();

                try {
                    JSONObject obj = new JSONObject(response);
                    // Any status other than 1 leaves the text unchanged and shows no message.
                    if (obj.optInt("status") == 1) {
                        JSONObject dObj = obj.optJSONObject("data");
                        String data = dObj.optString("description");
                        // A literal "null" string and an empty one both clear the view. For
                        // example, {"status":1,"data":{"description":"null"}} shows nothing rather
                        // than the word null, and a missing description gives "" from optString.
                        if (data.equalsIgnoreCase("null") || TextUtils.isEmpty(data)) {
                            setData("");
                        } else {
                            setData(data);
                        }
                    }

                } catch (JSONException e) {
                    // Hides the spinner again on a parse failure. The second GONE call has no
                    // further effect.
                    hideProgressDialog();
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // NoConnectionError gets its own message, and every other Volley error shares the
                // generic one.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returning null sends the POST with no form parameters in its body.
                return null;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The same fixed header is attached to each request this activity makes.
                Map<String, String> params = new HashMap<>();
                params.put("90XBLACKDOG", "YOUR_ACCESS_KEY");
                return params;
            }

        };
        // Queues the request on the app-wide queue, which runs it and delivers the listener
        // callbacks.
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    private void setData(String html) {
        // Html.fromHtml converts the markup into styled spans, and an empty string leaves the view
        // blank.
        htmlText.setText(Html.fromHtml(html));
    }

    // shows the loading spinner
    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        // GONE removes the spinner from the layout so it takes no space.
        progressBar.setVisibility(View.GONE);
    }
}
