/*
 * Shows and saves the user's bank account details. onCreateView reads the user id from the
 * session, wires the four input fields and the save button, then calls checkSaveAccount. That
 * method asks the server for any stored details and fills the fields when they exist. The save
 * button requires all four fields to be non-blank before saveBanks posts them, and a successful
 * save calls checkSaveAccount again so the fields show what the server stored. Both requests share
 * one spinner, shown when a request starts and hidden by each of its listeners.
 */
package com.solrinex.nintyyx.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankFragment extends Fragment {

    private EditText bankName, accountNum, ifscCode, acHolderName;
    private MaterialButton saveBank;
    private ProgressBar progressBar;
    private String uId;
    private SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_bank, container, false);

        sessionManager = new SessionManager(requireActivity());
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");

        progressBar = view.findViewById(R.id.spin_kit);
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);

        bankName = view.findViewById(R.id.bank_name);
        accountNum = view.findViewById(R.id.account_number);
        ifscCode = view.findViewById(R.id.ifsc_code);
        // setAllCaps changes how the text is displayed, not the characters typed, which is why the
        // IFSC value is upper-cased again before it is sent.
        ifscCode.setAllCaps(true);
        acHolderName = view.findViewById(R.id.account_holder_name);

        saveBank = view.findViewById(R.id.save_bank);
        // Fields are checked in screen order, and only the first empty one is reported; the trim
        // means input made only of spaces counts as empty.
        saveBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bankName.getText().toString().trim())){
                    Toast.makeText(getActivity(), "Please Enter Bank Name", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(accountNum.getText().toString().trim())){
                    Toast.makeText(getActivity(), "Please Enter Bank Account Number", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(ifscCode.getText().toString().trim())){
                    Toast.makeText(getActivity(), "Please Enter Bank IFSC Cde", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(acHolderName.getText().toString().trim())){
                    Toast.makeText(getActivity(), "Please Enter Bank Holder Name", Toast.LENGTH_SHORT).show();
                }else {
                    // Sends "1" as the account type and upper-cases the IFSC code with
                    // Locale.ENGLISH, so the result does not depend on the device language; a
                    // Turkish locale, for instance, maps "i" to a different capital.
                    saveBanks(uId, "1", bankName.getText().toString().trim(), accountNum.getText().toString().trim(), ifscCode.getText().toString().trim().toUpperCase(Locale.ENGLISH), acHolderName.getText().toString().trim());
                }
            }
        });

        // Runs on every view creation, so the fields are refilled from the server each time this
        // screen is shown.
        checkSaveAccount(uId);

        return view;
    }
    /*check bank account*/
    private void checkSaveAccount(String uId) {
        showProgressDialog();
        // Posts the user id to Constent.CHECK_BANK and copies bank_name, bank_ac_no, ifsc_code and
        // user_name into the fields; a missing key becomes an empty string through optString.
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.CHECK_BANK, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Hidden before the isAdded check so the spinner is cleared even when the fragment
                // has been detached; nothing else is touched in that case.
                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("status") == 1) {
                        JSONObject bObj = obj.optJSONObject("bank_details");
                        // A successful status without a bank_details object leaves the fields
                        // holding whatever they already had.
                        if (bObj != null) {
                            String user_name = bObj.optString("user_name");
                            String bank_name = bObj.optString("bank_name");
                            String account_no = bObj.optString("bank_ac_no");
                            String ifsc_code = bObj.optString("ifsc_code");

                            bankName.setText(bank_name);
                            accountNum.setText(account_no);
                            ifscCode.setText(ifsc_code);
                            acHolderName.setText(user_name);
                        }


                    } else {
                        // Any status other than 1 shows the server's msg as a toast.
                        String msg = obj.optString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Reached on malformed JSON; hiding again has no further effect because the
                    // spinner was already hidden above.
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
                // NoConnectionError is Volley's error for a missing network; every other failure,
                // such as a timeout or a server error, gets the generic message.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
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
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }
        };
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    private void saveBanks(final String uids, String paymType, String bankName, String acNumber, String ifsc, String acHolName) {
        showProgressDialog();
        // Posts the four values to Constent.ADD_BANK; upi_type and upi_no are always sent empty
        // from this screen.
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.ADD_BANK, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("status") == 1) {
                        String msg = obj.optString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // Reloads from the server so the fields show the stored record rather than
                        // the typed text; this call shows the spinner again until its own response
                        // arrives.
                        checkSaveAccount(uids);
                    }
                    else {
                        String msg = obj.optString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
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
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // uids is the id passed from the click handler, which is the uId read from the
                // session in onCreateView.
                params.put("user_id", uids);
                params.put("account_type", paymType);
                params.put("bank_name", bankName);
                params.put("account_no", acNumber);
                params.put("ifsc_code", ifsc);
                params.put("holder_name", acHolName);
                params.put("upi_type", "");
                params.put("upi_no", "");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }
        };
        Application.getInstance().addMaxRequestQueue(strReq);
    }
    /**
     * Only toggles visibility; the spinner's drawable is set once in onCreateView.
     */
    private void showProgressDialog(){
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog(){
        progressBar.setVisibility(View.GONE);
    }
}
