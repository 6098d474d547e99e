/*
 * Entry screen offering three routes: register, log in, or enter the main screen without an
 * account. xUtils injection supplies the layout from @ContentView and fills the annotated views
 * before onCreate attaches listeners, and a single onClick dispatches on the clicked view's id.
 */
package com.evtelin.zy.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.main.activity.MmainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_choose)
public class LRSActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.register_choose)
    private Button register_choose;

    @ViewInject(R.id.login_choose)
    private Button login_choose;

    @ViewInject(R.id.start_app_see)
    private TextView start_app_see;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ViewUtils.inject, which sets the content view, because Android rejects
        // window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);

        login_choose.setOnClickListener(this);
        register_choose.setOnClickListener(this);
        start_app_see.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_choose:
                startActivity(new Intent(LRSActivity.this, RegisterActivity.class));
                break;
            case R.id.login_choose:
                startActivity(new Intent(LRSActivity.this, LoginActivity.class));
                break;
            case R.id.start_app_see:
                startActivity(new Intent(LRSActivity.this, MmainActivity.class));
                // Only this route finishes the screen, so back from register or login returns here
                // while the main screen replaces this one.
                finish();
                break;
            default:
                break;
        }
    }
}
