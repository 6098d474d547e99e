/*
 * Lets the user replace the phone number saved as the account. It shows the saved number, asks a
 * RevisePhonePresent to request an SMS code or submit the change, and answers that presenter
 * through the IRegisterView methods. A successful change overwrites the stored account and closes
 * the screen. A code request starts a 60-second countdown that a worker thread feeds to
 * handleMessage.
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
import com.evtelin.zy.my.presenter.RevisePhonePresent;
import com.evtelin.zy.utils.SPManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_revise_phone)
public class RevisePhoneNumberActivity extends TActivity implements View.OnClickListener, IRegisterView, Handler.Callback {
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.title_layout_back_tv)
    private TextView title_layout_back_tv;
    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.old_phoneNum)
    private TextView old_phoneNum;
    @ViewInject(R.id.new_phoneNum)
    private EditText new_phoneNum;
    @ViewInject(R.id.new_phoneNum_code)
    private EditText new_phoneNum_code;
    @ViewInject(R.id.quie_revise_phone)
    private Button quie_revise_phone;
    @ViewInject(R.id.code)
    private TextView code;
    /**
     * Built in initView with this activity as its view, and every tap except back is passed to it.
     */
    private RevisePhonePresent mPresent;
    private String old_phone;
    private boolean isHidden = true;
    private SPManager sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields, so it must run before initView touches any of these views.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        mPresent = new RevisePhonePresent(this);
        sp = SPManager.getInstance(RevisePhoneNumberActivity.this);
        // Falls back to an empty string when no account has been saved, so the label then shows
        // nothing.
        old_phone = sp.getString("user_account", "");
        title_layout_content.setText("修改手机号");
        title_layout_rl.setOnClickListener(this);
        code.setOnClickListener(this);
        quie_revise_phone.setOnClickListener(this);
        if(old_phone != null){
            old_phoneNum.setText(old_phone);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_layout_rl:
                onBackPressed();
                break;
            case R.id.code:
                mPresent.getRevisePhoneCode();
                break;
            case R.id.quie_revise_phone:
                mPresent.editAccount();
                break;
        }
    }

    /**
     * These getters read the fields at the moment of each call, so every request sees the current
     * text.
     */
    @Override
    public String getAccount() {

        return new_phoneNum.getText().toString();
    }

    @Override
    public String getCode() {
        return new_phoneNum_code.getText().toString();
    }

    /**
     * Reads the stored zhiyuNum, not anything the user types on this screen.
     */
    @Override
    public String getPassword() {
        return  SPManager.getInstance(RevisePhoneNumberActivity.this).getString("zhiyuNum", "");
    }

    /**
     * The passed User is not read. The typed new number is saved as the account and committed
     * before the screen closes.
     */
    @Override
    public void startActivity(User user) {
        Toast.makeText(this, "修改成功",Toast.LENGTH_SHORT).show();
        sp.setString("user_account",new_phoneNum.getText().toString());
        sp.EditCommit();
        finish();
    }

    @Override
    public void showErrerMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    private boolean isSendsmsCode = true;
    @Override
    public void successGetSmsCode() {
        // The Handler binds to the looper of the thread that calls this method, so the countdown
        // text is updated there and not on the worker thread.
        final Handler handler = new Handler(this);
        code.setClickable(false);
        // Flipped here and flipped back when the countdown reaches 0, so a full countdown leaves
        // it at its starting value.
        isSendsmsCode = isSendsmsCode ? false:true;
        // count down from 60, posting the remaining seconds once per second
        new Thread(new Runnable() {
            @Override
            public void run() {
                int delay = 60;
                // Sends 61 messages, 60 down to 0, one second apart. An interrupt ends the loop
                // early, and then the reset at 0 is never delivered.
                for (int i = delay; i >= 0; i--) {
                    try {
                        Message msg = handler.obtainMessage();
                        msg.arg1 = i;
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        code.setText(msg.arg1 + "s后重新发送");
        // Only the final message restores the button. For example, 60 shows the countdown text,
        // while 0 briefly shows it before the resource label replaces it.
        if (msg.arg1 == 0) {
            code.setClickable(true);
            code.setText(getString(R.string.sms_code));
            isSendsmsCode = isSendsmsCode ? false:true;
        }
        // Returning false also lets the Handler's own handleMessage run, which does nothing for a
        // plain Handler.
        return false;
    }
}
