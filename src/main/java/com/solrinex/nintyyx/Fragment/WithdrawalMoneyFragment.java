/*
 * Runs the withdrawal screen. On creation it reads the user's id and wallet from the session and
 * POSTs to the add-money details endpoint. The reply sets the minimum withdrawal, the amount that
 * must stay in the wallet, a help number and a list of payment accounts. The withdraw button
 * checks the typed amount against those limits and the stored wallet, then opens
 * WithdrawalNewActivity with the amount and finishes the host activity. The limit fields, help_no
 * and the progress bar are shared between the request callbacks and the click handlers, so a click
 * before the reply arrives uses the default limits.
 */
package com.solrinex.nintyyx.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.android.material.button.MaterialButton;
import com.solrinex.nintyyx.Activity.WithdrawalNewActivity;
import com.solrinex.nintyyx.Model.PaymentAcModel;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.AppHelper;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalMoneyFragment extends Fragment {

    private SessionManager sessionManager;
    /**
     * Both come from the session's user info map; uWallet is a numeric string that the withdraw
     * click parses as a double and then truncates to an int.
     */
    private String uId,uWallet;
    private EditText withdrawalAmount;
    private TextView minAmountText,withdralNote,txtWhatsAppNum;
    private CardView cardWhatsApp;
    private MaterialButton withdrawMoneyBtn;
    private ProgressBar progressBar;
    /**
     * WhatsApp number taken from the server reply; it stays null until a status 1 response sets
     * it, so tapping the card earlier passes null to AppHelper.openWhatsapp.
     */
    private String help_no;

    /**
     * The server's "min_withdrawal" value. It stays 0 until a successful response arrives.
     */
    int min_withdrawal = 0;
    /**
     * Amount that must stay in the wallet; it is 100 until a status 1 response overwrites it, and
     * a reply without withdrawal_hold_amt sets it to 0 because optInt defaults to 0.
     */
    int withdrawal_hold_amt = 100;

    /**
     * Rebuilt on each checkSaveAccount call: it is cleared before the request and filled from
     * payment_accounts on success.
     */
    private ArrayList<PaymentAcModel> paymentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawal_money, container, false);

        sessionManager = new SessionManager(requireActivity());
        // The click listener below captures this map and reads the wallet from it again on every
        // tap.
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");

        progressBar = view.findViewById(R.id.spin_kit);
        // Replaces the default indeterminate drawable with the spin-kit fading-circle animation.
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);

        withdrawalAmount = view.findViewById(R.id.user_withdrawal);
        minAmountText = view.findViewById(R.id.min_amount);
        withdralNote = view.findViewById(R.id.withdrawal_amount);
        withdrawMoneyBtn = view.findViewById(R.id.withdrawal_btn);

        txtWhatsAppNum = view.findViewById(R.id.text_whats_aap_num);
        cardWhatsApp = view.findViewById(R.id.cardWhatsApp);

        // The request starts at once, so the views above must be bound first, because its
        // callbacks write to minAmountText, withdralNote, txtWhatsAppNum and progressBar.
        checkSaveAccount(uId);

        withdrawMoneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads from the map captured at creation rather than asking sessionManager again.
                uWallet = userDetail.get("wallet");

                // Example: wallet 1000 with hold 100 gives withdrawable 900, so 900 passes and 901
                // shows "Insufficient Balance."
                int wallet = (int) Double.parseDouble(uWallet);
                // The hold amount must stay in the wallet
                int withdrawable = wallet - withdrawal_hold_amt;

                // An empty minAmountText means the details reply has not filled it yet. Without
                // network or without that text, the click only retries checkSaveAccount and shows
                // no validation message.
                if (Application.getInstance().isNetworkAvailable()
                        && !TextUtils.isEmpty(minAmountText.getText().toString().trim())) {

                    if (!TextUtils.isEmpty(withdrawalAmount.getText().toString().trim())) {

                        // The amount is compared as a double while the wallet was truncated to an
                        // int, so 900.5 fails against a withdrawable 900.
                        double amount = Double.parseDouble(withdrawalAmount.getText().toString().trim());

                        // Fallback minimum when the server sent none
                        if (min_withdrawal < 1 ){
                            // This writes the field, so once it falls back to 300 it stays 300
                            // until the next status 1 reply replaces it.
                            min_withdrawal = 300;
                        }

                        // The balance check runs before the minimum check. With withdrawable 900
                        // and a minimum of 300, an amount of 1000 shows Insufficient Balance and
                        // 200 shows the minimum message.
                        if (withdrawable >= amount) {

                            if (amount < min_withdrawal){

                                Toast.makeText(getActivity(), "Please Enter Minimum Withdrawal Amount: "+ min_withdrawal, Toast.LENGTH_SHORT).show();

                            }else {
                                // Passes the amount as the trimmed text the user entered, not as
                                // the parsed number.
                                Intent intent = new Intent(getActivity(), WithdrawalNewActivity.class);
                                intent.putExtra(WithdrawalNewActivity.AMOUNT, withdrawalAmount.getText().toString().trim());
                                startActivity(intent);

                                // The host activity is finished after the next one starts, so
                                // backing out of WithdrawalNewActivity does not return to this
                                // screen.
                                Activity activity = getActivity();
                                if (activity != null && isAdded()) {
                                    getActivity().finish();
                                }
                            }
                        } else {

                            Toast.makeText(getActivity(), "Insufficient Balance.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please Enter Amount", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    checkSaveAccount(uId);
                }
            }
        });

        cardWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.openWhatsapp(getActivity(),help_no,"Hello , I want to know More. ");
            }
        });

        return view;
    }


    /**
     * POSTs user_id to Constent.ADD_MONEY_DETAILS and applies the reply through Volley's
     * listeners. Each call clears paymentList and shows the progress bar, and the response and
     * error callbacks hide it again.
     */
    private void checkSaveAccount(final String uId) {


        paymentList.clear();

        showProgressDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.ADD_MONEY_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The bar is hidden before the isAdded check, so it stops even when the fragment
                // is detached; in that case no other view or toast is touched.
                hideProgressDialog();

                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // optInt returns 0 when status is missing or not numeric, which takes the else
                    // branch.
                    int status = obj.optInt("status");

                    if (status == 1) {


                        help_no = obj.optString("help_no");
                        txtWhatsAppNum.setText(help_no);

                        JSONObject dataObj = obj.optJSONObject("data");
                        // Missing keys read as 0. A 0 minimum falls back to 300 on the next click,
                        // and a 0 hold lets the whole truncated wallet be withdrawn.
                        min_withdrawal = dataObj.optInt("min_withdrawal");
                        withdrawal_hold_amt = dataObj.optInt("withdrawal_hold_amt");

                        // Filling this text is what lets the withdraw click get past its first
                        // check.
                        minAmountText.setText("INR " + min_withdrawal);
                        withdralNote.setText("You have to left Rs. "+withdrawal_hold_amt+" in wallet you did not withdral all amount.)");

                        JSONArray upiArr = dataObj.optJSONArray("payment_accounts");

                        // Each account object becomes one PaymentAcModel, appended in the array's
                        // order.
                        for (int i = 0; i<upiArr.length();i++) {

                            JSONObject pmAcObj = upiArr.optJSONObject(i);

                            PaymentAcModel model = new PaymentAcModel();
                            model.setId(pmAcObj.optString("id"));
                            model.setName(pmAcObj.optString("name"));
                            model.setUpiNum(pmAcObj.optString("upi_num"));
                            model.setQrImg(pmAcObj.optString("qr_img"));
                            model.setUpiProImg(pmAcObj.optString("upi_company_img"));

                            paymentList.add(model);
                        }

                    } else {
                        // When status is not 1, the server's msg text is shown as it is.
                        String msg = obj.optString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body lands here, and the bar is hidden again.
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                // NoConnectionError gets its own message, and every other Volley error shares the
                // generic one.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body.
                Map<String, String> params = new HashMap<>();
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
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    /**
     * Only toggles the inline spin-kit ProgressBar bound in onCreateView, so it must not run
     * before that binding.
     */
    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

}
