/*
 * Shows the user's wallet balance, two buttons that open the money screen, and a list of past
 * transactions. The user id and balance are read once from SessionManager when the view is
 * created; the balance is displayed as stored, and the id is posted to fetch the history. The
 * Volley response fills statementList in place, attaching a list of game lines to each entry whose
 * button_status is "1", and then notifies StatementAdapter once.
 */
package com.solrinex.nintyyx.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.solrinex.nintyyx.Activity.MoneyAddTransActivity;
import com.solrinex.nintyyx.Adapter.StatementAdapter;
import com.solrinex.nintyyx.Model.GameDetailsResponse;
import com.solrinex.nintyyx.Model.StatementModel;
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

public class StatementFragment extends Fragment {
    LinearLayout addMoneyLayout,withdrawalMoneyLayout;
    private TextView walletBalance;
    private SessionManager sessionManager;
    private StatementAdapter statementAdapter;
    /**
     * Copied from the session when the view is created and not refreshed after that, so a balance
     * changed elsewhere shows only once the view is created again.
     */
    private String uId,uWallet;
    private ProgressBar progressBar;
    private ArrayList<StatementModel> statementList = new ArrayList<>();
    private RecyclerView statementRecycler;
    public StatementFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_statement, container, false);

        // getUserInfo is read with the keys "user_id" and "wallet".
        sessionManager = new SessionManager(requireActivity());
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId  = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");

        progressBar = view.findViewById(R.id.spin_kit);
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);

        walletBalance=view.findViewById(R.id.my_wallet_balance);
        addMoneyLayout=view.findViewById(R.id.add_money_layout);
        withdrawalMoneyLayout=view.findViewById(R.id.withdrawal_money_layout);
        statementRecycler=view.findViewById(R.id.statement_fragment);


        addMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network check runs before the money screen opens; without a connection only a
                // toast appears.
                if (Application.getInstance().isNetworkAvailable()){
                    Intent intent = new Intent(getActivity(), MoneyAddTransActivity.class);
                    // The two buttons differ only in the TAB extra: "0" here and "1" for the
                    // withdrawal button.
                    intent.putExtra(MoneyAddTransActivity.TAB,"0");
                    startActivity(intent);
                }
                else {
                    Toast.makeText(getActivity(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        withdrawalMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Application.getInstance().isNetworkAvailable()){
                    Intent intent = new Intent(getActivity(), MoneyAddTransActivity.class);
                    intent.putExtra(MoneyAddTransActivity.TAB,"1");
                    startActivity(intent);
                }
                else {
                    Toast.makeText(getActivity(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // An empty stored balance is shown as "0.0" instead of blank text.
        if (uWallet.isEmpty()){
            walletBalance.setText("0.0");
        }
        else {
            walletBalance.setText(uWallet);
        }


        statementRecycler.setHasFixedSize(true);
        // requireActivity is safe to call here because onCreateView runs while the fragment is
        // attached.
        statementAdapter = new StatementAdapter(statementList,requireActivity());
        LinearLayoutManager manager = new LinearLayoutManager(requireActivity(),RecyclerView.VERTICAL,false);
        statementRecycler.setLayoutManager(manager);
        statementRecycler.setAdapter(statementAdapter);

        // The history is requested once each time the view is created.
        showStatement(uId);
        return view;
    }


    private void showStatement(String uId)
    {
        // The list field lives as long as the fragment, so it is emptied before the request and
        // the response rebuilds it rather than adding to rows from an earlier view.
        statementList.clear();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.TRANSACTION_HISTORY, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The spinner is hidden before the isAdded check because the progressBar field
                // stays set after the fragment is detached.
                hideProgressDialog();
                Log.d("strResponse","response From Statement " + response);
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any status other than 1 shows the server's msg text as a toast.
                    if (obj.optInt("status") == 1) {

                        JSONArray dataarr = obj.optJSONArray("data");
                        for(int i=0;i<dataarr.length();i++) {

                            JSONObject gObj = dataarr.optJSONObject(i);
                            StatementModel model = new StatementModel();
                            model.setId(gObj.optString("id"));
                            model.setName(gObj.optString("user_name"));
                            model.setAddAmt(gObj.optString("add_amount"));
                            model.setDescription(gObj.optString("description"));
                            // Only status is read as an int, and optInt gives 0 when it is
                            // missing; the other fields use optString, which gives "" for a
                            // missing key.
                            model.setStatus(gObj.optInt("status"));
                            model.setDate(gObj.optString("date"));
                            model.setTime(gObj.optString("time"));
                            model.setComment(gObj.optString("comment"));
                            model.setButton_status(gObj.optString("button_status"));

                            // game entries only come with entries whose button_status is "1"
                            if (model.getButton_status().equals("1")) {
                                // Unlike the opt calls, getJSONArray and getJSONObject throw
                                // JSONException when the key is missing or has the wrong type,
                                // which ends the loop and shows the generic toast from the catch
                                // block.
                                JSONArray gameDetailsArray = gObj.getJSONArray("game_details");
                                ArrayList<GameDetailsResponse> gameDetailsList = new ArrayList<>();
                                for (int j = 0; j < gameDetailsArray.length(); j++) {
                                    GameDetailsResponse gameDetail = new GameDetailsResponse();
                                    JSONObject gameDetailObject = gameDetailsArray.getJSONObject(j);
                                    gameDetail.setGame_name(gameDetailObject.optString("game_name"));
                                    gameDetail.setNumber(gameDetailObject.optString("number"));
                                    gameDetail.setMoney(gameDetailObject.optString("money"));
                                    gameDetailsList.add(gameDetail);
                                }
                                model.setGameDetailList(gameDetailsList);
                            }
                            statementList.add(model);
                        }
                        // One notify after the whole loop redraws the list once, not once per row.
                        statementAdapter.notifyDataSetChanged();
                    }
                    else {
                        Activity activity = getActivity();
                        if (activity != null && isAdded()) {
                            String msg = obj.optString("msg");
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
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

                Map<String, String> params = new HashMap<String, String>();
                // The id passed in from the session is posted as the form field "user_id".
                params.put("user_id",uId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String,String>();
                // The same fixed header as the other requests in these screens.
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }

        };

        // Queued on the app-wide queue; the listeners run on the main thread, so they may update
        // views directly.
        Application.getInstance().addMaxRequestQueue(strReq);

    }

    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner; every response and error path calls this.
     */
    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }
}
