/*
 * Loads the deposit details for the signed-in user as soon as the view is created; the answer sets
 * min_deposit, shows it and fills paymentList. The add-cash button checks, in order, that the
 * details loaded, that an amount was typed and that it is at least min_deposit. It then shows the
 * payment list through a SelectPaymentUpiAdapter that gets the amount and this fragment as its
 * close callback. closeActivity finishes the host once the adapter asks for it.
 */
package com.solrinex.nintyyx.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.solrinex.nintyyx.Adapter.SelectPaymentUpiAdapter;
import com.solrinex.nintyyx.Model.PaymentAcModel;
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

/**
 * The Add Money tab: loads the minimum deposit and payment accounts, checks the entered amount and
 * lists the providers; picking one opens MakeDepositeActivity and closes this screen.
 */
public class AddMoneyFragment extends Fragment implements SelectPaymentUpiAdapter.CloseActivity {

    private SessionManager sessionManager;
    private String uId;
    private EditText addAmount;
    private TextView minAmountText;
    private MaterialButton addCashBtn;
    private RecyclerView paymentRecycler;
    private ProgressBar progressBar;
    /** The server's "min_deposit"; 0 until the details have loaded. */
    int min_deposit = 0;
    /**
     * Filled only by getAddMoneyDetails; the same list object is handed to each new adapter, so it
     * is cleared in place rather than replaced.
     */
    private ArrayList<PaymentAcModel> paymentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_money, container, false);

        sessionManager = new SessionManager(requireActivity());
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");

        progressBar = view.findViewById(R.id.spin_kit);
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);

        addAmount = view.findViewById(R.id.etAmount);
        minAmountText = view.findViewById(R.id.min_amount);
        addCashBtn = view.findViewById(R.id.add_cash_btn);
        paymentRecycler = view.findViewById(R.id.select_payment_recycler);
        paymentRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Fetched once per created view; while the minimum is still blank, the button repeats this
        // fetch.
        getAddMoneyDetails(uId);

        addCashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // minAmountText is filled only by a successful details answer; until then a click
                // fetches the details again.
                if (TextUtils.isEmpty(minAmountText.getText().toString().trim())) {
                    getAddMoneyDetails(uId);
                } else if (TextUtils.isEmpty(addAmount.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "Please Enter Amount", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(addAmount.getText().toString().trim()) < min_deposit) {
                    Toast.makeText(getActivity(), "Please Enter Minimum Deposit Amount: " + min_deposit, Toast.LENGTH_SHORT).show();
                } else {
                    // A new adapter per valid click carries the amount typed at that moment; the
                    // list is made visible only from here.
                    paymentRecycler.setAdapter(new SelectPaymentUpiAdapter(getActivity(), paymentList,
                            addAmount.getText().toString().trim(), AddMoneyFragment.this));
                    paymentRecycler.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    @Override
    public void closeActivity() {
        Activity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.finish();
        }
    }

    private void getAddMoneyDetails(final String uId) {
        // Cleared before each request so a repeated fetch cannot duplicate rows; the list stays
        // empty until the answer arrives.
        paymentList.clear();
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.ADD_MONEY_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                // Once detached, the answer is dropped after the spinner is hidden, so no context
                // is used.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("status") == 1) {
                        JSONObject dataObj = obj.optJSONObject("data");
                        // optInt gives 0 when the key is missing, and then every amount passes the
                        // minimum check.
                        min_deposit = dataObj.optInt("min_deposit");
                        // Filling this text is what lets the button move past its first check.
                        minAmountText.setText("INR " + min_deposit);

                        // Each account's fields are copied into a PaymentAcModel, with "" for
                        // missing keys; nothing is redrawn here, since rows appear only when the
                        // button sets an adapter.
                        JSONArray upiArr = dataObj.optJSONArray("payment_accounts");
                        for (int i = 0; i < upiArr.length(); i++) {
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
                        // The message is shown only while the fragment still has an activity.
                        if (getActivity() != null && isAdded()) {
                            Toast.makeText(getActivity(), obj.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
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
                // Once detached, no toast is shown; only the spinner is hidden.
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
                // Only the user id is sent.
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

    private void showProgressDialog() {
        // The spinner stays visible from the request's start until its response or error arrives.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }
}
