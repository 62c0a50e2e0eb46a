/*
 * Lets the user pick a loan amount from two radio groups and enter a repayment period, then stores
 * the request in the "userInfo" preferences file and shows it alongside the purpose kept in
 * "purposeInfo". onCreate sends a first launch to PurposeActivity. It then sets the button states
 * according to whether a period and an amount are already stored, and loanApply puts the screen
 * into that same state after saving. The two radio groups behave as one selection through the
 * shared isChecking flag and mCheckedId. Both status buttons lead to LoanDetails, showing an
 * interstitial first when one has loaded.
 */
package com.solnotro.mobile.branch.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solnotro.mobile.branch.R;
import com.solnotro.mobile.branch.helpers.RateAPP;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ApplyLoanActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatTextView appCompatTextViewPurposeDetails;
    private AppCompatTextView appCompatTextViewInterestDetails;
    private AppCompatTextView appCompatTextViewAmountDetails;
    private AppCompatTextView appCompatTextViewRepaymentDetails;
    private TextInputEditText textInputEditTextLoanRepayPeriod;

    private Button appCompatButtonRequest, appCompatButtonLoanStatus, appCompatButtonRateus, appCompatButtonStatustop;

    private RateAPP ratemApp;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private RadioGroup mFirstGroup;
    private RadioGroup mSecondGroup;
    /**
     * Guard shared by both radio listeners. It is false only while one listener is clearing the
     * other group, so the callback that clearCheck triggers in the other group does not overwrite
     * mCheckedId.
     */
    private boolean isChecking = true;
    /**
     * Starts at radioType500 so that a selection always exists. If the user never touches either
     * group, loanApply follows the first branch and saves "1000".
     */
    private int mCheckedId = R.id.radioType500;
    /**
     * Record block holding the four detail rows; onCreate and loanApply make it visible once a
     * period and an amount are stored.
     */
    LinearLayout LoanBook;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_loan);
        getSupportActionBar().setTitle("Select Amount To Apply");

        initViews();
        initObjects();
        initListeners();
        ratemApp = new RateAPP(this);
        // The flag defaults to true when the key is absent, so only the very first onCreate
        // launches PurposeActivity on top of this screen. This activity still finishes its own
        // setup underneath.
        SharedPreferences firstRunPref = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        boolean isFirstRun = firstRunPref.getBoolean("isFirstRun", true);
        if (isFirstRun) {
            startActivity(new Intent(ApplyLoanActivity.this, PurposeActivity.class));
        }
        // Written on every onCreate, not only the first. commit() writes synchronously, so the
        // flag is already false if the process dies right after.
        SharedPreferences.Editor editor = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
        editor.putBoolean("isFirstRun", false).commit();

        final SharedPreferences userInfoPref = getSharedPreferences("userInfo", MODE_PRIVATE);
        // A null default is used as the existence test, and both keys must be present for the
        // saved-request state. An empty period is never stored, because loanApply rejects it.
        String repaymentpreferences = userInfoPref.getString("loanperiod", null);
        String amountPreferences = userInfoPref.getString("loanamount", null);
        if (repaymentpreferences != null && amountPreferences != null) {
            // Same state that loanApply sets after saving: the record is shown, the status button
            // is enabled, and the request button is disabled and grayed so a second request cannot
            // be made here.
            displayInfo();
            LoanBook.setVisibility(View.VISIBLE);
            appCompatButtonStatustop.setEnabled(true);
            appCompatButtonStatustop.setClickable(true);
            appCompatButtonStatustop.setText("Check Loan Status");
            appCompatButtonRequest.setEnabled(false);
            appCompatButtonRequest.setText("Loan Processing");
            appCompatButtonRequest.setBackgroundResource(R.drawable.gray_button_disabled);
        } else {
            // No stored request: the status button stays inert and its text asks the user to pick
            // an amount first.
            appCompatButtonStatustop.setEnabled(false);
            appCompatButtonStatustop.setClickable(false);
            appCompatButtonStatustop.setText("Select Amount");
        }

    }

    /**
     * This method is to initialize views
     */
    private void initViews() {
        appCompatTextViewPurposeDetails = findViewById(R.id.appCompatTextViewPurposeDetails);
        appCompatTextViewInterestDetails = findViewById(R.id.appCompatTextViewInterestDetails);
        appCompatTextViewAmountDetails = findViewById(R.id.appCompatTextViewAmountDetails);
        appCompatTextViewRepaymentDetails = findViewById(R.id.appCompatTextViewRepaymentDetails);
        textInputEditTextLoanRepayPeriod = findViewById(R.id.textInputEditTextLoanRepayPeriod);
        appCompatButtonRequest = findViewById(R.id.appCompatButtonRequest);
        appCompatButtonLoanStatus = findViewById(R.id.appCompatButtonLoanStatus);
        appCompatButtonRateus = findViewById(R.id.appCompatButtonRateus);
        appCompatButtonStatustop = findViewById(R.id.appCompatButtonStatustop);
        mFirstGroup = findViewById(R.id.first_group);
        mSecondGroup = findViewById(R.id.second_group);
        LoanBook = findViewById(R.id.loanrecords);

        // Prepare an Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.set_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Banner ad, loaded independently of the interstitial.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * This method is to initialize objects to be used
     */
    private void initObjects() {
        Intent intent = getIntent();
        String purpose = intent.getStringExtra("PURPOSE");

    }

    /**
     * This method is to initialize listeners
     */
    private void initListeners() {
        // The two groups form one logical choice. Example: the user checks an option in the second
        // group. Its listener sets isChecking to false and clears the first group, whose listener
        // then gets -1 (or a false flag) and skips the update, then resets the flag. The outer
        // listener stores the new id in mCheckedId.
        mFirstGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        if (checkedId != -1 && isChecking) {
                            // This will prevent from going into infinite loop.
                            isChecking = false;
                            mSecondGroup.clearCheck();

                            //Now this radiogroup only have a valid selected value.
                            mCheckedId = checkedId;
                        }
                        // Reset the boolean flag back to true for next usage.
                        isChecking = true;
                    }
                });
        // Mirror of the first listener, with the roles of the groups swapped.
        mSecondGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        if (checkedId != -1 && isChecking) {
                            isChecking = false;
                            mFirstGroup.clearCheck();
                            mCheckedId = checkedId;
                        }
                        isChecking = true;
                    }
                });

        // Only these three buttons go through onClick; the request button's handling is loanApply.
        appCompatButtonStatustop.setOnClickListener(this);
        appCompatButtonRateus.setOnClickListener(this);
        appCompatButtonLoanStatus.setOnClickListener(this);
    }

    /**
     * This method is to validate the input text fields and save the loan request to shared preferences
     */
    public void loanApply(View v) {
        // matches("") is true only for an empty string, so a period made only of spaces passes and
        // is stored as is.
        if (textInputEditTextLoanRepayPeriod.getText().toString().matches("")) {
            Toast.makeText(ApplyLoanActivity.this, "Please Enter Loan Repayment Period", Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences userInfoPref = getSharedPreferences("userInfo", MODE_PRIVATE);
            SharedPreferences.Editor userInfoeditor = userInfoPref.edit();
            userInfoeditor.putString("loanperiod", textInputEditTextLoanRepayPeriod.getText().toString());
            // The same fixed interest text is stored with every request, whatever amount is
            // chosen.
            userInfoeditor.putString("interestrate", "4% p.m");
            // Maps the checked radio id to the stored amount string, for example radioType2000
            // gives "15000". An id matching none of the four branches writes no loanamount and
            // leaves any earlier value in place.
            if (mCheckedId == R.id.radioType500) {
                userInfoeditor.putString("loanamount", "1000");
            } else if (mCheckedId == R.id.radioType1000) {
                userInfoeditor.putString("loanamount", "5000");
            } else if (mCheckedId == R.id.radioType2000) {
                userInfoeditor.putString("loanamount", "15000");
            } else if (mCheckedId == R.id.radioType5000) {
                userInfoeditor.putString("loanamount", "20000");
            }

            // apply() updates the in-memory preferences at once and writes to disk later, so
            // displayInfo just below already reads the new values.
            userInfoeditor.apply();

            // Switches to the saved-request state without recreating the activity, which matches
            // what onCreate shows on the next launch.
            LoanBook.setVisibility(View.VISIBLE);
            displayInfo();
            appCompatButtonStatustop.setEnabled(true);
            appCompatButtonStatustop.setClickable(true);
            appCompatButtonStatustop.setText("Check Loan Status");
            appCompatButtonRequest.setEnabled(false);
            appCompatButtonRequest.setText("Loan Processing");
            appCompatButtonRequest.setBackgroundResource(R.drawable.gray_button_disabled);

        }
    }

    /**
     * This method is to fetch the loan info from shared preferences and display it
     */
    private void displayInfo() {
        // Empty-string defaults mean a missing key shows only its label, for example "Purpose:  "
        // when PurposeActivity never saved a purpose.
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
        // Routes clicks from the three buttons registered in initListeners.
        switch (v.getId()) {
            case R.id.appCompatButtonRateus:
                ratemApp.rateApp();
                break;

            case R.id.appCompatButtonLoanStatus:
                // LoanDetails opens at once when no ad has loaded, or from onAdClosed after the
                // user dismisses the ad. Each click replaces the ad listener, so only the latest
                // one is active.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(ApplyLoanActivity.this, LoanDetails.class));
                }
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(ApplyLoanActivity.this, LoanDetails.class);
                        startActivity(intent);
                        // Requests a new ad after each close so the next status click can show
                        // one.
                        requestNewInterstitial();
                    }
                });

                break;

            case R.id.appCompatButtonStatustop:
                // Same flow as the loan-status button, reaching the same destination.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(ApplyLoanActivity.this, LoanDetails.class));
                }
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(ApplyLoanActivity.this, LoanDetails.class);
                        startActivity(intent);
                        requestNewInterstitial();
                    }
                });

                break;

        }
    }

    /**
     * Builds a fresh default request and reloads the shared interstitial in place.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Rate and share delegate to RateAPP; terms opens Terms. Any other item goes to the
        // default handling.
        switch (item.getItemId()) {
            case R.id.action_rate:
                ratemApp.rateApp();
                return true;
            case R.id.action_terms:
                ApplyLoanActivity.this.startActivity(new Intent(ApplyLoanActivity.this, Terms.class));
                return true;

            case R.id.action_share:
                ratemApp.Share();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


}
