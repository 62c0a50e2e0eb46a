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
 * Signs in with the account that RegisterActivity stored in "userInfo" and opens the main page.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private TextInputEditText textInputEditTextEmail;
    private TextInputEditText textInputEditTextPassword;
    private AppCompatButton appCompatButtonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Sign In");

        initViews();
        initListeners();
    }

    /**
     * This method is to initialize views
     */
    private void initViews() {
        textInputEditTextEmail = findViewById(R.id.textInputEditTextEmail);
        textInputEditTextPassword = findViewById(R.id.textInputEditTextPassword);
        appCompatButtonLogin = findViewById(R.id.appCompatButtonLogin);
    }

    /**
     * This method is to initialize listeners
     */
    private void initListeners() {
        appCompatButtonLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appCompatButtonLogin:
                signIn();
                break;
        }
    }

    /**
     * This method is to check the input fields against the stored account
     */
    private void signIn() {
        String email = textInputEditTextEmail.getText().toString();
        String password = textInputEditTextPassword.getText().toString();
        if (email.matches("") || password.matches("")) {
            Toast.makeText(LoginActivity.this, "Please Enter Your Email And Password", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences userInfoPref = getSharedPreferences("userInfo", MODE_PRIVATE);
        // With no stored account both reads give null, which no entered text equals.
        if (email.equals(userInfoPref.getString("email", null))
                && password.equals(userInfoPref.getString("password", null))) {
            startActivity(new Intent(LoginActivity.this, MainPageActivity.class));
            finish();
        } else {
            Toast.makeText(LoginActivity.this, "Sign In Failed: Wrong Email Or Password", Toast.LENGTH_SHORT).show();
        }
    }
}
