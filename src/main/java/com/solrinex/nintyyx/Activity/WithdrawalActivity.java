/*
 * Lets the user request a withdrawal of an amount handed in by the launching screen, paid either
 * to a saved UPI number or to a saved bank account. onCreate reads the user id and wallet from
 * SessionManager, fills the toolbar, copies the amount into both amount fields and calls
 * checkSaveAccount. That method posts to CHECK_BANK and fills the bank fields and, through
 * showUpis, the UPI fields. A radio group switches between the bank and UPI layouts, and each send
 * button calls savePayment, which posts to ADD_MONEY, stores the returned wallet and closes the
 * screen on success. When nothing is saved, the user is sent to MyBanksActivity once; onRestart
 * repeats the check, and the banksOpened flag makes a second empty result close this screen.
 */
package com.solrinex.nintyyx.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class WithdrawalActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the caller passes the withdrawal amount as a string. onCreate
     * copies it into both amount fields, where it can still be edited before sending.
     */
    public static final String AMOUNT = "withdrawal_amount";
    Toolbar toolbar;
    private TextView toolbarTitle, userId, myWallet;
    private ImageView startLogo, referEarnLogo;
    private SessionManager sessionManager;
    private String uId, uWallet, uWithdrawal;
    private LinearLayout walletLayout, upiLayout, bankLayout;
    private FloatingActionButton addAccount;
    private EditText gPay, ptm, phPe, bankName, accountNum, ifscCode, acHolderName, upiWiAmount, bankWiAmount;
    private RadioButton accountRadio, upiRadio;
    private Button gPaySave, ptmSave, phPeSave;
    private MaterialButton sendReqBank;
    private RadioGroup accountGroup;
    private ProgressBar progressBar;
    /**
     * Becomes true the first time checkSaveAccount opens MyBanksActivity and is never reset while
     * this activity lives. A later non-success response then finishes the screen instead of
     * opening the banks screen again.
     */
    private boolean banksOpened;

    /**
     * Rebuilt from upi_details on each successful checkSaveAccount response and then passed to
     * showUpis.
     */
    ArrayList<UPIModel> upiList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);

        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle = toolbar.findViewById(R.id.title);
        userId = toolbar.findViewById(R.id.user_id);
        startLogo = toolbar.findViewById(R.id.logos);
        myWallet = toolbar.findViewById(R.id.my_wallet);
        startLogo.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs after up navigation is enabled on the line above, so the toolbar has a navigation
        // icon to tint white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        referEarnLogo = toolbar.findViewById(R.id.refer_and_earn);
        walletLayout = toolbar.findViewById(R.id.vallet_amount_layout);

        // Tapping the wallet amount opens the money transactions screen on tab "0".
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getApplicationContext(), MoneyAddTransActivity.class);
                intent.putExtra(MoneyAddTransActivity.TAB,"0");
                startActivity(intent);
            }
        });

        referEarnLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getApplicationContext(), ReferEarnActivity.class);
                startActivity(intent);
            }
        });
        sessionManager = new SessionManager(this);
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");
        // Is null when the caller sent no extra, and setText then leaves both amount fields blank.
        uWithdrawal = getIntent().getStringExtra(AMOUNT);

        progressBar = findViewById(R.id.spin_kit);
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);

        addAccount = findViewById(R.id.select_profile_image);
        Drawable plusIcon = getResources().getDrawable(R.drawable.ic_plus);
        // Makes a separate copy of the plus icon and mutates it, so the white multiply filter
        // affects only this button and not other views that use the same drawable resource.
        Drawable whitePlusIcon = plusIcon.getConstantState().newDrawable();
        whitePlusIcon.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        addAccount.setImageDrawable(whitePlusIcon);

        bankLayout = findViewById(R.id.bank_layout);
        upiLayout = findViewById(R.id.upi_layout);

        accountRadio = findViewById(R.id.account);
        upiRadio = findViewById(R.id.upi);
        accountGroup = findViewById(R.id.account_group);

        gPay = findViewById(R.id.g_pay_number);
        ptm = findViewById(R.id.paytm_number);
        phPe = findViewById(R.id.phone_pe_number);
        upiWiAmount = findViewById(R.id.upi_withdrawal_amount);
        bankWiAmount = findViewById(R.id.bank_withdrawal_amount);
        upiWiAmount.setText(uWithdrawal);
        bankWiAmount.setText(uWithdrawal);
        gPaySave = findViewById(R.id.save_google_pay);
        ptmSave = findViewById(R.id.save_paytm);
        phPeSave = findViewById(R.id.save_phone_pe);

        bankName = findViewById(R.id.bank_name);
        accountNum = findViewById(R.id.account_number);
        ifscCode = findViewById(R.id.ifsc_code);
        ifscCode.setAllCaps(true);
        acHolderName = findViewById(R.id.account_holder_name);
        sendReqBank = findViewById(R.id.save_bank);

        // Shows "0.0" when the stored wallet string is empty.
        if (!uWallet.isEmpty()){
            myWallet.setText(uWallet);
        } else {
            myWallet.setText("0.0");
        }
        userId.setText(uId);
        toolbarTitle.setText("Select Payment Method");

        // The response comes back later on the main thread and overwrites the bank and UPI fields,
        // so anything typed before it arrives can be replaced.
        checkSaveAccount(uId);

        // Chooses the first layout by label: a checked button whose trimmed text equals "Account",
        // ignoring case, shows the bank layout, and any other label shows the UPI layout. This
        // relies on the layout having a button checked at start.
        int selectedId = accountGroup.getCheckedRadioButtonId();
        RadioButton acc =  findViewById(selectedId);
        if (acc.getText().toString().trim().equalsIgnoreCase("Account")){
            bankLayout.setVisibility(View.VISIBLE);
            upiLayout.setVisibility(View.GONE);
        } else {
            upiLayout.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.GONE);
        }
        // Applies the same label rule on every selection change, reading the checked id from the
        // group rather than from the callback argument.
        accountGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = accountGroup.getCheckedRadioButtonId();
                RadioButton acc =  findViewById(selectedId);
                if (acc.getText().toString().trim().equalsIgnoreCase("Account")){
                    bankLayout.setVisibility(View.VISIBLE);
                    upiLayout.setVisibility(View.GONE);
                } else {
                    upiLayout.setVisibility(View.VISIBLE);
                    bankLayout.setVisibility(View.GONE);
                }
            }
        });
        // Each UPI send button needs its own number field to be non-empty and sends the UPI amount
        // field. The payment_type codes are "1" Google Pay, "2" PhonePe and "3" Paytm, which match
        // the type codes that showUpis reads.
        gPaySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(gPay.getText().toString().trim())){
                    savePayment(uId,upiWiAmount.getText().toString().trim(),"1",gPay.getText().toString().trim(), "2");
                } else {
                    Toast.makeText(WithdrawalActivity.this,"Upi Account not registered. ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        phPeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(phPe.getText().toString().trim())){
                    savePayment(uId,upiWiAmount.getText().toString().trim(),"2",phPe.getText().toString().trim(),"2");
                } else {
                    Toast.makeText(WithdrawalActivity.this,"Upi Account not registered. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ptmSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(ptm.getText().toString().trim())){
                    savePayment(uId,upiWiAmount.getText().toString().trim(),"3",ptm.getText().toString().trim(),"2");
                } else {
                    Toast.makeText(WithdrawalActivity.this,"Upi Account not registered. ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // All four bank fields must be non-empty before a request is sent. The request itself
        // carries only the bank amount field, payment_type "4" and an empty upi_no.
        sendReqBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bankNameText = bankName.getText().toString().trim();
                String accountNumText = accountNum.getText().toString().trim();
                String ifscText = ifscCode.getText().toString().trim();
                String holderText = acHolderName.getText().toString().trim();

                if (TextUtils.isEmpty(bankNameText) || TextUtils.isEmpty(accountNumText) ||
                        TextUtils.isEmpty(ifscText) || TextUtils.isEmpty(holderText)) {
                    Toast.makeText(WithdrawalActivity.this,"Your Bank Details Not Show.", Toast.LENGTH_SHORT).show();
                } else {
                    savePayment(uId,bankWiAmount.getText().toString().trim(),"4","","2");
                }
            }
        });



    }

    /**
     * Posts the user id to CHECK_BANK. A response with status 1 fills the bank fields when
     * bank_details is present, rebuilds upiList and shows the active UPIs. Any other status shows
     * the server msg and routes the user to MyBanksActivity, or closes this screen if that has
     * already happened once.
     */
    private void checkSaveAccount(String uId) {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constent.CHECK_BANK,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // optInt returns 0 when status is missing, so a reply without it takes
                            // the non-success branch.
                            if (obj.optInt("status") == 1) {
                                JSONObject bObj = obj.optJSONObject("bank_details");
                                if (bObj != null) {
                                    String user_name= bObj.optString("user_name");
                                    String bank_name= bObj.optString("bank_name");
                                    String bank_ac_no= bObj.optString("bank_ac_no");
                                    String ifsc_code= bObj.optString("ifsc_code");
                                    bankName.setText(bank_name);
                                    accountNum.setText(bank_ac_no);
                                    ifscCode.setText(ifsc_code);
                                    acHolderName.setText(user_name);
                                }
                                JSONArray upiArr = obj.optJSONArray("upi_details");
                                    // Drop entries from an earlier load so reloads don't pile up stale UPIs
                                    upiList.clear();
                                    // Checking for null in the loop condition means a missing
                                    // upi_details array gives an empty list, and showUpis still
                                    // runs.
                                    for (int i=0;upiArr != null && i<upiArr.length();i++){
                                      JSONObject  upiObj =upiArr.optJSONObject(i);
                                        UPIModel model=new UPIModel();
                                        model.setType(upiObj.optInt("type"));
                                        model.setName(upiObj.optString("name"));
                                        model.setNumber(upiObj.optString("number"));
                                        // Only a status of exactly 1 counts as active. For
                                        // example, 0 or a missing value gives false, and showUpis
                                        // then skips that entry.
                                        int st =upiObj.optInt("status");
                                        if (st==1){
                                            model.setStatus(true);
                                        }else {
                                            model.setStatus(false);
                                        }
                                        upiList.add(model);
                                    }
                                    showUpis(upiList);
                            } else {
                                String msg = obj.optString("msg");
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                // Back from the banks screen with still nothing saved leaves this screen
                                if (banksOpened) {
                                    finish();
                                    return;
                                }
                                // Set before startActivity, so the check that onRestart runs on
                                // return already sees the flag.
                                banksOpened = true;
                                Intent intent = new Intent(getApplicationContext(),MyBanksActivity.class);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            // Parse failures shown as a generic message. The progress bar was
                            // already hidden above, so hiding it again changes nothing.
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
                        // Only NoConnectionError gets the no-internet message. Timeouts and server
                        // errors fall to the generic one.
                        if ( error instanceof NoConnectionError) {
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
                params.put("user_id", uId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The same custom header name and value go with every request from this screen,
                // including savePayment.
                params.put("90XBLACKDOG", "YOUR_APP_TOKEN");
                return params;
            }
        };
        // Sent through the shared request queue held by the Application singleton. Both response
        // and error callbacks hide the progress bar.
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    // UPI types: 1 = Google Pay, 2 = PhonePe, 3 = Paytm; only active entries are shown
    private void showUpis(ArrayList<UPIModel> upiList) {
        for (int i=0;i<upiList.size();i++){
            if (upiList.get(i).isStatus()){
                if (upiList.get(i).getType()==1){
                    gPay.setText(upiList.get(i).getNumber());
                } else if (upiList.get(i).getType()==2){
                    phPe.setText(upiList.get(i).getNumber());
                } else if (upiList.get(i).getType()==3){
                    ptm.setText(upiList.get(i).getNumber());
                }
            }
        }
    }

    /**
     * Posts a withdrawal request to ADD_MONEY. acType selects the payment method, userUpiNumber is
     * the UPI number or empty for bank, and withdralReq becomes payment_status. On status 1 it
     * shows the server msg, saves the returned wallet into the session and finishes; otherwise it
     * shows the msg and stays open.
     */
    private void savePayment(String uIds, String upiAMount, String acType, String userUpiNumber, String withdralReq) {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constent.ADD_MONEY,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.optInt("status") == 1) {
                                Toast.makeText(WithdrawalActivity.this,obj.optString("msg"), Toast.LENGTH_SHORT).show();
                                // Updates the stored balance from the server reply rather than
                                // from the local amount, so the session matches what the server
                                // reports.
                                sessionManager.setUpdateWallet(obj.optString("wallet"));
                                finish();
                            } else {
                                Toast.makeText(WithdrawalActivity.this,obj.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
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
                        if ( error instanceof NoConnectionError) {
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
                params.put("user_id", uIds);
                // transaction_id and screenshot_img are always sent empty. The amount string is
                // sent exactly as typed.
                params.put("transaction_id", "");
                params.put("screenshot_img", "");
                params.put("amount", upiAMount);
                params.put("upi_no", userUpiNumber);
                params.put("payment_type", acType);
                // Every caller on this screen passes "2" here.
                params.put("payment_status", withdralReq);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("90XBLACKDOG", "YOUR_APP_TOKEN");
                return params;
            }
        };
        Application.getInstance().addMaxRequestQueue(strReq);
    }


    /**
     * A single progress bar is shared by both requests and is shown only by visibility. If
     * requests overlap, whichever finishes first hides it.
     */
    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs whenever the user comes back from another activity opened here, such as
     * MyBanksActivity. It refetches saved details, and together with banksOpened it decides
     * whether this screen stays open.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        checkSaveAccount(uId);
    }
}
