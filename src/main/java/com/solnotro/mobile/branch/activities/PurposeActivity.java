/*
 * Collects the loan purpose as free text, saves it under "PURPOSE" in the "purposeInfo"
 * preferences, and then opens ApplyLoanActivity and finishes itself. ApplyLoanActivity launches it
 * on first run and later reads the saved purpose in displayInfo. An interstitial is requested in
 * onCreate and shown as soon as it loads, regardless of any click.
 */
package com.solnotro.mobile.branch.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Toast;

import com.solnotro.mobile.branch.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PurposeActivity extends AppCompatActivity implements View.OnClickListener {
    private AppCompatTextView textViewName;
    private TextInputEditText textInputEditText;
    private AppCompatButton appCompatButtonProceed;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purpose_loan);
        getSupportActionBar().setTitle("Purpose");

       //Intializing the InterstitialAd and load an ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.set_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        //show the ad as soon as it is loaded.
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });

        // Views are bound before listeners, since initListeners needs appCompatButtonProceed.
        initViews();
        initObjects();
        initListeners();
    }


    /**
     * This method is to initialize views
     */
    private void initViews() {
        textViewName = findViewById(R.id.textViewName2);
        textInputEditText = findViewById(R.id.textInputEditTextpurpose);
        appCompatButtonProceed = findViewById(R.id.appCompatButtonProceed);
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }


    /**
     * This method is to initialize objects to be used
     */
    private void initObjects() {
    }

    /**
     * This implemented method is to listen the click on view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Proceed is the only registered button.
            case R.id.appCompatButtonProceed:
                savePurpose();
                break;

        }
    }

    /**
     *This method is to initialize listeners
     */
    private void initListeners() {
        appCompatButtonProceed.setOnClickListener(this);

    }

    /**
     * This method is to validate the purpose field and save it to shared preferences
     */
    private void savePurpose() {
        // Once finish() has begun, further taps do nothing, so a quick second tap cannot start
        // ApplyLoanActivity twice.
        if (!this.isFinishing()) {
            // Only an exactly empty field is rejected; whitespace alone is accepted and saved.
            if (textInputEditText.getText().toString().matches("")) {
                Toast.makeText(PurposeActivity.this, "Please tell us how you intend to use this loan." + "loans.branch", Toast.LENGTH_SHORT).show();

            } else {

                SharedPreferences purposeSettings = getSharedPreferences("purposeInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = purposeSettings.edit();
                editor.putString("PURPOSE", textInputEditText.getText().toString());
                // apply() updates the in-memory preferences immediately, so the ApplyLoanActivity
                // started next already sees the new purpose.
                editor.apply();
                startActivity(new Intent(PurposeActivity.this, ApplyLoanActivity.class));
                // Finishing drops this screen from the back stack, so Back from ApplyLoanActivity
                // does not return to the purpose form.
                finish();
            }
        }
    }


}
