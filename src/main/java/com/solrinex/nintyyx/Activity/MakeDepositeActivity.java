/*
 * Shows where the user should pay a deposit: a number, an image and an instruction with the
 * amount, all taken from intent extras. The toolbar repeats the session's user id and wallet with
 * the same wallet and refer shortcuts as the main screen. The copy button puts the number on the
 * clipboard. Next passes amount, company and type to the confirmation screen and closes this one.
 */
package com.solrinex.nintyyx.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solrinex.nintyyx.R;
import com.solrinex.nintyyx.Util.Constent;
import com.solrinex.nintyyx.Util.SessionManager;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

public class MakeDepositeActivity extends AppCompatActivity {
    Toolbar toolbar;

    private EditText copyNumber;
    private TextView btnBack, btnNext, toolbarTitle, myWallet, userId,copyText, descriptionText;
    /**
     * Extra keys the caller fills. COMPANY and TYPE are reused as keys for the confirmation
     * screen, while the amount goes there under money_amount.
     */
    public static final String TYPE ="upi_type";
    public static final String UPI_NUM ="upi_number";
    public static final String UPI_IMG ="upi_image";
    public static final String ENTER_AMT ="entered_amount";
    public static final String COMPANY ="company_name";
    private SessionManager sessionManager;
    private String uId,uWallet, uUpiNum, uEnterAmt,uUpiCompany,uUpiType,uUpiImage;
    private ImageView startLogo, referEarnLogo, upiImage;
    private LinearLayout walletLayout;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_deposite);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle = toolbar.findViewById(R.id.title);
        userId = toolbar.findViewById(R.id.user_id);
        startLogo = toolbar.findViewById(R.id.logos);
        myWallet = toolbar.findViewById(R.id.my_wallet);
        // The start logo is hidden here; the up arrow enabled below fills the navigation slot.
        startLogo.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up-enabled call above gives the toolbar its navigation icon, so this white tint must
        // come after it.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // Up finishes this screen and returns to whatever launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        referEarnLogo = toolbar.findViewById(R.id.refer_and_earn);
        walletLayout = toolbar.findViewById(R.id.vallet_amount_layout);
        walletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getApplicationContext(),MoneyAddTransActivity.class);
                intent.putExtra(MoneyAddTransActivity.TAB,"0");
                startActivity(intent);
            }
        });

        referEarnLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ReferEarnActivity.class));
            }
        });

        sessionManager = new SessionManager(this);
        HashMap<String, String> userDetail = sessionManager.getUserInfo();
        uId = userDetail.get("user_id");
        uWallet = userDetail.get("wallet");
        // Extras left out by the caller come back as null, and string concatenation below would
        // then print them as "null".
        uUpiNum = getIntent().getStringExtra(UPI_NUM);
        uUpiImage = getIntent().getStringExtra(UPI_IMG);
        uEnterAmt = getIntent().getStringExtra(ENTER_AMT);
        uUpiCompany = getIntent().getStringExtra(COMPANY);
        uUpiType = getIntent().getStringExtra(TYPE);

        // An empty session wallet is shown as 0.0.
        if (!uWallet.isEmpty() ) {
            myWallet.setText(uWallet);
        }else
            myWallet.setText("0.0");

        userId.setText(uId);
        toolbarTitle.setText("Make Deposite");

        copyNumber = findViewById(R.id.upi_number);
        descriptionText = findViewById(R.id.description_text);
        upiImage = findViewById(R.id.upi_img);
        btnBack = findViewById(R.id.btn_back);
        btnNext = findViewById(R.id.btn_next);
        copyNumber.setText(uUpiNum);
        // The image extra is a path appended to the image base URL; Picasso shows the app logo
        // while loading and if loading fails.
        String imgUrl = Constent.IMG_URL + uUpiImage;
        Picasso.get().load(imgUrl)
                .placeholder(R.drawable.img_logo)
                .error(R.drawable.img_logo)
                .into(upiImage);

        // Amount and company are built into the instruction; with an amount of 500 it contains
        // "Rs.500 Ka".
        descriptionText.setText("Neeche diye gye number par Rs."+uEnterAmt +" Ka " +uUpiCompany +" karen fir NEXT button par Click Kare");
        copyText = findViewById(R.id.btn_copy);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is selected and focused so it shows as highlighted while it is
                // copied; afterwards focus and selectability are removed, but the button keeps
                // saying Copied.
                copyNumber.selectAll();
                copyNumber.requestFocus();
                copyNumber.setTextIsSelectable(true);
                copyText.setText("Copied");
                //setting text to clipboard
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Trimming keeps surrounding spaces out of the copied number.
                ClipData data = ClipData.newPlainText("data", copyNumber.getText().toString().trim());
                manager.setPrimaryClip(data);
                copyNumber.clearFocus();
                copyNumber.setTextIsSelectable(false);
            }
        });




        // The amount goes under money_amount, while company and type keep this screen's keys.
        // finish removes this screen, so Back from confirmation skips it.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(getApplicationContext(),ConfirmAddMoneyActivity.class);
                intent.putExtra("money_amount",uEnterAmt);
                intent.putExtra(COMPANY,uUpiCompany);
                intent.putExtra(TYPE,uUpiType);
                startActivity(intent);
                finish();
            }
        });


    }

}
