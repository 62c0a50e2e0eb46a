/*
 * Collects an email and password and refuses the first empty one with a toast. When both are
 * given, it writes them into the private "userInfo" preferences, opens LoginActivity and finishes.
 * onCreate must bind the fields and button before setting the listener, because register() reads
 * those fields when the button is clicked.
 */
package com.solnotro.mobile.branch.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.Toast;

import com.solnotro.mobile.branch.R;

/**
 * Creates the account: stores the email and password in "userInfo", where LoginActivity checks
 * them, then opens the sign-in form.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private TextInputEditText textInputEditTextEmail;
    private TextInputEditText textInputEditTextPassword;
    private AppCompatButton appCompatButtonRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getSupportActionBar().setTitle("Create Account");

        initViews();
        initListeners();
    }

    /**
     * This method is to initialize views
     */
    private void initViews() {
        textInputEditTextEmail = findViewById(R.id.textInputEditTextEmail);
        textInputEditTextPassword = findViewById(R.id.textInputEditTextPassword);
        appCompatButtonRegister = findViewById(R.id.appCompatButtonRegister);
    }

    /**
     * This method is to initialize listeners
     */
    private void initListeners() {
        appCompatButtonRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the register button is routed here, so a click on any other view does nothing.
        switch (v.getId()) {
            case R.id.appCompatButtonRegister:
                register();
                break;
        }
    }

    /**
     * This method is to validate the input fields and save the account to shared preferences
     */
    private void register() {
        String email = textInputEditTextEmail.getText().toString();
        String password = textInputEditTextPassword.getText().toString();
        // matches("") is true only for an empty string, so spaces alone pass. The email is checked
        // first, so with both fields empty only the email toast appears.
        if (email.matches("")) {
            Toast.makeText(RegisterActivity.this, "Please Enter Your Email", Toast.LENGTH_SHORT).show();
        } else if (password.matches("")) {
            Toast.makeText(RegisterActivity.this, "Please Enter A Password", Toast.LENGTH_SHORT).show();
        } else {
            // Writing the same two keys replaces any earlier account, so only the last
            // registration can sign in. apply() updates the in-memory preferences at once, so
            // LoginActivity sees the new values even before the disk write ends.
            SharedPreferences.Editor editor = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
            editor.putString("email", email);
            editor.putString("password", password);
            editor.apply();
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            // Finishing removes this form, so Back from the sign-in screen does not return to
            // registration.
            finish();
        }
    }
}
