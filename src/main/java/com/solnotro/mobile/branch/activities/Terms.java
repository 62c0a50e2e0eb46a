package com.solnotro.mobile.branch.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solnotro.mobile.branch.R;

/**
 * Shows the app's terms, opened from the Terms entry of the menu.
 */
public class Terms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        getSupportActionBar().setTitle(R.string.terms);
    }
}
