/*
 * Changes the payment password, acting as the IRegisterView for RevisePayPresent. Tapping the code
 * button asks the presenter for a verification code, and confirming asks it to set the new
 * password; account, code and new password are exposed through the interface getters. When a code
 * has been sent, successGetSmsCode disables the button and runs a background countdown. That
 * countdown posts messages to a Handler whose callback is this activity, so handleMessage updates
 * the button text each second and re-enables it at zero.
 */
package com.evtelin.zy.my.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.login.activity.iview.IRegisterView;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.my.presenter.RevisePayPresent;
import com.evtelin.zy.utils.SPManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_revise_password)
public class RevisePasswordActivity extends TActivity implements View.OnClickListener,IRegisterView,Handler.Callback {
    @ViewInject(R.id.title_layout_rl) private RelativeLayout title_layout_rl;
    @ViewInject(R.id.title_layout_back_tv) private TextView title_layout_back_tv;
    @ViewInject(R.id.title_layout_content) private TextView title_layout_content;
    @ViewInject(R.id.account_iphone) private TextView account_iphone;
    @ViewInject(R.id.pay_code) private TextView pay_code;
    @ViewInject(R.id.new_pay_code) private EditText new_pay_code;
    @ViewInject(R.id.new_password) private EditText new_password;
    @ViewInject(R.id.quie_revise_pay) private Button quie_revise_pay;
    private String  user_account;
    private RevisePayPresent mPresent;
    private boolean isSendsmsCode = true;
    private SPManager sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
       initView();
    }
    private void initView(){
        sp=SPManager.getInstance(this);
        mPresent=new RevisePayPresent(this);
        title_layout_content.setText("修改支付密码");
        title_layout_rl.setOnClickListener(this);
        pay_code.setOnClickListener(this);
        quie_revise_pay.setOnClickListener(this);
        // Stores the saved "user_account" in user_account for getAccount and shows it, or shows
        // empty text when none is saved.
        account_iphone.setText((user_account=sp.getString("user_account", "")) != null && !user_account.equals("")?user_account:"");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_layout_rl:
                onBackPressed();
                break;
            case R.id.pay_code:
                mPresent.getRevisePayCode();
                break;
            case R.id.quie_revise_pay:
                mPresent.setWpawd();
                break;
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        // arg1 is the seconds left, for example 42 shows "42s后重新发送".
        pay_code.setText(msg.arg1+"s后重新发送");
        // At zero the button is clickable again and gets back its normal label.
        if(msg.arg1==0){
            pay_code.setClickable(true);
            pay_code.setText(getString(R.string.sms_code));
            if(isSendsmsCode){}
            isSendsmsCode=isSendsmsCode?false:true;
        }
        // Returning false lets the Handler go on to its own handleMessage, which does nothing
        // here.
        return false;
    }

    @Override
    public String getAccount() {
        return user_account;
    }
    //获取支付验证码
    @Override
    public String getCode() {
        return new_pay_code.getText().toString();
    }
    @Override
    public String getPassword() {
        return new_password.getText().toString();
    }
    /**
     * Called by the presenter side on success; shows the success text through the toast helper and
     * closes the screen.
     */
    @Override
    public void startActivity(User user) {
        showErrerMsg("修改成功");
        finish();
    }
    @Override
    public void showErrerMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void successGetSmsCode() {
        // Built on the main thread with this activity as its callback, so messages sent from the
        // worker thread are handled on the UI thread.
        final Handler handler=new Handler(this);
        // Disabled until the countdown reaches zero, so no second code can be requested meanwhile.
        pay_code.setClickable(false);
        if(isSendsmsCode){}
        isSendsmsCode=isSendsmsCode?false:true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 61 messages, from 60 down to 0, one second apart; only the last one
                // re-enables the button.
                for (int i = 60; i >=0; i--) {
                    try {
                        Message msg = handler.obtainMessage();
                        msg.arg1 = i;
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt stops the countdown early, and the button then stays
                        // disabled because the zero message is never sent.
                        break;
                    }
                }
            }
        }).start();
    }
}
