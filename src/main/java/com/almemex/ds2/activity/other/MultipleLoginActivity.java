package com.almemex.ds2.activity.other;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.almemex.ds2.R;

/**
 * Shown when the server answers 20100: the account logged in on another device, and this one was
 * logged out.
 */
public class MultipleLoginActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_login);
        findViewById(R.id.multiple_login_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
