/*
 * Shows a toolbar with the stored user id and wallet balance above a single-tab pager titled My
 * Upi, backed by MyBanksAdapter. Tapping the wallet opens MoneyAddTransActivity on its first tab,
 * and the refer icon opens ReferEarnActivity. The user id and balance are read from SessionManager
 * once in onCreate and are not refreshed when the user comes back to this screen.
 */
package com.solrinex.nintyyx.Activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrinex.nintyyx.Pager.MyBanksAdapter;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.SessionManager;

import java.util.HashMap;

public class MyBanksActivity extends AppCompatActivity {

    Toolbar toolbar;
    private TextView toolbarTitle, userId, myWallet;
    private ImageView startLogo, referEarnLogo;
    private LinearLayout walletLayout;

    MyBanksAdapter pagerAdapter;

    /**
     * One title and one tab; the adapter receives both, so they must agree.
     */
    CharSequence Titles[] = {"My Upi"};
    int NumbTabs = 1;
    TabLayout tabLayout;
    public ViewPager viewPager;
    private SessionManager sessionManager;
    private String uId, uWallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_banks);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle = toolbar.findViewById(R.id.title);
        userId = toolbar.findViewById(R.id.user_id);
        startLogo = toolbar.findViewById(R.id.logos);
        myWallet = toolbar.findViewById(R.id.my_wallet);
        startLogo.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tints the up arrow white; it relies on the up arrow having been enabled on the line
        // above.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        referEarnLogo = toolbar.findViewById(R.id.refer_and_earn);
        walletLayout = toolbar.findViewById(R.id.vallet_amount_layout);

        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses MoneyAddTransActivity's TAB key with "0", so that screen opens on its Add
                // Money tab.
                Intent intent = new Intent(getApplicationContext(), MoneyAddTransActivity.class);
                intent.putExtra(MoneyAddTransActivity.TAB, "0");
                startActivity(intent);
            }
        });

        referEarnLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ReferEarnActivity.class));
            }
        });

        sessionManager = new SessionManager(this);
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");
        // An empty stored balance is shown as "0.0".
        if (!uWallet.isEmpty()) {
            myWallet.setText(uWallet);
        } else {
            myWallet.setText("0.0");
        }
        userId.setText(uId);
        // Sets the toolbar title for this screen, since this activity does not call updateProfile.
        toolbarTitle.setText("My Banks & UPI");

        // Creating The PagerAdapter And Passing Fragment Manager, Titles fot the Tabs and Number Of Tabs.
        pagerAdapter = new MyBanksAdapter(getSupportFragmentManager(), Titles, NumbTabs);

        // Assiging the Sliding Tab Layout View
        tabLayout = findViewById(R.id.tab_layout);

        // Assiging ViewPager View and setting the adapter
        viewPager = findViewById(R.id.retailer_view_pager);
        // The pager holds a single page, so this setting has little effect on what is kept in
        // memory.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);

        // Set Tabs indicator color from colors
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        // Setting the ViewPager For the SlidingTabsLayout
        tabLayout.setupWithViewPager(viewPager);
    }

}
