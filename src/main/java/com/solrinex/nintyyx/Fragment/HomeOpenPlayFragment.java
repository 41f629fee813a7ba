/*
 * Builds an open-play bet from two input groups and sends it. Any change to the numbers field, its
 * amount or the palti toggle rebuilds openPlayList in buildOpenPlay; any change to the harup
 * digits, their amount or the A/B choice rebuilds abList in buildAB. Each rebuild notifies its
 * adapter and passes its sum to OpenPlayTotal or AbTotal, which keep totalAmount equal to the two
 * halves added. Placing the bet runs the screen checks, then placeBetData checks each row against
 * the minimum and updateBet posts both lists as one JSON array.
 */
package com.solrinex.nintyyx.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.solrinex.nintyyx.Adapter.ABAdapter;
import com.solrinex.nintyyx.Adapter.OpenPlayAdapter;
import com.solrinex.nintyyx.Model.OpenPlayModel;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Open Play tab. Complete two-digit pairs of the numbers field (and with palti their reverses,
 * repeats dropped) and the harup digits as "A<digit>" or "B<digit>" become rows; placing the bet
 * sends both lists to the server.
 */
public class HomeOpenPlayFragment extends Fragment implements OpenPlayAdapter.OpenPlayTotal, ABAdapter.ABTotal {
    private EditText paltiNumber, paltiAmount, abNumber, abAmount;
    private RadioButton paltiRadio, radioA, radioB;
    private TextView totalAmount, harupNotSet, gameNameTitleText;
    private RecyclerView openPlayRecycler, abRecycler;
    private ProgressBar progressBar;
    private LinearLayout placeBet;
    private LottieAnimationView animationView;
    /**
     * Both lists are owned here and shared with their adapters, so they are cleared and refilled
     * in place, then notified, never replaced.
     */
    private ArrayList<OpenPlayModel> openPlayList = new ArrayList<>();
    private ArrayList<OpenPlayModel> abList = new ArrayList<>();
    private OpenPlayAdapter openPlayAdapter;
    private ABAdapter abAdapter;
    private SessionManager sessionManager;
    /**
     * Game fields come from session keys; an empty gameId means no game was chosen, and START_TIME
     * and END_TIME go to Application.checktimings.
     */
    private String uId, gameId = "", gameName = "", END_TIME = "", START_TIME = "";
    /**
     * Mirrors the palti radio, whose checked state is set from this flag by hand.
     */
    private boolean isPaltiChecked = false;
    /** "A" or "B" once a harup radio is chosen, "" before. */
    private String abType = "";
    /**
     * The two halves of the shown total; each is replaced only by its own callback.
     */
    private Double openPlayTotal = 0.0, abTotal = 0.0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_open_play, container, false);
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
        paltiNumber = view.findViewById(R.id.open_play_palti_number);
        paltiAmount = view.findViewById(R.id.open_play_palti_amount);
        paltiRadio = view.findViewById(R.id.open_play_palti_radio);
        openPlayRecycler = view.findViewById(R.id.open_play_recycler);
        abNumber = view.findViewById(R.id.open_play_a_b_number);
        abAmount = view.findViewById(R.id.open_play_a_b_amount);
        radioA = view.findViewById(R.id.open_play_radi_a);
        radioB = view.findViewById(R.id.open_play_radi_b);
        harupNotSet = view.findViewById(R.id.harup_not_set_a_b);
        abRecycler = view.findViewById(R.id.open_play_a_b_recycler);
        totalAmount = view.findViewById(R.id.total_bet_amount);
        placeBet = view.findViewById(R.id.place_data);
        animationView = view.findViewById(R.id.animation_view);
        gameNameTitleText = view.findViewById(R.id.game_name);
        gameNameTitleText.setText(gameName);

        // This fragment is the total callback of both adapters.
        openPlayAdapter = new OpenPlayAdapter(getActivity(), openPlayList, this);
        openPlayRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        openPlayRecycler.setAdapter(openPlayAdapter);
        abAdapter = new ABAdapter(getActivity(), abList, this);
        abRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        abRecycler.setAdapter(abAdapter);

        // Toggled by hand as Cross does, so a second tap unchecks it.
        paltiRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaltiChecked = !isPaltiChecked;
                paltiRadio.setChecked(isPaltiChecked);
                buildOpenPlay();
            }
        });
        // Picking a side rebuilds at once, so digits typed before it get the prefix: "305" then A
        // gives A3, A0, A5 and hides the harup warning.
        radioA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abType = "A";
                buildAB();
            }
        });
        radioB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abType = "B";
                buildAB();
            }
        });

        // One watcher serves both the numbers and amount fields; the whole list is rebuilt on
        // every edit of either.
        TextWatcher openPlayWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                buildOpenPlay();
            }
        };
        paltiNumber.addTextChangedListener(openPlayWatcher);
        paltiAmount.addTextChangedListener(openPlayWatcher);

        // One watcher serves both the harup digits and their amount, rebuilding abList on each
        // edit.
        TextWatcher abWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                buildAB();
            }
        };
        abNumber.addTextChangedListener(abWatcher);
        abAmount.addTextChangedListener(abWatcher);

        placeBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet is read from the session at click time, not at view creation.
                String uWallet = sessionManager.getUserInfo().get("wallet");
                Double MIN_BID = MainActivity.MIN_BID_AMOUNT;
                // The total is read back from the text view, which holds openPlayTotal plus
                // abTotal.
                Double toalBid = Double.valueOf(totalAmount.getText().toString().trim());
                // Same checks, order and messages as Cross; only the first failure is shown.
                if (gameId.isEmpty()) {
                    Toast.makeText(getActivity(), "Select Game", Toast.LENGTH_SHORT).show();
                } else if (paltiAmount.getText().toString().trim().isEmpty()
                        && abAmount.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), "Please Enter Bet Amount", Toast.LENGTH_SHORT).show();
                } else if (toalBid < MIN_BID) {
                    Toast.makeText(getActivity(), "Minimun Amount is: " + MIN_BID, Toast.LENGTH_SHORT).show();
                } else if (uWallet.isEmpty() || toalBid > Double.parseDouble(uWallet)) {
                    Toast.makeText(getActivity(), "Minimun Wallet Amount Insufficient. ", Toast.LENGTH_SHORT).show();
                } else if (Application.getInstance().checktimings(Application.getInstance().getCurrentTime(), START_TIME)) {
                    Toast.makeText(getActivity(), "Game Time not Start.", Toast.LENGTH_SHORT).show();
                } else if (!Application.getInstance().checktimings(Application.getInstance().getCurrentTime(), END_TIME)) {
                    Toast.makeText(getActivity(), "Game Time is Over", Toast.LENGTH_SHORT).show();
                } else if (amountOf(paltiAmount) > 999 || amountOf(abAmount) > 999) {
                    Toast.makeText(getActivity(), "Max Biding Amount is: " + 999, Toast.LENGTH_SHORT).show();
                } else {
                    // The shown total goes as the grand total string.
                    placeBetData(uId, gameId, totalAmount.getText().toString().trim(), MIN_BID);
                }
            }
        });

        return view;
    }

    /**
     * An empty field counts as 0.0, which makes its builder leave the list empty.
     */
    private Double amountOf(EditText field) {
        String text = field.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0.0 : Double.valueOf(text);
    }

    /**
     * Example: "1234" gives 12, 34, and with palti also 21, 43; "1221" with palti gives 12, 21.
     * A trailing odd digit waits for its pair.
     */
    private void buildOpenPlay() {
        // Rebuilt from the current text on every call, so no stale rows remain.
        openPlayList.clear();
        String digits = paltiNumber.getText().toString().trim();
        Double amount = amountOf(paltiAmount);
        // With the amount empty or 0 no rows are made, and the half-total becomes 0.0.
        if (amount > 0) {
            // LinkedHashSet drops repeats and keeps first-seen order, so straight pairs come
            // before reverses and a pair such as 11 appears once.
            LinkedHashSet<String> numbers = new LinkedHashSet<>();
            // i + 2 <= length stops before a lone last digit, e.g. "123" gives only 12.
            for (int i = 0; i + 2 <= digits.length(); i += 2) {
                numbers.add(digits.substring(i, i + 2));
            }
            if (isPaltiChecked) {
                for (int i = 0; i + 2 <= digits.length(); i += 2) {
                    numbers.add(new StringBuilder(digits.substring(i, i + 2)).reverse().toString());
                }
            }
            for (String number : numbers) {
                OpenPlayModel model = new OpenPlayModel();
                model.setNumbers(number);
                model.setAmount(amount);
                openPlayList.add(model);
            }
        }
        // The adapter shares this list, so notifying is enough to redraw it.
        openPlayAdapter.notifyDataSetChanged();
        OpenPlayTotal(sum(openPlayList));
    }

    /** Example: "305" with B chosen gives B3, B0, B5. */
    private void buildAB() {
        abList.clear();
        String digits = abNumber.getText().toString().trim();
        Double amount = amountOf(abAmount);
        // Digits with no side picked show the warning and make no rows; with no digits the warning
        // is hidden.
        if (!digits.isEmpty() && abType.isEmpty()) {
            harupNotSet.setVisibility(View.VISIBLE);
        } else {
            harupNotSet.setVisibility(View.GONE);
            if (amount > 0) {
                // Every character becomes a row and repeats are kept, so "33" with A gives A3
                // twice.
                for (int i = 0; i < digits.length(); i++) {
                    OpenPlayModel model = new OpenPlayModel();
                    model.setNumbers(abType + digits.charAt(i));
                    model.setAmount(amount);
                    abList.add(model);
                }
            }
        }
        abAdapter.notifyDataSetChanged();
        AbTotal(sum(abList));
    }

    /**
     * Adds each row's amount; an empty list gives 0.0, and three rows of 10.0 give 30.0.
     */
    private Double sum(ArrayList<OpenPlayModel> list) {
        Double sums = 0.0;
        for (int i = 0; i < list.size(); i++) {
            sums = sums + list.get(i).getAmount();
        }
        return sums;
    }

    /**
     * Stores this half and rewrites the total with both; with 40.0 here and abTotal 30.0 the text
     * becomes "70.0".
     */
    @Override
    public void OpenPlayTotal(Double total) {
        openPlayTotal = total;
        totalAmount.setText(String.valueOf(openPlayTotal + abTotal));
    }

    /**
     * Stores the harup half and rewrites the total the same way as OpenPlayTotal.
     */
    @Override
    public void AbTotal(Double total) {
        abTotal = total;
        totalAmount.setText(String.valueOf(openPlayTotal + abTotal));
    }

    /**
     * Joins the open-play rows then the harup rows and checks each against MIN_BID; only when all
     * pass is the list turned into the bet_numbers string with Gson. E.g. with MIN_BID 10, rows 12
     * at 10.0 and A3 at 5.0 are refused because of A3.
     */
    private void placeBetData(String uId, String gameId, String grandTotal, Double MIN_BID) {
        ArrayList<OpenPlayModel> updatedList = new ArrayList<>();
        updatedList.addAll(openPlayList);
        updatedList.addAll(abList);

        // A single row below the minimum blocks the whole submission.
        boolean betCondition = false;
        for (int i = 0; i < updatedList.size(); i++) {
            if (updatedList.get(i).getAmount() < MIN_BID) {
                betCondition = true;
            }
        }

        if (betCondition) {
            Toast.makeText(getActivity(), "Minimum Per Bet Amount " + MIN_BID, Toast.LENGTH_SHORT).show();
        } else {
            String betList = new Gson().toJson(updatedList);
            updateBet(uId, gameId, betList, grandTotal);
        }
    }

    /**
     * Queues one POST to GAME_BET with the spinner shown; status 1 refreshes the host's wallet,
     * clears the form and plays the success animation, while any other status shows the server's
     * message.
     */
    private void updateBet(String uId, String gameIds, String betList, String grandTotals) {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.GAME_BET, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                // Once detached, the answer is dropped after the spinner is hidden, so no view or
                // context is used.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optInt("status") == 1) {
                        String msg = obj.optString("msg");
                        if (getActivity() != null && isAdded()) {
                            // The wallet refresh runs only when MainActivity hosts this fragment.
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).updateMoney();
                            }
                            // Each setText fires the watchers, which empty both lists and set the
                            // total to "0.0"; the line after then shows "0". The palti toggle and
                            // harup side stay as they were.
                            paltiNumber.setText("");
                            paltiAmount.setText("");
                            abNumber.setText("");
                            abAmount.setText("");
                            totalAmount.setText("0");
                            joyBet(msg);
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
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
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", uId);
                params.put("game_id", gameIds);
                // game_type is always "1" from this screen; bet_numbers is the JSON array built in
                // placeBetData.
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
     * The Handler is built on the thread running this call, which is the main thread here since it
     * runs from a Volley listener. After 3500 ms it hides and stops the Lottie animation, then
     * shows msg centred; the toast is skipped if the fragment has lost its activity by then.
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
                if (getActivity() != null) {
                    Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }, 3500);
    }

    private void showProgressDialog() {
        // The spinner stays visible from the request's start until its response or error arrives.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }
}
