/*
 * Inflates the profile layout, reads the session's user map once and copies three of its values
 * into text views, then attaches click handlers that leave this screen. Three policy rows share
 * openPolicy, which sends a title and a URL to one activity, while My Banks opens its own
 * activity. The session manager is kept in a field because the logout handler still needs it after
 * onCreateView has returned. Logout clears the session before starting sign-in.
 */
package com.solrinex.nintyyx.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solrinex.nintyyx.Activity.AllPoliciesActivity;
import com.solrinex.nintyyx.Activity.MyBanksActivity;
import com.solrinex.nintyyx.Activity.SignInActivity;
import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;

import java.util.HashMap;

/**
 * The Profile tab: the user's name, mobile and own referral code from the session, and rows for My
 * Banks, the policy pages and log out.
 */
public class ProfileFragment extends Fragment {
    private TextView userName, userMobile, referCode, myBanks, privacyPolicy, termCondition, aboutUs, logout;
    private SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The user map is read only here, so the texts show the session as it was when this view
        // was made.
        sessionManager = new SessionManager(requireActivity());
        HashMap<String, String> userDetail = sessionManager.getUserInfo();

        userName = view.findViewById(R.id.user_name);
        userMobile = view.findViewById(R.id.user_mobile);
        referCode = view.findViewById(R.id.user_refercode);
        // The generic findViewById casts to the field's type, so the view with id bank_layout,
        // like each view looked up here, must be a TextView.
        myBanks = view.findViewById(R.id.bank_layout);
        privacyPolicy = view.findViewById(R.id.privacy_policy);
        termCondition = view.findViewById(R.id.term_condition);
        aboutUs = view.findViewById(R.id.about_us);
        logout = view.findViewById(R.id.logout);

        // A key missing from the map gives null, and TextView shows null text as empty.
        userName.setText(userDetail.get("name"));
        userMobile.setText(userDetail.get("mobile"));
        referCode.setText(userDetail.get("my_reffer_code"));

        myBanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), MyBanksActivity.class));
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPolicy("Privacy Policy", Constent.PRIVACY_POLICY);
            }
        });
        termCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPolicy("Terms & Conditions", Constent.TERMS_CONDITION);
            }
        });
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPolicy("About Us", Constent.ABOUT_US);
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the session first, then opens sign-in and finishes the host activity so
                // Back does not return to the profile of a logged-out user.
                sessionManager.clearSession();
                startActivity(new Intent(requireActivity(), SignInActivity.class));
                requireActivity().finish();
            }
        });

        return view;
    }

    /**
     * Every policy page goes through the same activity and is told apart only by the extras. For
     * example, the Terms row sends "Terms & Conditions" with Constent.TERMS_CONDITION under the
     * TITLE and URL keys.
     */
    private void openPolicy(String title, String url) {
        Intent intent = new Intent(requireActivity(), AllPoliciesActivity.class);
        intent.putExtra(AllPoliciesActivity.TITLE, title);
        intent.putExtra(AllPoliciesActivity.URL, url);
        startActivity(intent);
    }
}
