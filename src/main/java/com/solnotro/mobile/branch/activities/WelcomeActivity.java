/*
 * Entry screen with two buttons: create account opens RegisterActivity, and sign in opens
 * LoginActivity.
 */
package com.solnotro.mobile.branch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnotro.mobile.branch.R;

public class WelcomeActivity extends Activity implements View.OnClickListener {

    Button create,signin;
    TextView txtprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        create = findViewById(R.id.btncreateAcc);
        signin = findViewById(R.id.btnsignin);

        create.setOnClickListener(this);
        signin.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btncreateAcc:
                // The welcome screen stays on the back stack, so Back from registration returns
                // here.
                startActivity(new Intent(WelcomeActivity.this, RegisterActivity.class));
                break;

            case R.id.btnsignin:
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                // Finishing means Back from the login screen does not return to this welcome
                // screen.
                finish();
                break;
        }
    }

}
