/*
 * Lets the user confirm a deposit by entering a UPI transaction id. onCreate wires the toolbar
 * used across these screens (title, user id, wallet balance, wallet and refer shortcuts), reads
 * id, wallet and UPI number from the session and amount, provider name and provider id from the
 * intent, then shows amount and provider. The confirm button checks only that a transaction id was
 * typed before addMoney posts everything. A status of 1 closes the screen; any other answer keeps
 * it open for another try.
 */
package com.solrinex.nintyyx.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.google.android.material.button.MaterialButton;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The deposit confirm screen. Opened by MakeDepositeActivity's Next with the amount under
 * "money_amount" and the provider under MakeDepositeActivity.COMPANY and TYPE (its id); the UPI
 * transaction id entered here goes to ADD_MONEY as a deposit request.
 */
public class ConfirmAddMoneyActivity extends AppCompatActivity {
    Toolbar toolbar;
    private TextView toolbarTitle, userId, myWallet, amountText, providerText;
    private ImageView startLogo, referEarnLogo;
    private LinearLayout walletLayout;
    private EditText transactionId;
    private MaterialButton btnConfirm;
    private ProgressBar progressBar;
    private SessionManager sessionManager;
    /**
     * uId, uWallet and uUpiNo come from the session; uAmount, uUpiCompany and uUpiType come from
     * the intent extras and are only read here, never edited.
     */
    private String uId, uWallet, uUpiNo, uAmount, uUpiCompany, uUpiType;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so its inflation interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_add_money);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle = toolbar.findViewById(R.id.title);
        userId = toolbar.findViewById(R.id.user_id);
        startLogo = toolbar.findViewById(R.id.logos);
        myWallet = toolbar.findViewById(R.id.my_wallet);
        startLogo.setVisibility(View.GONE);
        // Home-as-up is enabled before the next line, which tints the navigation icon that this
        // call puts on the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        referEarnLogo = toolbar.findViewById(R.id.refer_and_earn);
        walletLayout = toolbar.findViewById(R.id.vallet_amount_layout);
        // Tapping the wallet balance opens the money transaction screen on its first tab, passing
        // TAB as the string "0".
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MoneyAddTransActivity.class);
                intent.putExtra(MoneyAddTransActivity.TAB, "0");
                startActivity(intent);
            }
        });
        // The refer icon opens ReferEarnActivity on top of this screen.
        referEarnLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ReferEarnActivity.class));
            }
        });

        progressBar = findViewById(R.id.spin_kit);
        // FadingCircle is a SpinKit drawable; the bar is shown and hidden by showProgressDialog
        // and hideProgressDialog around each request.
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);

        sessionManager = new SessionManager(this);
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");
        // MakeDepositeActivity does not pass the provider's UPI number, so the user's own one from
        // the session is sent.
        uUpiNo = userDetail.get("upi_no");
        uAmount = getIntent().getStringExtra("money_amount");
        uUpiCompany = getIntent().getStringExtra(MakeDepositeActivity.COMPANY);
        uUpiType = getIntent().getStringExtra(MakeDepositeActivity.TYPE);

        // An empty wallet string shows "0.0" instead of a blank balance.
        if (!uWallet.isEmpty()) {
            myWallet.setText(uWallet);
        } else
            myWallet.setText("0.0");

        userId.setText(uId);
        toolbarTitle.setText("Confirm Add Money");

        amountText = findViewById(R.id.upi_amount);
        providerText = findViewById(R.id.product_name);
        transactionId = findViewById(R.id.user_upi_transation_id);
        btnConfirm = findViewById(R.id.btn_confirm);
        amountText.setText(uAmount);
        providerText.setText(uUpiCompany);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so a transaction id of only spaces counts as empty and no request is
                // sent.
                String transId = transactionId.getText().toString().trim();
                if (TextUtils.isEmpty(transId)) {
                    Toast.makeText(ConfirmAddMoneyActivity.this, "Please Enter UPI Transaction Id", Toast.LENGTH_SHORT).show();
                } else {
                    // The amount and provider id sent are the ones the intent brought; nothing on
                    // this screen can change them.
                    addMoney(uId, transId, uAmount, uUpiNo, uUpiType);
                }
            }
        });
    }

    /**
     * Queues one POST to ADD_MONEY with the spinner shown. Any parsed answer shows the server's
     * "msg"; only status 1 finishes the activity and returns to the screen below, while any other
     * status leaves the form filled for a retry.
     */
    private void addMoney(String uIds, String transId, String amount, String upiNo, String paymentType) {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.ADD_MONEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                try {
                    JSONObject obj = new JSONObject(response);
                    Toast.makeText(getApplicationContext(), obj.optString("msg"), Toast.LENGTH_SHORT).show();
                    if (obj.optInt("status") == 1) {
                        finish();
                    }
                } catch (JSONException e) {
                    hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // Only a missing connection gets its own message; timeouts and server errors share
                // the generic one.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", uIds);
                params.put("transaction_id", transId);
                params.put("screenshot_img", "");
                params.put("amount", amount);
                params.put("upi_no", upiNo);
                params.put("payment_type", paymentType);
                params.put("payment_status", "1");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }
        };
        // Goes on the app-wide queue held by Application; Volley delivers both listeners on the
        // main thread, so they can touch views directly.
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    /**
     * The spinner stays visible from a request's start until its response or error arrives.
     */
    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }
}
