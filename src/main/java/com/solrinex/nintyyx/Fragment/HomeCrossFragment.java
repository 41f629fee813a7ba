/*
 * Builds a cross bet from typed digits and one amount, shows it in a RecyclerView through
 * CrossAdapter, and posts it with Volley. Each complete pair of digits gives the pair and its
 * reverse, plus each digit doubled unless the radio button is on. Duplicates are removed, and
 * every entry carries the same amount. The digit watcher, the amount watcher and the radio
 * listener all share crossNum, crossAmt and isJodaCheckd, and each of them can rebuild the list.
 * Placing a bet checks the inputs, wallet and game times, then sends the list from
 * CrossAdapter.getUpdatedList as JSON and resets the screen on success.
 */
package com.solrinex.nintyyx.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.google.gson.Gson;
import com.solrinex.nintyyx.Activity.MainActivity;
import com.solrinex.nintyyx.Adapter.CrossAdapter;
import com.solrinex.nintyyx.Model.CrossDataModel;
import com.solrinex.nintyyx.Model.GameListModel;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCrossFragment extends Fragment implements CrossAdapter.CrossTotal{
    private EditText crossNumber,etCrossAmount;
    private TextView totalAmount;
    private ProgressBar progressBar;
    /**
     * The digits and amount last entered on this screen. The radio listener reads crossAmt directly.
     */
    private String crossNum = "";
    private Double crossAmt = 0.0;
    private RecyclerView crossRecycler;
    private ArrayList<CrossDataModel> crossList = new ArrayList<>();
    private CrossAdapter adapter;
    private SessionManager sessionManager;
    private String uId,uWallet;
    private RadioButton jodaSelectRadio;
    private LinearLayout placeBet;
    /**
     * When true, calculateAmount adds no doubled single digits (11, 22, ...). Only the radio
     * listener flips it.
     */
    private boolean isJodaCheckd = false;
    private ArrayList<GameListModel> gameList = new ArrayList<>();
    private TextView gameNameTitleText;
    /**
     * Static, so every instance shares one value. Each onCreateView overwrites it from the
     * session.
     */
    private static String gameName = "";
    private String gameId = "";
    /**
     * Read once, when the fragment object is built. A later change to MainActivity.MIN_BID_AMOUNT
     * is not seen by this instance.
     */
    private Double MIN_BID = MainActivity.MIN_BID_AMOUNT;
    /**
     * Time strings from the session. They are only compared through Application.checktimings when
     * a bet is placed.
     */
    private String  END_TIME = "",START_TIME ="";
    LottieAnimationView animationView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_cross, container, false);
        sessionManager = new SessionManager(requireActivity());
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        gameName = userDetail.get("play_game_name");
        gameId = userDetail.get("play_game_id");
        END_TIME = userDetail.get("play_game_end");
        START_TIME = userDetail.get("play_game_start");
        progressBar = view.findViewById(R.id.spin_kit);
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);
        crossNumber = view.findViewById(R.id.cross_number);
        etCrossAmount = view.findViewById(R.id.cross_amount);
        crossRecycler = view.findViewById(R.id.crass_recycler);
        totalAmount = view.findViewById(R.id.total_bet_amount);
        jodaSelectRadio = view.findViewById(R.id.without_joda_checked);
        placeBet = view.findViewById(R.id.place_data);
        animationView = view.findViewById(R.id.animation_view);
        gameNameTitleText = view.findViewById(R.id.game_name);
        // Clicking a checked RadioButton does not uncheck it by itself, so the state is kept in
        // isJodaCheckd and set on the button by hand. Either way the list is rebuilt with the
        // current amount.
        jodaSelectRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJodaCheckd){
                    jodaSelectRadio.setChecked(false);
                    isJodaCheckd = false;
                    verifyAmount(crossAmt);
                }
                else{
                    isJodaCheckd = true;
                    jodaSelectRadio.setChecked(true);
                    verifyAmount(crossAmt);
                }
            }
        });

        gameNameTitleText.setText(gameName);
        crossNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an even, non-zero length counts as complete pairs: "1234" is used, "123"
                // falls to the reset branch.
                if(s.length() > 0 && s.length()%2 == 0){
                    crossNum = s.toString().trim();
                    // With no amount yet, only crossNum is stored. The amount watcher builds the
                    // list once an amount arrives.
                    if (crossAmt > 0){
                        calculateAmount(crossNum,crossAmt);
                    }
                }
                else{
                    // With no complete pair, the total shows the raw amount field (or 0) instead
                    // of a list sum, and the list is emptied and hidden.
                    crossNum = "";
                    crossList.clear();
                    // For example, digits "123" with amount "10" leave the list empty and the
                    // total showing 10.0, not a sum.
                    if (TextUtils.isEmpty(crossNumber.getText().toString().trim())){
                        crossAmt = 0.0;
                    }
                    else{
                        if (TextUtils.isEmpty(etCrossAmount.getText().toString().trim())){
                            crossAmt = 0.0;
                        }
                        else{
                            crossAmt = Double.valueOf(etCrossAmount.getText().toString().trim());
                        }
                    }
                    CrossTotal(crossAmt);
                    crossRecycler.setVisibility(View.GONE);

                }

            }
        });

        etCrossAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    // The amount is parsed with Double.valueOf, so the field text must be a
                    // number.
                    crossAmt = Double.valueOf(s.toString().trim());
                    // The list is rebuilt only when complete pairs were already stored; otherwise
                    // the amount just waits in crossAmt.
                    if (crossAmt > 0 && crossNum.length() > 0){
                        calculateAmount(crossNum,crossAmt);
                    }
                }
                else{
                    // The amount field is empty here, so every inner path ends with crossAmt at 0.
                    // The total shows 0.0 and the list is hidden, though crossList itself is kept.
                    crossAmt = 0.0;
                    if (TextUtils.isEmpty(crossNumber.getText().toString().trim())){
                        crossAmt = 0.0;
                    }
                    else{
                        if (TextUtils.isEmpty(etCrossAmount.getText().toString().trim())){
                            crossAmt = 0.0;
                        }
                        else{
                            crossAmt = Double.valueOf(etCrossAmount.getText().toString().trim());
                        }
                    }
                    CrossTotal(crossAmt);
                    crossRecycler.setVisibility(View.GONE);

                }
            }
        });

        // The checks run in this order: game chosen, amount entered, total at least MIN_BID, total
        // within the wallet, start time reached, end time not passed, amount at most 999. The
        // first one that fails shows a toast and nothing is sent.
        placeBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet is read from the session on each tap, as a bet lowers it.
                uWallet = sessionManager.getUserInfo().get("wallet");
                // The total is read back from the text view, which CrossTotal fills with
                // String.valueOf of a Double and the success path sets to "0".
                Double toalBid = Double.valueOf(totalAmount.getText().toString().trim());
                if (gameId.isEmpty()){
                    Toast.makeText(getActivity(), "Select Game", Toast.LENGTH_SHORT).show();
                }
                else{
                    if (etCrossAmount.getText().toString().trim().isEmpty()){
                        Toast.makeText(getActivity(), "Please Enter Bet Amount", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        if (toalBid < MIN_BID){
                            Toast.makeText(getActivity(), "Minimun Amount is: "+MIN_BID, Toast.LENGTH_SHORT).show();
                        }
                        else{
                            // The wallet string from the session must parse as a double.
                            if (toalBid > Double.parseDouble(uWallet)){
                                Toast.makeText(getActivity(), "Minimun Wallet Amount Insufficient. ", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                // A true result of checktimings against the start time is taken as
                                // "not started". A false result against the end time, on the next
                                // check, is taken as "over".
                                if (Application.getInstance().checktimings(Application.getInstance().getCurrentTime(), START_TIME)){
                                    Toast.makeText(getActivity(), "Game Time not Start.", Toast.LENGTH_SHORT).show();
                                }
                                else{
                                    if (!Application.getInstance().checktimings(Application.getInstance().getCurrentTime(), END_TIME)){
                                        Toast.makeText(getActivity(), "Game Time is Over", Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        Double crossAmount = Double.parseDouble(etCrossAmount.getText().toString().trim());
                                        // The 999 cap applies to the per-number amount field, not
                                        // to the grand total.
                                        if (crossAmount > 999){
                                            Toast.makeText(getActivity(), "Max Biding Amount is: "+999, Toast.LENGTH_SHORT).show();
                                        }
                                        else{
                                            // The text of the total view goes as grand_total. The
                                            // per-entry amounts are checked again in placeBetData.
                                            placeBetData(uId,gameId,totalAmount.getText().toString().trim(),MIN_BID);
                                            Log.d("strBet", "Cross Placed: "+crossAmount);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        return view;
    }

    private void verifyAmount(double amount) {
        if (amount > 0 && crossNum.length() > 0){
            calculateAmount(crossNum,amount);
        }
    }

    /**
     * Called with an even-length digits string, because crossNum is only set from even-length
     * input. For digits "1221" with the radio off: pairs 12, 21; reversed 21, 12; singles 11, 22,
     * 22, 11. After removing duplicates the list is 12, 21, 11, 22.
     */
    private void calculateAmount(String digits, Double amount) {
        // Rebuilt from scratch on each call, so edits made in the old list are dropped.
        crossList.clear();

        int size = 2;
        for (int i = 0; i < digits.length(); i+=size) {
            CrossDataModel model = new CrossDataModel();
            String pair = digits.substring(i, Math.min(digits.length(), i + size));
            model.setNumbers(pair);
            model.setAmount(amount);
            crossList.add(model);
        }

        // Same walk as above, but each pair is reversed, e.g. "34" becomes "43".
        for (int i = 0; i < digits.length(); i+=size) {
            CrossDataModel model = new CrossDataModel();
            String pair = digits.substring(i, Math.min(digits.length(), i + size));
            model.setNumbers(new StringBuffer(pair).reverse().toString());
            model.setAmount(amount);
            crossList.add(model);
        }

        if (!isJodaCheckd){
            int singleSize = 1;
            for (int i = 0; i < digits.length(); i+=singleSize) {
                CrossDataModel model = new CrossDataModel();
                String digit = digits.substring(i, Math.min(digits.length(), i + singleSize));
                model.setNumbers(digit + digit);
                model.setAmount(amount);
                crossList.add(model);
            }
        }
        // Duplicate removal by number string. After remove(j) the next item shifts into j, so j is
        // decremented to re-check that slot and newSize shrinks to match. The first occurrence of
        // each number stays.
        int newSize = crossList.size();
        for(int i=0; i<newSize; i++)
        {
            for(int j = i + 1 ; j<newSize; j++)
            {
                if(crossList.get(i).getNumbers().equals(crossList.get(j).getNumbers()))
                {
                    crossList.remove(j--);
                    newSize--;
                }
            }
        }
        crossRecycler.setVisibility(View.VISIBLE);
        // A LinkedHashSet keeps the list order while copying into a new list.
        Set<CrossDataModel> set = new LinkedHashSet<>(crossList);
        // crossList now points to a new list, and that list is handed to the new adapter.
        crossList = new ArrayList<>(set);
        crossRecycler.setHasFixedSize(true);
        // A new adapter is created on every rebuild, with this fragment as its CrossTotal
        // callback.
        adapter = new CrossAdapter(getActivity(), crossList, this);
        LinearLayoutManager manager= new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        crossRecycler.setLayoutManager(manager);
        crossRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void CrossTotal(Double total) {
        totalAmount.setText(String.valueOf(total));
    }

    /**
     * Fetches games into gameList. Each display name has its start and end times added.
     */
    private void gameList(){
        gameList.clear();
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.GAME_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                // The progress bar is hidden first; after that, a response that arrives once the
                // fragment is detached touches nothing else.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // Status 1 means success. Any other status shows the server's msg.
                    if (obj.optInt("status") == 1) {
                        JSONArray dataarr = obj.optJSONArray("data");
                        for (int i = 0; i < dataarr.length(); i++) {
                            JSONObject gObj = dataarr.optJSONObject(i);
                            GameListModel model = new GameListModel();
                            model.setId(gObj.optString("game_id"));
                            model.setGameName(gObj.optString("game_name")+" (Start:"+gObj.optString("start_time")+" End:"+gObj.optString("end_time")+")");
                            model.setStartDate(gObj.optString("start_date"));
                            model.setStartTime(gObj.optString("start_time"));
                            model.setEndDate(gObj.optString("end_date"));
                            model.setEndTime(gObj.optString("end_time"));
                            model.setResultDate(gObj.optString("result_date"));
                            model.setResultTime(gObj.optString("result_time"));
                            gameList.add(model);
                        }
                    }
                    else {
                        if (getActivity() != null && isAdded()){
                            String msg  = obj.optString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // This fixed header is sent with every request here, including the bet request.
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }

        };
        // Sent through the request queue that Application manages.
        Application.getInstance().addMaxRequestQueue(strReq);
    }


    /**
     * The bet list comes from CrossAdapter's static getUpdatedList, not from the local list, and
     * is stored back into crossList.
     */
    private void placeBetData(String uId, String gameId, String grandTotal, Double MIN_BID) {
        boolean crossBetCondition = false;
        ArrayList<CrossDataModel> updatedList = new ArrayList<>();
        crossList = CrossAdapter.getUpdatedList();
        for (int i=0; i<crossList.size(); i++){
            // Fresh models carry only numbers and amount into the JSON.
            CrossDataModel model = new CrossDataModel();
            model.setNumbers(crossList.get(i).getNumbers());
            model.setAmount(crossList.get(i).getAmount());
            updatedList.add(model);
        }

        // If any single entry is below MIN_BID, the whole bet is blocked; no partial send happens.
        for (int i=0; i<updatedList.size(); i++){
            if (updatedList.get(i).getAmount() < MIN_BID){
                crossBetCondition = true;
            }
        }

        if (crossBetCondition){
            Toast.makeText(getActivity(), "Minimum Per Bet Amount "+MIN_BID, Toast.LENGTH_SHORT).show();
        }
        else{
            // Posted as the bet_numbers field: a JSON array of these models made by Gson.
            String betList = new Gson().toJson(updatedList);
            updateBet(uId,gameId,betList,grandTotal);
        }
    }

    /**
     * POSTs the bet with game_type "1". The response is handled only while the fragment is still
     * attached.
     */
    private void updateBet(String uId, String gameIds,String betList,String grandTotals) {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.GAME_BET, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("status") == 1) {
                        String msg  = obj.optString("msg");
                        if (getActivity() != null && isAdded()){
                            ((MainActivity)getActivity()).updateMoney();
                            crossList.clear();
                            crossRecycler.setVisibility(View.GONE);
                            // Clearing the fields runs both text watchers, which reset crossNum
                            // and crossAmt and show 0.0. The next line then sets the final text to
                            // "0".
                            crossNumber.setText("");
                            etCrossAmount.setText("");
                            totalAmount.setText("0");
                            joyBet(msg);
                        }

                    }
                    else {
                        if (getActivity() != null && isAdded()){
                            String msg  = obj.optString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<>();
                params.put("user_id", uId);
                params.put("game_id", gameIds);
                params.put("game_type", "1");
                params.put("bet_numbers", betList);
                params.put("grand_total", grandTotals);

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
     * The Lottie animation plays for 3500 ms, then is hidden and the server message is toasted at
     * the centre.
     */
    private void joyBet(String msg) {
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();

        // Hide the animation and show the server message after a short delay
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                animationView.setVisibility(View.GONE);
                animationView.cancelAnimation();
                // The fragment may have been detached during the delay, so the toast needs an
                // activity.
                if (getActivity() != null) {
                    Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        }, 3500);
    }


    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }
}
