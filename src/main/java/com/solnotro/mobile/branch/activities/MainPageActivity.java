/*
 * Home menu with three text links. Apply and check-status open ApplyLoanActivity or LoanDetails,
 * showing the shared interstitial first when it has loaded and reloading it after it closes, and
 * invite hands off to RateAPP.Share. The action-bar menu offers rate, terms and share.
 */
package com.solnotro.mobile.branch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.solnotro.mobile.branch.R;
import com.solnotro.mobile.branch.helpers.RateAPP;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainPageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Plain TextViews used as links; each one is registered with this activity's onClick.
     */
    private TextView txtViewApply, txtViewStatus, txtViewInvite;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private RateAPP ratemApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        ratemApp = new RateAPP(this);

        txtViewApply = findViewById(R.id.textViewApply);
        txtViewStatus = findViewById(R.id.textViewCheckStatus);
        txtViewInvite = findViewById(R.id.textViewSendInvite);
        txtViewApply.setOnClickListener(this);
        txtViewStatus.setOnClickListener(this);
        txtViewInvite.setOnClickListener(this);

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.set_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewApply:
                // With a loaded ad, navigation waits for onAdClosed; without one, it happens
                // immediately. Either way the listener is replaced on each tap, so it always
                // targets the link tapped last.
                if (mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();

                } else {
                    startActivity(new Intent(MainPageActivity.this, ApplyLoanActivity.class));
                }
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(MainPageActivity.this, ApplyLoanActivity.class);
                        startActivity(intent);
                        // Reloads right after the close so the next link tap can show a new ad.
                        requestNewInterstitial();
                    }
                });
                break;

            // Same flow as apply, leading to LoanDetails.
            case R.id.textViewCheckStatus:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(MainPageActivity.this, LoanDetails.class));
                }
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(MainPageActivity.this, LoanDetails.class);
                        startActivity(intent);
                        requestNewInterstitial();
                    }
                });
                break;

            // Invite only shares; it shows no ad and does not navigate.
            case R.id.textViewSendInvite:
                ratemApp.Share();
                break;
        }
    }

    /**
     * Reloads the shared interstitial with a default request.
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
        // Rate and share go to RateAPP, terms opens Terms, and anything else uses the default
        // handling.
        switch (item.getItemId()) {
            case R.id.action_rate:
                ratemApp.rateApp();
                return true;
            case R.id.action_terms:
                MainPageActivity.this.startActivity(new Intent(MainPageActivity.this, Terms.class));
                return true;

            case R.id.action_share:
                ratemApp.Share();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

}
