/*
 * Shows the signed-in user's referral code and lets them share it. onCreate sets up the toolbar
 * used across these screens (title, user id, wallet balance with its shortcut to the money
 * transaction screen) and reads user id, wallet and own referral code from the session. It then
 * puts the code on screen. The share button hands a plain-text invitation with that code to the
 * system share picker.
 */
package com.solrinex.nintyyx.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.SessionManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

/**
 * The Refer & Earn screen: shows the user's own referral code from the session and shares a text
 * containing it.
 */
public class ReferEarnActivity extends AppCompatActivity {
    Toolbar toolbar;
    private TextView toolbarTitle, userId, myWallet, referralCode;
    private ImageView startLogo, referEarnLogo;
    private LinearLayout walletLayout;
    private MaterialButton shareBtn;
    private SessionManager sessionManager;
    private String uId, uWallet, myRefferCode;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so its inflation interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle = toolbar.findViewById(R.id.title);
        userId = toolbar.findViewById(R.id.user_id);
        startLogo = toolbar.findViewById(R.id.logos);
        myWallet = toolbar.findViewById(R.id.my_wallet);
        startLogo.setVisibility(View.GONE);
        // Home-as-up is enabled first so the toolbar has a navigation icon to tint on the next
        // line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This is the refer screen itself, so its logo is hidden rather than wired.
        referEarnLogo = toolbar.findViewById(R.id.refer_and_earn);
        // INVISIBLE keeps the icon's space, so the toolbar layout keeps its spacing, unlike the
        // GONE start logo.
        referEarnLogo.setVisibility(View.INVISIBLE);
        walletLayout = toolbar.findViewById(R.id.vallet_amount_layout);
        // Tapping the wallet balance opens the money transaction screen on its first tab, with TAB
        // passed as the string "0".
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MoneyAddTransActivity.class);
                intent.putExtra(MoneyAddTransActivity.TAB, "0");
                startActivity(intent);
            }
        });

        sessionManager = new SessionManager(this);
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");
        myRefferCode = userDetail.get("my_reffer_code");

        // An empty wallet string shows "0.0" instead of a blank balance.
        if (!uWallet.isEmpty()) {
            myWallet.setText(uWallet);
        } else
            myWallet.setText("0.0");

        userId.setText(uId);
        toolbarTitle.setText("Refer & Earn");

        referralCode = findViewById(R.id.reffral_code);
        shareBtn = findViewById(R.id.refer);
        referralCode.setText(myRefferCode);

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with text/plain reaches any app that accepts shared text; the
                // message joins the app name and myRefferCode.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Join " + getString(R.string.app_name)
                        + " and use my referral code " + myRefferCode + " when you sign up.");
                // createChooser shows the picker titled "Share via" on every tap rather than using
                // a remembered default app.
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }
}
