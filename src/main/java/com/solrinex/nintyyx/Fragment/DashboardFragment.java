/*
 * Builds the dashboard screen: it inflates the layout, wires the quick-link buttons to the money,
 * referral and chat actions, and starts two POST requests through the app's shared Volley queue.
 * The game-list response fills two vertical lists (running and upcoming games) and decides whether
 * the quick links show. Only when that response succeeds does it start a profile request, whose
 * banner strings feed an auto-advancing ViewPager. The help request fills the support number that
 * the chat link later reads back from its TextView. Every response handler checks isAdded before
 * touching views, and the banner timer is cancelled when the view is destroyed.
 */
package com.solrinex.nintyyx.Fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.solrinex.nintyyx.Activity.MainActivity;
import com.solrinex.nintyyx.Activity.MoneyAddTransActivity;
import com.solrinex.nintyyx.Activity.ReferEarnActivity;
import com.solrinex.nintyyx.Adapter.DashboadGameListAdapter;
import com.solrinex.nintyyx.Model.GameListModel;
import com.solrinex.nintyyx.Pager.GameInfoAdapter;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.AppHelper;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.CustomProgressBar;
import com.solrinex.nintyyx.Util.SessionManager;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {
    /**
     * The first list shows running games and the second shows upcoming ones; both are filled in
     * the same game-list response.
     */
    private RecyclerView gameListRecycler,rvUpcomingGame;
    private ImageView referEarnLink ;
    private ImageView gamePlayOne ;
    private ImageView gamePlayTwo ;
    /**
     * Source of uId, which is read once from the session map under the key "user_id".
     */
    SessionManager sessionManager;
    private String uId ;
    private TextView helpSupportNum;
    /**
     * The list and empty-state layouts are swapped by the game-list status; ltQuickLinks is
     * toggled only by checkVisibility; ltOpenWhatsapp is the chat link's click target.
     */
    LinearLayout gameListLayout,noGameAvailable,ltQuickLinks,ltOpenWhatsapp;
    private ImageView addMoneyLink;
    private ImageView withdrawalMoneyLink ;
    /**
     * A separate progress indicator from progressBar; only the profile request shows and hides it.
     */
    CustomProgressBar customProgressBar ;
    /**
     * An inline spinner shared by gameLists and checkHelp, so whichever of the two responses
     * arrives first hides it while the other may still be pending.
     */
    private ProgressBar progressBar;
    /**
     * A public static field that this class only reads, to log it before the profile request.
     */
    public static String fcmToken;
    ViewPager viewPager;
    GameInfoAdapter gameInfoAdapter;
    WormDotsIndicator dotsIndicator;
    /**
     * Banner count set by addSlider; the scroll listener and the auto-advance runnable both use it
     * to find the last page.
     */
    int TOTAL_PAGES ;
    /**
     * Tracks the pager's current background so that the colour is set only when it changes, not on
     * every scroll callback.
     */
    private boolean isOpaque = true;
    /**
     * The timer thread posts update through this Handler, so page changes run on the Looper of the
     * thread that created it in addSlider.
     */
    private Handler handler;
    private Runnable update;
    private Timer swipeTimer;

    /**
     * Both lists are reused across calls and cleared at the start of gameLists, so a repeat call
     * does not append duplicates.
     */
    ArrayList<GameListModel> gameList = new ArrayList<>();
    ArrayList<GameListModel> upcomingGameList = new ArrayList<>();
    /**
     * Reassigned for the upcoming list after the running list, so after a response it refers to
     * the upcoming adapter.
     */
    private DashboadGameListAdapter gameListAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        sessionManager = new SessionManager(requireActivity());
        // uId is passed to checkHelp here and later to getProfile from the game-list response.
        uId = sessionManager.getUserInfo().get("user_id");
        progressBar = view.findViewById(R.id.spin_kit);
        FadingCircle fadingCircle = new FadingCircle();
        // Replaces the spinner's default drawable with a SpinKit FadingCircle animation.
        progressBar.setIndeterminateDrawable(fadingCircle);
        customProgressBar = new CustomProgressBar();
        viewPager = view.findViewById(R.id.view_pager);
        // Padding values are raw pixels, not dp: 40 on the left and 90 on the right.
        viewPager.setPadding(40, 0, 90, 0);
        dotsIndicator = view.findViewById(R.id.dots_indicator);
        addMoneyLink = view.findViewById(R.id.add_money_link);
        withdrawalMoneyLink = view.findViewById(R.id.withdrawal_money_link);
        referEarnLink = view.findViewById(R.id.refern_and_earn_link);
        gamePlayOne = view.findViewById(R.id.game_play_one);
        gamePlayTwo = view.findViewById(R.id.game_play_two);
        gameListRecycler = view.findViewById(R.id.game_list_recycler);
        gameListLayout = view.findViewById(R.id.game_list_layout);
        noGameAvailable = view.findViewById(R.id.no_game_available);
        ltQuickLinks = view.findViewById(R.id.ltQuickLinks);
        // Stays hidden until a game-list response arrives with a status other than 1.
        noGameAvailable.setVisibility(View.GONE);
        helpSupportNum = view.findViewById(R.id.help_support_num);
        ltOpenWhatsapp = view.findViewById(R.id.ltOpenWhatsapp);
        rvUpcomingGame = view.findViewById(R.id.rv_upcoming_game);

        addMoneyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(),MoneyAddTransActivity.class);
                // The add and withdraw links open the same activity and differ only in this TAB
                // extra, "0" here and "1" below.
                intent.putExtra(MoneyAddTransActivity.TAB,"0");
                startActivity(intent);
            }
        });

        withdrawalMoneyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireActivity(),MoneyAddTransActivity.class);
                intent.putExtra(MoneyAddTransActivity.TAB,"1");
                startActivity(intent);
            }
        });
        referEarnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            startActivity(new Intent(requireActivity(), ReferEarnActivity.class));
            }
        });
        ltOpenWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number at click time, so it shows whatever checkHelp last set; before
                // that response arrives, it is the layout's initial text.
                AppHelper.openWhatsapp(getActivity(), helpSupportNum.getText().toString().trim(), "Hi I want to know more.");
            }
        });
        // The two requests run independently with no order between them; the profile request is
        // chained inside the game-list success path.
        gameLists();
        checkHelp(uId);
        return view;
    }



    /**
     * Builds a send link with the number as the phone query parameter. getPackageInfo is only a
     * presence probe: it throws NameNotFoundException when the package is absent, which leads to
     * the toast instead of the intent.
     */
    private void callWhatsapp(String num){
        String contact = num;
        String url = "https://api.whatsapp.com/send?phone="+contact ;
        try{
            PackageManager packageManager = requireActivity().getPackageManager();
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }catch (PackageManager.NameNotFoundException e){
            Toast.makeText(requireActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Same flow as callWhatsapp but probes the business package; the not-installed toast text is
     * identical.
     */
    private void callWhatsappBusiness(String num){
        String contact = num;
        String url = "https://api.whatsapp.com/send?phone="+contact ;
        try{
            PackageManager packageManager = requireActivity().getPackageManager();
            packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }catch (PackageManager.NameNotFoundException e){
            Toast.makeText(requireActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Flag 0 asks for no extra package details; only whether the lookup throws matters.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private void gameLists() {
        // Clearing first means a failed or error response leaves both lists empty rather than
        // holding stale entries.
        gameList.clear();
        upcomingGameList.clear();
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.GAME_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String strResponse) {
                Log.d("strResponse", "game List Response: " + strResponse);
                hideProgressDialog();
                // Hides the spinner before this guard so that it never stays visible, then stops
                // if the fragment has left its activity, because requireActivity below would
                // throw.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(strResponse);
                    // optInt yields 0 for a missing or non-numeric status, so such responses take
                    // the else branch.
                    if (obj.optInt("status") == 1) {
                        gameListLayout.setVisibility(View.VISIBLE);
                        noGameAvailable.setVisibility(View.GONE);
                        JSONArray runningArr = obj.optJSONArray("running_game");
                        for (int i = 0; i < runningArr.length(); i++) {
                            JSONObject gObj = runningArr.optJSONObject(i);
                            GameListModel model = new GameListModel();
                            model.setId(gObj.optString("game_id"));
                            model.setGameName(gObj.optString("game_name"));
                            model.setStartDate(gObj.optString("start_date"));
                            model.setStartTime(gObj.optString("start_time"));
                            model.setEndDate(gObj.optString("end_date"));
                            model.setEndTime(gObj.optString("end_time"));
                            model.setResultDate(gObj.optString("result_date"));
                            model.setResultTime(gObj.optString("result_time"));

                            // Overwritten on each running game, so after the loop it holds the
                            // last entry's value; an empty array leaves any earlier value in
                            // place.
                            Constent.LoginStatus = gObj.optString("login_status");

                            model.setTotal_users(gObj.optString("total_users"));
                            model.setTotal_bid_amount(gObj.optString("total_bid_amount"));
                            gameList.add(model);
                        }
                        // Must run after the loop, because it reads the login_status that the loop
                        // stored.
                        checkVisibility();

                        // The key must match the server's spelling exactly; optJSONArray returns
                        // null for a missing key rather than throwing.
                        JSONArray upcomingArr = obj.optJSONArray("upcomming_game");

                        // Upcoming entries read only the id, name and date/time fields; login
                        // status and totals are taken from running games only.
                        for (int i = 0; i < upcomingArr.length(); i++) {
                            JSONObject gObj = upcomingArr.optJSONObject(i);
                            GameListModel model = new GameListModel();
                            model.setId(gObj.optString("game_id"));
                            model.setGameName(gObj.optString("game_name"));
                            model.setStartDate(gObj.optString("start_date"));
                            model.setStartTime(gObj.optString("start_time"));
                            model.setEndDate(gObj.optString("end_date"));
                            model.setEndTime(gObj.optString("end_time"));
                            model.setResultDate(gObj.optString("result_date"));
                            model.setResultTime(gObj.optString("result_time"));
                            upcomingGameList.add(model);
                        }

                        // The "running" mode string is passed to the adapter. The click callback
                        // casts the host activity to MainActivity, so this fragment must be hosted
                        // there, or a click throws ClassCastException.
                        gameListAdapter = new DashboadGameListAdapter(requireActivity(), gameList, new DashboadGameListAdapter.GameName() {
                            @Override
                            public void ClickGameName(String gameName) {
                                ((MainActivity)requireActivity()).hideOptions(gameName);
                            }
                        },"running");
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        gameListRecycler.setLayoutManager(manager);
                        gameListRecycler.setAdapter(gameListAdapter);

                        // Same callback with mode "upcoming"; reusing the field drops the
                        // reference to the running adapter, which stays attached to
                        // gameListRecycler.
                        gameListAdapter = new DashboadGameListAdapter(requireActivity(), upcomingGameList, new DashboadGameListAdapter.GameName() {
                            @Override
                            public void ClickGameName(String gameName) {
                                ((MainActivity)requireActivity()).hideOptions(gameName);
                            }
                        },"upcoming");
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        rvUpcomingGame.setLayoutManager(linearLayoutManager);
                        rvUpcomingGame.setAdapter(gameListAdapter);
                        // Banners are fetched only after a successful game list, so a failed list
                        // also leaves the slider empty.
                        getProfile(uId);
                    } else {
                        // Shows the server's msg text and swaps the list layout for the
                        // empty-state layout.
                        if (getActivity() != null && isAdded()) {
                            String msg = obj.optString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            gameListLayout.setVisibility(View.GONE);
                            noGameAvailable.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    // A malformed body lands here; hiding the spinner again is harmless because it
                    // was already hidden above.
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                // Only a NoConnectionError gets the no-internet message; timeouts, server errors
                // and other failures share the generic toast.
                if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }
        };
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    private void addSlider(ArrayList<String> list) {
        // Stored for the listener and runnable below, which compare positions against TOTAL_PAGES
        // - 1.
        TOTAL_PAGES = list.size();
        gameInfoAdapter = new GameInfoAdapter(requireActivity(),list);
        viewPager.setAdapter(gameInfoAdapter);
        // The indicator is bound after the adapter is set, so it reads the page count from the
        // adapter.
        dotsIndicator.setViewPager(viewPager);
        gameInfoAdapter.notifyDataSetChanged();

        // setOnPageChangeListener replaces any earlier listener instead of adding one, so repeat
        // calls leave only one active.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scrolling past the last page makes the pager transparent
                if (position == TOTAL_PAGES - 1 && positionOffset > 0) {
                    if (isOpaque) {
                        viewPager.setBackgroundColor(Color.TRANSPARENT);
                        isOpaque = false;
                    }
                } else {
                    if (!isOpaque) {
                        // Restores colorPrimary only when it was previously cleared, once the
                        // scroll is back within the pages.
                        viewPager.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        isOpaque = true;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        handler = new Handler();
        update = new Runnable() {
            @Override
            public void run() {
                // Wraps around: with 3 banners, the pages advance 0, 1, 2 and then back to 0, each
                // with a smooth scroll.
                if (viewPager.getCurrentItem() == TOTAL_PAGES - 1) {
                    viewPager.setCurrentItem(0, true);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        };
        // Timer runs its task on its own background thread, first after 3000 ms and then every
        // 3000 ms; the task only posts update so that the pager is changed on the handler's
        // thread.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 3000, 3000);
    }

    /**
     * Fetches the support number for this user; it shares the inline spinner with gameLists.
     */
    private void checkHelp(String uId) {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.ADD_MONEY_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String strResponse) {
                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(strResponse);
                    if (obj.optInt("status") == 1) {
                        // The value is placed in helpSupportNum, which the chat link reads back as
                        // the number to open.
                        String help_no = obj.optString("help_no");
                        helpSupportNum.setText(help_no);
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
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
                if (!isAdded()) {
                    return;
                }
                if (volleyError instanceof NoConnectionError) {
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
                Map<String, String> params = new HashMap<>();
                params.put("90XBLACKDOG", "YOUR_API_KEY");
                return params;
            }
        };
        Application.getInstance().addMaxRequestQueue(strReq);
    }

    /**
     * Both helpers only toggle visibility; the spinner has no counter, so one hide call cancels
     * any number of earlier shows.
     */
    private void showProgressDialog() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A login status of "2" hides the quick links regardless of user. Otherwise they are hidden
     * only when MainActivity.uId equals Constent.HideId. For example, a status of "1" with a
     * different id shows them.
     */
    private void checkVisibility() {
        if (Constent.LoginStatus.equalsIgnoreCase("2")) {
            ltQuickLinks.setVisibility(View.GONE);
        } else {
            if (MainActivity.uId.equals(Constent.HideId)) {
                ltQuickLinks.setVisibility(View.GONE);
            } else {
                ltQuickLinks.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Collects the banner_img string of each banner_image entry into a local list that the
     * listener captures, then hands that list to addSlider.
     */
    private void getProfile(String userId){
        ArrayList<String>list = new ArrayList<>();
        Log.d("strResponse", "fcmToken Sent: " + fcmToken);
        // Uses CustomProgressBar rather than the inline spinner; its hideProgress runs first in
        // both the success and error paths.
        customProgressBar.showProgress(getActivity());
        StringRequest strReq = new StringRequest(Request.Method.POST, Constent.GET_PROFILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String strResponse) {
                Log.d("strResponse", "response from get Profile: " + strResponse);
                customProgressBar.hideProgress();
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(strResponse);
                    // Only status 1 acts; any other status leaves the slider unset without a
                    // toast.
                    if (obj.optInt("status") == 1) {
                        JSONArray jsonArray = obj.optJSONArray("banner_image");
                        for(int i =0 ; i<jsonArray.length();i++){
                            JSONObject object = jsonArray.optJSONObject(i);
                            list.add(object.optString("banner_img"));
                        }
                        addSlider(list);

                    }
                } catch (JSONException e) {
                    // On a parse failure, the inline spinner is hidden as well, while the custom
                    // indicator was already hidden above.
                    hideProgressDialog();
                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Both indicators are hidden here, since the error path skips the hideProgress
                // call in the success handler.
                hideProgressDialog();
                customProgressBar.hideProgress();
                if (!isAdded()) {
                    return;
                }
                if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Opps..! No Internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Something wrong, please try again.", Toast.LENGTH_SHORT).show();
                    Log.d("strResponse", "error: " + volleyError.getMessage());
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // userId arrives from gameLists as the same uId read in onCreateView.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner slider's timer goes with the view; a new view starts its own
        if (swipeTimer != null) {
            // Timer.cancel discards its scheduled tasks and ends its thread; a cancelled Timer
            // cannot be scheduled again, so addSlider always creates a fresh one.
            swipeTimer.cancel();
        }
    }
}
