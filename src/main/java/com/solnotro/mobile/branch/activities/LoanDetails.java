/*
 * Shows, read-only, the loan request that ApplyLoanActivity saved in the "userInfo" and
 * "purposeInfo" preferences. onCreate chooses between the record block and the textViewLoanDetails
 * message by whether both a period and an amount are stored. It then wires the rate and main-menu
 * buttons and loads banner and interstitial ads. The main-menu button returns to ApplyLoanActivity
 * and finishes this screen, first showing an interstitial when one has loaded.
 */
package com.solnotro.mobile.branch.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnotro.mobile.branch.R;
import com.solnotro.mobile.branch.helpers.RateAPP;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Read-only view of the saved loan request. Shows the record block when a period and amount are
 * stored, otherwise the plain textViewLoanDetails text.
 */
public class LoanDetails extends AppCompatActivity implements View.OnClickListener {

    private TextView textViewLoanDetails;
    private AppCompatTextView appCompatTextViewPurposeDetails;
    private AppCompatTextView appCompatTextViewInterestDetails;
    private AppCompatTextView appCompatTextViewAmountDetails;
    private AppCompatTextView appCompatTextViewRepaymentDetails;
    LinearLayout LoanBook;
    /**
     * Only these two buttons are registered with onClick.
     */
    private AppCompatButton MainMenubtn, RateButton;
    private RateAPP ratemApp;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_details);
        ratemApp = new RateAPP(this);

        textViewLoanDetails = findViewById(R.id.textViewLoanDetails);
        RateButton = findViewById(R.id.appCompatButtonRateus);
        MainMenubtn = findViewById(R.id.appCompatButtonMainMenu);
        LoanBook = findViewById(R.id.loanrecords);

        appCompatTextViewPurposeDetails = findViewById(R.id.appCompatTextViewPurposeDetails);
        appCompatTextViewInterestDetails = findViewById(R.id.appCompatTextViewInterestDetails);
        appCompatTextViewAmountDetails = findViewById(R.id.appCompatTextViewAmountDetails);
        appCompatTextViewRepaymentDetails = findViewById(R.id.appCompatTextViewRepaymentDetails);


        SharedPreferences userInfoPref = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Same existence test as ApplyLoanActivity: null means never saved.
        String repaymentpreferences = userInfoPref.getString("loanperiod", null);
        String amountPreferences = userInfoPref.getString("loanamount", null);
        // Both views get an explicit visibility in each branch, so the result does not depend on
        // the layout's defaults.
        if (repaymentpreferences != null && amountPreferences != null) {
            displayInfo();
            textViewLoanDetails.setVisibility(View.GONE);
            LoanBook.setVisibility(View.VISIBLE);

        } else {
            LoanBook.setVisibility(View.GONE);
            textViewLoanDetails.setVisibility(View.VISIBLE);

        }

        RateButton.setOnClickListener(this);
        MainMenubtn.setOnClickListener(this);

        // The interstitial is loaded only once here, with no reload after closing, since closing
        // it finishes this screen.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Prepare an Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.set_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * This method is to fetch the loan info from shared preferences and display it
     */
    private void displayInfo() {
        // Same reads and labels as ApplyLoanActivity.displayInfo, so a key or label changed there
        // must also change here to keep both screens consistent.
        SharedPreferences purposeInfoPref = getSharedPreferences("purposeInfo", MODE_PRIVATE);
        SharedPreferences userInfoPref = getSharedPreferences("userInfo", MODE_PRIVATE);
        String repaymentpreferences = userInfoPref.getString("loanperiod", "");
        String purposePreference = purposeInfoPref.getString("PURPOSE", "");
        String amountPreferences = userInfoPref.getString("loanamount", "");
        String interestratePreferences = userInfoPref.getString("interestrate", "");

        appCompatTextViewRepaymentDetails.setText("Repayment Details:  " + repaymentpreferences);
        appCompatTextViewPurposeDetails.setText("Purpose:  " + purposePreference);
        appCompatTextViewAmountDetails.setText("Loan Amount:  " + amountPreferences);
        appCompatTextViewInterestDetails.setText("Interest Rate:  " + interestratePreferences);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.appCompatButtonMainMenu:
                // ApplyLoanActivity opens at once when no ad has loaded, or from onAdClosed once
                // the ad is dismissed.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    startActivity(new Intent(LoanDetails.this, ApplyLoanActivity.class));
                    // Finishing removes this screen from the back stack, so Back from
                    // ApplyLoanActivity does not return here.
                    finish();
                }
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(LoanDetails.this, ApplyLoanActivity.class);
                        startActivity(intent);
                        // Finishes here as well, so both paths leave the back stack in the same
                        // state.
                        finish();
                    }
                });
                break;
            case R.id.appCompatButtonRateus:
                // Last case of the switch, so no break is needed.
                ratemApp.rateApp();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same menu handling as the other screens: rate and share go to RateAPP, and terms opens
        // Terms.
        switch (item.getItemId()) {
            case R.id.action_rate:
                ratemApp.rateApp();
                return true;

            case R.id.action_terms:
                LoanDetails.this.startActivity(new Intent(LoanDetails.this, Terms.class));
                return true;

            case R.id.action_share:
                ratemApp.Share();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

}
