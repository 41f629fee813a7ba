/*
 * Hosts three tabs (Open Play, Jantri, Cross) in a ViewPager through HomePagerAdapter. It also
 * shows the chosen game's name from the session and a countdown to that game's end time. The
 * countdown is started in onCreateView and cancelled in onDestroyView.
 */
package com.solrinex.nintyyx.Fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrinex.nintyyx.Pager.HomePagerAdapter;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Application;
import com.solrinex.nintyyx.Util.SessionManager;

import java.util.HashMap;

public class HomeFragment extends Fragment {
    public static final String TAG = "HomeFragment";
    /**
     * Titles and NumbTabs are passed together to HomePagerAdapter, so their counts must agree.
     */
    CharSequence[] Titles={"Open Play","Jantri","Cross"};
    int NumbTabs =3;
    TabLayout tabLayout;
    private HomePagerAdapter pagerAdapter;
    private SessionManager sessionManager;
    private String uId,uWallet,gameId="",gameName="",END_TIME ="",START_TIME ="";
    private TextView gameNameTitleText,gameTimmer;
    CountDownTimer timer;
    public ViewPager viewPager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        sessionManager = new SessionManager(requireActivity());
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");
        gameName = userDetail.get("play_game_name");
        gameId = userDetail.get("play_game_id");
        END_TIME = userDetail.get("play_game_end");
        START_TIME = userDetail.get("play_game_start");
        gameTimmer = view.findViewById(R.id.game_timer);
        gameNameTitleText = view.findViewById(R.id.game_name);

        gameNameTitleText.setText(gameName);
        setTimer(END_TIME);

        // Creating The HomePagerAdapter
        pagerAdapter =  new HomePagerAdapter(getChildFragmentManager(),Titles, NumbTabs);

        // Assigning ViewPager View and setting the adapter
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.home_view_pager);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Assiging the Sliding Tab Layout View
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
    /**
     * getChildAt indexes the ViewPager's current child views, not adapter positions. Only a child
     * that is itself a RecyclerView is changed.
     */
    private void scrollDisable(int position) {
        View v = viewPager.getChildAt(position);
        if (v instanceof RecyclerView) {
            RecyclerView r =(RecyclerView) v;
            r.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public void setGameName(String gameName) {
        int count = pagerAdapter.getCount();
        for (int i=0; i<count; i++){
            Fragment fragment = pagerAdapter.getItem(i);
            if (fragment instanceof HomeOpenPlayFragment){
            }
        }

    }

    private void setTimer(String end_time) {
        // getRemainingTime gives the length of the countdown in milliseconds, and the timer ticks
        // once per second.
        timer = new CountDownTimer(Application.getInstance().getRemainingTime(end_time), 1000) {
            public void onTick(long millisUntilFinished) {
                // For example, 3,725,000 ms gives 3725 s, then 62 min, then 1 h, shown as "1:2:5".
                // There is no zero padding, and hours wrap at 24.
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                String finalhours = hours%24+":"+minutes%60+":"+seconds%60;
                gameTimmer.setText(finalhours);
            }

            public void onFinish() {
                gameTimmer.setText("Time up!");
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown goes with the view; a new view starts its own
        timer.cancel();
    }
}
