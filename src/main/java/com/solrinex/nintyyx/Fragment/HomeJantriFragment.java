/*
 * Lets a user stake amounts on the numbers 01 to 99 and 00 for the game stored in the session,
 * then submits those stakes to the server. onCreateView reads the session, wires the views and
 * builds a 100-cell grid through generateBetNum. The grid's adapter reports its running total back
 * through jantriTotal, and calculateSum writes that total into totalBet. Pressing the place-bet
 * view checks the total against the chosen game, the minimum bid, the wallet, a 999 cap and the
 * game's time window. placeBetData then collects the selected cells and updateBet posts them; on
 * success joyBet plays an animation and rebuilds the grid with zeroed cells.
 */
package com.solrinex.nintyyx.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.solrinex.nintyyx.Adapter.HomeAndarAAdapter;
import com.solrinex.nintyyx.Adapter.HomeBaharBAdapter;
import com.solrinex.nintyyx.Adapter.HomeJantriAdapter;
import com.solrinex.nintyyx.Model.GameListModel;
import com.solrinex.nintyyx.Model.HomeJantriModel;
import com.solrinex.nintyyx.Model.UpdatedModel;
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

public class HomeJantriFragment extends Fragment implements HomeJantriAdapter.JantriTotal, HomeAndarAAdapter.AnderTotal, HomeBaharBAdapter.BaharTotal {
    private RecyclerView jantriRecycler, andarARecycler, baharBRecycler;
    /**
     * Backing list for the grid; generateBetNum refills it with 100 entries, and placeBetData
     * replaces it with the list returned by the adapter.
     */
    ArrayList<HomeJantriModel> jantriList = new ArrayList<>();
    HomeJantriAdapter adapter;
    private TextView totalBet, gameNameTitleText;
    /**
     * Latest totals reported by the three adapter callbacks; only jantrFianl is read by the click
     * checks and by calculateSum.
     */
    private double jantrFianl = 0.0, anderFinal = 0.0, baharFinal = 0.0;
    private LinearLayout placeBet;
    private String uId, uWallet;
    private ArrayList<GameListModel> gameList = new ArrayList<>();
    private String gameId = "", END_TIME = "", START_TIME = "";

    /**
     * Static, so one value is shared by every instance of this fragment and is overwritten each
     * time a view is created.
     */
    private static String gameName = "";

    private SessionManager sessionManager;

    /**
     * Copied from MainActivity.MIN_BID_AMOUNT once, when this fragment object is constructed, so a
     * later change to that static value is not seen here.
     */
    private Double MIN_BID = MainActivity.MIN_BID_AMOUNT;

