/*
 * Signs a user in with mobile number and password. The button checks the mobile field before the
 * password field and shows one message for the first empty one; with both filled, login posts
 * them. On status 1 the answer's data object is written to the session through createProfile and a
 * fresh MainActivity is started. Any other status shows the server's message and leaves the form
 * as typed.
 */
package com.solrinex.nintyyx.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
 * Stand-in for the app's sign-in service: posts mobile and password to Constent.LOGIN, stores the
 * answer's profile in the session and opens MainActivity. No sign-up, no OTP.
 */
public class SignInActivity extends AppCompatActivity {
    private EditText mobileNo, password;
    private MaterialButton signIn;
    private ProgressBar progressBar;
    private SessionManager sessionManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so its inflation interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Created before any click, so the response handler always has a session to write the
        // profile into.
        sessionManager = new SessionManager(this);

        progressBar = findViewById(R.id.spin_kit);
        FadingCircle fadingCircle = new FadingCircle();
        // FadingCircle is a SpinKit drawable; the bar is toggled by showProgressDialog and
        // hideProgressDialog around the request.
        progressBar.setIndeterminateDrawable(fadingCircle);

        mobileNo = findViewById(R.id.etMobileNo);
        password = findViewById(R.id.user_password);
        signIn = findViewById(R.id.sign_in);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileNo.getText().toString().trim();
                // The password is trimmed too, so leading or trailing spaces are never sent.
                String pass = password.getText().toString().trim();
                // Only the first empty field gets a message per click; the request is queued only
                // when both are filled.
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(SignInActivity.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(SignInActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                } else {
                    login(mobile, pass);
                }
            }
        });
    }

    /**
     * Queues one POST to LOGIN with the spinner shown; the listeners below choose between saving
     * the profile and showing the server's message.
     */
    private void login(final String mobile, final String pass) {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("status") == 1) {
                        // optString returns "" for a missing key, so each absent profile field is
                        // stored as an empty string.
                        JSONObject dataObj = obj.optJSONObject("data");
                        // Same fields and order as MainActivity.getProfile.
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
                                dataObj.optString("time"));
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        // The MainActivity that showed the login alert is replaced by a fresh one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // A status other than 1 shows the server's "msg" and keeps the typed
                        // values so the user can correct them.
                        Toast.makeText(getApplicationContext(), obj.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON lands here with the generic message.
                    hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // Only a missing connection gets its own message; every other Volley error gets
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
                params.put("mobile", mobile);
                params.put("password", pass);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }
        };
        // Queued on the app-wide queue; Volley delivers the listeners on the main thread, so they
        // can start activities and touch views.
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
