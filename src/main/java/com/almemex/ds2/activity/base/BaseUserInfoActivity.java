/*
 * Activity base that adds nothing to TopBaseActivity; onCreate only calls the superclass.
 */
package com.almemex.ds2.activity.base;

import android.os.Bundle;

import com.almemex.ds2.activity.TopBaseActivity;

public class BaseUserInfoActivity extends TopBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
