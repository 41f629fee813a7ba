/*
 * Shows a withdrawal screen for an amount passed in through the intent, splits that amount into a
 * 5% commission and the remaining settlement, and lets the user pick one of their saved UPI
 * accounts from a two-column grid. On creation it sends two POST requests through the app-wide
 * Volley queue. One loads the saved accounts into the list shared with the adapter. The other
 * refreshes the stored profile and then the toolbar from the session. If no account is saved, the
 * bank screen is opened once, and the list is reloaded in onRestart when the user comes back. The
 * send button posts the withdrawal with the chosen account, and a successful reply updates the
 * stored wallet and closes the screen.
 */
package com.solrinex.nintyyx.Activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.material.button.MaterialButton;
import com.solrinex.nintyyx.Adapter.WithdrawalNewAdapter;
import com.solrinex.nintyyx.Model.UPIModel;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalNewActivity extends AppCompatActivity {

    Toolbar toolbar;
    private TextView toolbarTitle, userId, myWallet, totalText, commissionText, settlementText;
    private ImageView startLogo, referEarnLogo;
    private LinearLayout walletLayout;
    private SessionManager sessionManager;
    /**
     * uId and uWallet are read from the session and rewritten by updateProfile. uWithdrawal is the
     * raw string from the AMOUNT extra; it is shown in the amount box and sent as the amount.
     */
    private String uId, uWallet, uWithdrawal;
    /**
     * Intent extra key for the amount. The caller must put a whole number here as a String,
     * because onCreate parses it with Integer.parseInt and a non-numeric value throws
     * NumberFormatException.
     */
    public static final String AMOUNT = "withdrawal_amount";
    private EditText upiWiAmount;
    RecyclerView withdrawalRecycler;
    /**
     * Backing list passed to the adapter when it is created. checkSaveAccount clears and refills
     * it, and the send handler replaces this field with the result of the adapter's static
     * getUpdatedList before scanning it.
     */
    ArrayList<UPIModel> upiList = new ArrayList<>();
    WithdrawalNewAdapter withdrawalAdapter;
    MaterialButton sendRequest;
    /**
     * Computed once in onCreate from the intent amount, then read again by savePayment and sent as
     * com_amount and stl_amount.
     */
    int Commission, Settlement;
    private ProgressBar progressBar;
    /**
     * Set the first time the account check comes back without accounts and the bank screen is
     * opened. A second such reply then finishes this activity instead of opening the bank screen
     * again.
     */
    private boolean banksOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_new);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle = toolbar.findViewById(R.id.title);
        userId = toolbar.findViewById(R.id.user_id);
        startLogo = toolbar.findViewById(R.id.logos);
        myWallet = toolbar.findViewById(R.id.my_wallet);
        totalText = findViewById(R.id.txt1);
        commissionText = findViewById(R.id.txt2);
        settlementText = findViewById(R.id.txt3);
        startLogo.setVisibility(View.GONE);
        // The up arrow must be enabled before the next line, because the navigation icon tinted
        // there is the one this call adds.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
                Intent intent = new Intent(getApplicationContext(), MoneyAddTransActivity.class);
                intent.putExtra(MoneyAddTransActivity.TAB, "0");
                startActivity(intent);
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
        uWithdrawal = getIntent().getStringExtra(AMOUNT);
        progressBar = findViewById(R.id.spin_kit);
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);
        upiWiAmount = findViewById(R.id.upi_withdrawal_amount);
        withdrawalRecycler = findViewById(R.id.my_upi_recycler);
        sendRequest = findViewById(R.id.send_withdrawal_request);
        upiWiAmount.setText(uWithdrawal);
        withdrawalRecycler.setHasFixedSize(true);
        withdrawalAdapter = new WithdrawalNewAdapter(upiList, this);
        // Two-column vertical grid. GridLayoutManager is a subclass of LinearLayoutManager, so the
        // wider variable type can hold it.
        LinearLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        withdrawalRecycler.setLayoutManager(manager);
        withdrawalRecycler.setAdapter(withdrawalAdapter);
        // Both requests run at the same time. Volley delivers their responses on the main thread
        // in no fixed order, and each response hides the shared progress bar when it arrives.
        checkSaveAccount(uId);
        getProfile(uId);
        if (!uWallet.isEmpty()) {
            myWallet.setText(uWallet);
        } else {
            myWallet.setText("0.0");
        }
        userId.setText(uId);
        totalText.setText("Total Amount = " + uWithdrawal);
        // Commission is a whole number. For 1000: 1000 * 0.05 = 50.0, cast to 50, settlement 950.
        // For 99: 4.95, which the int cast truncates to 4, settlement 95. Because settlement is
        // computed by subtraction, the two parts always add back to the amount.
        int number = Integer.parseInt(uWithdrawal);
        double deductionPercentage = .05;
        Commission = (int) (number * deductionPercentage);
        Settlement = number - Commission;
        commissionText.setText("Commission(5%) : " + Commission);
        settlementText.setText("Settlement : " + Settlement);

        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the selection from the adapter's static list at click time. If that list
                // is null or empty, the click does nothing and shows no message.
                upiList = WithdrawalNewAdapter.getUpdatedList();
                String type = "";
                String number = "";
                if (upiList != null && upiList.size() > 0) {
                    // Every row is scanned without breaking, so if several rows report isChecked,
                    // the last one in list order supplies the type and number.
                    for (int i = 0; i < upiList.size(); i++) {
                        if (upiList.get(i).isChecked()) {
                            type = String.valueOf(upiList.get(i).getType());
                            number = upiList.get(i).getNumber();
                        }
                    }
                    // An empty number means no row was checked, or the checked row had an empty
                    // number. In both cases no request is sent.
                    if (number.isEmpty()) {
                        Toast.makeText(WithdrawalNewActivity.this, "Your Upi AC not Selected.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The amount sent is uWithdrawal from the intent; the text in upiWiAmount
                        // is not read here. The payment status is the fixed value "2".
                        savePayment(uId, uWithdrawal, type, number, "2");
                    }
                }
            }
        });
    }

    /**
     * Re-reads the id and wallet from the session into the fields and the toolbar. getProfile
     * calls this after createProfile has stored the fresh server data, so the toolbar shows that
     * response.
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
    }

    /**
     * Fetches the user's saved UPI accounts. The list is cleared before the request is sent, so
     * each reply rebuilds it from scratch instead of adding duplicates on the repeated calls from
     * onRestart.
     */
    private void checkSaveAccount(String uId) {
        upiList.clear();
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.CHECK_BANK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // optInt gives 0 when status is missing or not numeric, so a reply
                            // that parses but lacks a valid status takes the no-accounts branch.
                            int status = obj.optInt("status");
                            if (status == 1) {
                                JSONArray upiArr = obj.optJSONArray("upi_details");
                                // The null check means a success reply without upi_details ends
                                // with an empty list. The adapter is still notified in that case.
                                for (int i = 0; upiArr != null && i < upiArr.length(); i++) {
                                    JSONObject upiObj = upiArr.optJSONObject(i);
                                    UPIModel model = new UPIModel();
                                    model.setType(upiObj.optInt("type"));
                                    model.setName(upiObj.optString("name"));
                                    model.setNumber(upiObj.optString("number"));
                                    model.setImage(upiObj.optString("company_img"));
                                    // Only an account status of exactly 1 marks the model as
                                    // active. Zero, any other value, or a missing field (read as
                                    // 0) all give false.
                                    int st = upiObj.optInt("status");
                                    if (st == 1) {
                                        model.setStatus(true);
                                    } else {
                                        model.setStatus(false);
                                    }
                                    upiList.add(model);
                                }
                                withdrawalAdapter.notifyDataSetChanged();
                            } else {
                                String msg = obj.optString("msg");
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                // Back from the banks screen with still nothing saved leaves this screen
                                if (banksOpened) {
                                    finish();
                                    return;
                                }
                                // The flag is set before the bank screen is launched, so the
                                // onRestart call made when the user returns takes the finish
                                // branch if the reply is still not 1.
                                banksOpened = true;
                                startActivity(new Intent(getApplicationContext(), MyBanksActivity.class));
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
                // NoConnectionError gets its own message. Timeouts, server errors and every other
                // failure share the generic message.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", uId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }
        };
        // Queued on the app-wide queue held by the Application singleton; the listeners above run
        // when the reply comes back.
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    /**
     * Posts the withdrawal to ADD_MONEY with the payment_status given by the caller. The
     * commission and settlement come from the fields set in onCreate, not from the amount
     * argument, so both must describe the same amount.
     */
    private void savePayment(String uIds, String upiAMount, String acType, String userUpiNumber, String withdralReq) {
        // Debug log of the request fields, except the UPI number.
        Log.d("strResponse", "userId: " + uIds + "\n amount: " + upiAMount +
                "\n payment Type: " + acType + "\n paymentStatus: " + withdralReq);
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.ADD_MONEY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                try {
                    JSONObject obj = new JSONObject(response);
                    int status = obj.optInt("status");
                    if (status == 1) {
                        Toast.makeText(WithdrawalNewActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                        // The wallet from the reply is written to the session first, so later
                        // screens that read the session see the new balance. It is then shown here
                        // before finish closes the screen.
                        sessionManager.setUpdateWallet(obj.optString("wallet"));
                        myWallet.setText(obj.optString("wallet"));
                        finish();
                    } else {
                        Toast.makeText(WithdrawalNewActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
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
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", uIds);
                // The transaction id and screenshot fields are sent blank for a withdrawal.
                params.put("transaction_id", "");
                params.put("screenshot_img", "");
                params.put("amount", upiAMount);
                params.put("upi_no", userUpiNumber);
                params.put("com_amount", String.valueOf(Commission));
                params.put("stl_amount", String.valueOf(Settlement));
                params.put("payment_type", acType);
                params.put("payment_status", withdralReq);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }
        };
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    /**
     * Reloads the full profile and stores it in the session. It then refreshes the toolbar and
     * offers an update if the server reports a newer app version.
     */
    private void getProfile(String userId) {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.GET_PROFILE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            int status = obj.optInt("status");
                            if (status == 1) {
                                JSONObject dataObj = obj.optJSONObject("data");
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
                                // Must run after createProfile, because updateProfile reads the
                                // values just stored.
                                updateProfile();
                                int verCode = dataObj.optInt("version_code");
                                String urls = dataObj.optString("url");
                                // Only a server version_code higher than the installed one
                                // triggers checkVersionCode. A missing field reads as 0, so it
                                // never triggers the update.
                                if (Application.getInstance().getVersion(getApplicationContext()) < verCode) {
                                   Application.getInstance().checkVersionCode(verCode,urls,WithdrawalNewActivity.this);
                                }
                            } else {
                                // Any status other than 1 is treated as a lost session and shows
                                // the login alert.
                                Application.loginAlert(WithdrawalNewActivity.this);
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
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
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
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    /**
     * A single inline spinner shared by all three requests. It is shown just before each request
     * is queued and hidden in each reply or error handler.
     */
    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs when the user returns from any activity started here (banks, wallet, refer and earn),
     * so the account list is fetched again each time. With banksOpened set, a reply that still has
     * no accounts closes this screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkSaveAccount(uId);
    }
}
