/*
 * Shows the account security screen. initView fills the account label from the stored user_account
 * preference and sends clicks on the title bar, the password row and the account-change row to
 * onClick. onClick goes back or starts RevisePasswordActivity or RevisePhoneNumberActivity. View
 * injection in onCreate has to come before initView, which uses the injected fields.
 */
package com.evtelin.zy.my.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.utils.SPManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account_number)
public class AccountSafeActivity extends TActivity implements View.OnClickListener{

    @ViewInject(R.id.title_layout_back_tv)
    private TextView title_layout_back_tv;
    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.tv_account_before)// 账号
    private TextView tv_account_before;
    @ViewInject(R.id.rl_account_change)//账号变更
    private RelativeLayout rl_account_change;
    @ViewInject(R.id.rl_zy_password)//致逾密码
    private RelativeLayout rl_zy_password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title_layout_content.setText("账号安全");
        title_layout_rl.setOnClickListener(this);
        rl_zy_password.setOnClickListener(this);
        rl_account_change.setOnClickListener(this);
        // getInstance is called with this context ahead of the static getString reads below, the
        // same order the other screens here use.
        SPManager.getInstance(this);
        // A stored account is shown as it is. A null or empty value leaves the label blank, so an
        // unset preference shows nothing. Because the default argument is the empty string, a
        // missing key takes the else branch.
        if (SPManager.getString("user_account", "")!=null&&!SPManager.getString("user_account", "").equals("")){
            tv_account_before.setText(SPManager.getString("user_account",""));
        }else {
            tv_account_before.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_layout_rl://返回
                onBackPressed();
                break;
            case R.id.rl_zy_password://致逾密码
                Intent intent = new Intent(AccountSafeActivity.this,RevisePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_account_change://账号变更
                Intent intent1 = new Intent(AccountSafeActivity.this,RevisePhoneNumberActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
