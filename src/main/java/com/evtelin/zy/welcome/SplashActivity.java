package com.evtelin.zy.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtelin.zy.login.activity.LRSActivity;
import com.evtelin.zy.main.activity.MmainActivity;
import com.evtelin.zy.utils.SPManager;

/**
 * The launcher, also used to restart the app (SetupActivity's theme switch): opens the main
 * screen when a user is logged in (SPManager "zhiyuNum" set), else the register/login/browse
 * choice, as a fresh task so screens of an earlier start don't stay behind it.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPManager.getInstance(getApplicationContext());
        boolean loggedIn = !TextUtils.isEmpty(SPManager.getString("zhiyuNum", ""));
        Intent intent = new Intent(this, loggedIn ? MmainActivity.class : LRSActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