    LottieAnimationView animationView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_jantri, container, false);

        // Game id, name and time bounds come from the session under the "play_game_*" keys, so a
        // game must already be stored there before this view is created.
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

        jantriRecycler = view.findViewById(R.id.jantri_recycler);
        andarARecycler = view.findViewById(R.id.andar_a_recycler);
        baharBRecycler = view.findViewById(R.id.bahar_b_recycler);
        totalBet = view.findViewById(R.id.total_bet_amount);

        placeBet = view.findViewById(R.id.place_data);
        animationView = view.findViewById(R.id.animation_view);

        gameNameTitleText = view.findViewById(R.id.game_name);
        gameNameTitleText.setText(gameName);

        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time. The zero check and the 999 cap use the adapter-reported jantri total, while
        // the minimum and wallet checks use the parsed display text, which calculateSum keeps
        // equal to it. The time window is checked last, just before the request is built.
        placeBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uWallet = userDetail.get("wallet");
                // Parses the displayed total, so totalBet must hold a number; calculateSum writes
                // values such as "150.0" and a successful bet writes "0". The wallet string from
                // the session map is parsed the same way.
                Double total = Double.parseDouble(totalBet.getText().toString().trim());

                if (gameId.isEmpty()) {
                    Toast.makeText(getActivity(), "Select Game", Toast.LENGTH_SHORT).show();
                } else if (jantrFianl == 0) {
                    Toast.makeText(getActivity(), "Enter Bet Amount", Toast.LENGTH_SHORT).show();
                } else if (total < MIN_BID) {
                    Toast.makeText(getActivity(), "Minimun Amount is: " + MIN_BID, Toast.LENGTH_SHORT).show();
                } else if (total > Double.parseDouble(uWallet)) {
                    Toast.makeText(getActivity(), "Minimun Wallet Amount Insufficient. ", Toast.LENGTH_SHORT).show();
                } else if (jantrFianl > 999) {
                    Toast.makeText(getActivity(), "Max Biding Amount is: 999", Toast.LENGTH_SHORT).show();
                } else {

                    // A true result against START_TIME is reported as not yet started. Only when
                    // that is false and the check against END_TIME is true does the bet go out;
                    // otherwise the game is reported as over.
                    if (Application.getInstance().checktimings(Application.getInstance().getCurrentTime(), START_TIME)) {
                        Toast.makeText(getActivity(), "Game Time not Start.", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Application.getInstance().checktimings(Application.getInstance().getCurrentTime(), END_TIME)) {

                            placeBetData(uId, gameId, totalBet.getText().toString().trim(), MIN_BID);

                        } else {
                            Toast.makeText(getActivity(), "Game Time is Over", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        generateBetNum();

        return view;
    }

    /**
     * Builds the 100 labels and attaches a brand-new adapter, so calling it again also discards
     * every amount the user had entered.
     */
    private void generateBetNum() {
        int num = 101;
        jantriList.clear();
        // Runs i from 1 to 100. One-digit values get a leading zero (7 becomes "07"), the only
        // three-digit value, 100, becomes "00", and 10 to 99 keep their own text, giving 01 to 99
        // followed by 00.
        for (int i = 1; i < num; i++) {
            HomeJantriModel model = new HomeJantriModel();
            if (countDig(i) == 1) {
                model.setBet_numbers("0" + i);
            } else if (countDig(i) == 3) {
                model.setBet_numbers("00");
            } else {
                model.setBet_numbers(String.valueOf(i));
            }
            model.setBet_money(0.0);
            jantriList.add(model);
        }
        jantriRecycler.setHasFixedSize(true);
        adapter = new HomeJantriAdapter(getActivity(), jantriList, HomeJantriFragment.this);
        // Ten columns turn the 100 cells into a 10 by 10 grid.
        LinearLayoutManager manager = new GridLayoutManager(getActivity(), 10, LinearLayoutManager.VERTICAL, false);
        jantriRecycler.setLayoutManager(manager);
        jantriRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts decimal digits by dividing by ten until the value reaches zero: 100 goes to 10, 1, 0,
     * giving 3. An input of 0 returns 0 because the loop never runs.
     */
    public int countDig(int n) {
        int count = 0;
        while (n != 0) {
            n /= 10;
            ++count;
        }
        return count;
    }


    /**
     * Called by HomeJantriAdapter with its current sum; storing the sum before calling
     * calculateSum keeps the displayed total and the click checks in step.
     */
    @Override
    public void jantriTotal(Double total) {
        this.jantrFianl = total;
        calculateSum();

    }

    @Override
    public void andarTotal(Double andertotal) {
        this.anderFinal = andertotal;
        calculateSum();
    }

    @Override
    public void baharTotal(Double bahartotal) {
        this.baharFinal = bahartotal;
        calculateSum();
    }

    /**
     * Shows only the jantri total; anderFinal and baharFinal are stored but not added in here.
     */
    private void calculateSum() {
        Double finalTotal = jantrFianl;
        totalBet.setText(String.valueOf(finalTotal));
    }

    /**
     * Posts to Constent.GAME_LIST and fills gameList. Each entry's display name is the game name
     * followed by "(Start:… End:…)", built from the same start and end times that are also stored
     * on the model.
     */
    private void gameList() {
        gameList.clear();
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.GAME_LIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The spinner is hidden before the isAdded check so it does not stay visible when
                // a response arrives after the fragment is detached; in that case no toast is
                // shown.
                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("status") == 1) {
                        JSONArray dataarr = obj.optJSONArray("data");
                        for (int i = 0; i < dataarr.length(); i++) {
                            JSONObject gObj = dataarr.optJSONObject(i);
                            GameListModel model = new GameListModel();
                            model.setId(gObj.optString("game_id"));
                            model.setGameName(gObj.optString("game_name") +
                                    " (Start:"+gObj.optString("start_time") +
                                    " End:" + gObj.optString("end_time")+")");
                            model.setStartDate(gObj.optString("start_date"));
                            model.setStartTime(gObj.optString("start_time"));
                            model.setEndDate(gObj.optString("end_date"));
                            model.setEndTime(gObj.optString("end_time"));
                            model.setResultDate(gObj.optString("result_date"));
                            model.setResultTime(gObj.optString("result_time"));
                            gameList.add(model);
                        }
                    } else {
                        Activity activity = getActivity();
                        if (activity != null && isAdded()) {
                            String msg = obj.optString("msg");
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }
        };
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    /**
     * Takes the adapter's list, keeps only cells flagged as selected, and refuses to send if any
     * single stake is below MIN_BID. With MIN_BID at 10, for example, stakes of 20 on "05" and 5
     * on "47" set lowBet, and nothing is posted.
     */
    private void placeBetData(String uId, String gameId, String grandTotal, Double MIN_BID) {
        // Reads the list through a static accessor on HomeJantriAdapter and keeps it as
        // jantriList, so the clear in updateBet acts on that list.
        jantriList = HomeJantriAdapter.getUpdatedList();
        ArrayList<UpdatedModel> updatedList = new ArrayList<>();
        boolean lowBet = false;
        for (int i = 0; i < jantriList.size(); i++) {
            if (jantriList.get(i).isSelect()) {
                UpdatedModel model = new UpdatedModel();
                model.setBet_numbers(jantriList.get(i).getBet_numbers());
                model.setBet_money(jantriList.get(i).getBet_money());
                updatedList.add(model);
            }
        }

        for (int i = 0; i < updatedList.size(); i++) {
            if (updatedList.get(i).getBet_money() < MIN_BID) {
                lowBet = true;
            }
        }

        if (lowBet) {
            Toast.makeText(getActivity(), "Minimum Per Bet Amount " + MIN_BID, Toast.LENGTH_SHORT).show();
        } else {
            // Gson turns the selected entries into a JSON array of bet number and amount, which is
            // sent as a single form field.
            String betList = new Gson().toJson(updatedList);
            updateBet(uId, gameId, betList, grandTotal);
        }
    }

    /**
     * Posts the bet to Constent.GAME_BET with game_type "1"; grandTotal is the totalBet text as it
     * was at the time of the click.
     */
    private void updateBet(String uId, String gameId, String betList, String grandTotal) {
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
                        String msg = obj.optString("msg");
                        Activity activity = getActivity();
                        if (activity != null && isAdded()) {
                            ((MainActivity) getActivity()).updateMoney();
                            // The wallet shown by MainActivity is refreshed and the displayed
                            // total reset before the animation starts; the cast above requires the
                            // host activity to be MainActivity.
                            totalBet.setText("0");
                            jantriList.clear();
                            joyBet(msg);
                        }
                    } else {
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
                params.put("user_id", uId);
                params.put("game_id", gameId);
                params.put("game_type", "1");
                params.put("bet_numbers", betList);
                params.put("grand_total", grandTotal);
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
     * Shows the animation for 3500 ms, then hides it, shows the server message centred on screen
     * and rebuilds the grid with zero amounts.
     */
    private void joyBet(String msg) {
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        // The no-argument Handler binds to the calling thread's looper; this method is reached
        // from a Volley response listener, which Volley runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animationView.setVisibility(View.GONE);
                animationView.cancelAnimation();

                // Skipped if the fragment has lost its activity during the delay, and in that case
                // the grid is not rebuilt either.
                if (getActivity() != null) {
                    Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    generateBetNum();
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
