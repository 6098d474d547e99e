/*
 * Runs one screen in two modes, chosen by the boolean "register" extra (default true): registering
 * an account or resetting a password. Taps go to a RegisterPresent, which reads the typed values
 * through getAccount, getCode and getPassword. It reports back through startActivity, showErrerMsg
 * and successGetSmsCode. successGetSmsCode starts a worker thread that posts a countdown to
 * handleMessage, which drives the code button until the count reaches 0.
 */
package com.evtelin.zy.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtelin.zy.R;
import com.evtelin.zy.base.TLActivity;
import com.evtelin.zy.cache.Cache;
import com.evtelin.zy.login.activity.iview.IRegisterView;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.login.presenter.RegisterPresent;
import com.evtelin.zy.main.activity.MmainActivity;
import com.evtelin.zy.utils.preference.PreferencesUtils;
import com.evtelin.zy.view.ClearableEditTextWithIcon;

public class RegisterActivity extends TLActivity implements IRegisterView, Handler.Callback{

    @Bind(R.id.tv_user_agreement)
    TextView tv_user_agreement;

    @Bind(R.id.textView2)
    TextView textView2;

    @Bind(R.id.account)
    ClearableEditTextWithIcon account;

    @Bind(R.id.smsCode)
    ClearableEditTextWithIcon smsCode;

    @Bind(R.id.smsCodeBtn)
    Button smsCodeBtn;

    @Bind(R.id.password)
    ClearableEditTextWithIcon password;

    @Bind(R.id.ib_pwdshowType)
    ImageButton ib_pwdshowType;

    @Bind(R.id.found_password)
    Button found_password;

    private RegisterPresent mPresent;
    /**
     * True for registration, false for password reset; init, next, Code, found_password and
     * startActivity each branch on it.
     */
    private boolean toggle;

    @Bind(R.id.next)
    Button next;
    private boolean isHidden = true;    //是否隐藏显示
    /**
     * Selects the code-button background. It flips once when a countdown starts and once when it
     * ends, so it returns to its prior value after each full cycle.
     */
    private boolean isSendsmsCode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it. init
        // comes last because it writes to those views.
        setContentView(R.layout.activity_register);
        toggle = getIntent().getBooleanExtra("register", true);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mPresent = new RegisterPresent(this);
        if (toggle) {
            next.setText("注 册");
            tv_user_agreement.setVisibility(View.VISIBLE);
        } else {
            found_password.setText("新用户");
            next.setText(getString(R.string.finsh_andlogin));
            tv_user_agreement.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_user_agreement)
    public void setUseragreement() {

    }

    @OnClick(R.id.found_password)
    public void found_password() {
        // Switches modes by finishing this screen and starting a fresh copy with the opposite
        // "register" extra, so init runs again with the new flag.
        if (toggle) {
            finish();
            Intent intent = new Intent(RegisterActivity.this, RegisterActivity.class);
            intent.putExtra("register", false);
            startActivity(intent);
        } else {
            finish();
            Intent intent = new Intent(RegisterActivity.this, RegisterActivity.class);
            intent.putExtra("register", true);
            startActivity(intent);
        }
    }

    @OnClick(R.id.regist_login)
    public void regist_login() {
            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
            startActivity(intent);
    }

    @OnClick(R.id.ib_pwdshowType)
    public void setPwdshowType() {
        // While hidden, HideReturnsTransformationMethod shows the text plainly with the shown
        // icon; otherwise masking and the hidden icon return.
        if (isHidden) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ib_pwdshowType.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_pwd_show));
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ib_pwdshowType.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_pwd_hidden));
        }
        isHidden = !isHidden;
        password.postInvalidate();//将状态强制刷新
        // Moves the cursor to the end of the text after the transformation change; only Spannable
        // text can carry a selection.
        CharSequence charSequence = password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @OnClick(R.id.next)
    public void next() {
        if (toggle) {
            mPresent.register();
        } else {
            mPresent.resetPassword();
        }
    }

    @OnClick(R.id.smsCodeBtn)
    public void Code() {
        if (toggle) {
            mPresent.getCode();
        } else {
            mPresent.resetSmsCode();
        }
    }

    @Override
    public String getAccount() {

        return account.getText().toString();
    }

    @Override
    public String getCode() {
        return smsCode.getText().toString();
    }

    @Override
    public String getPassword() {
        return password.getText().toString();
    }

    @Override
    public void startActivity(User user) {
        // Register mode caches the user and saves the account string in preferences, then opens
        // MmainActivity; both modes close this screen.
        if (toggle) {
            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
            Cache.saveUser(user);
            PreferencesUtils.putString(this, "account", user.getAccount());
            startActivity(new Intent(this, MmainActivity.class));
            finish();
        } else {
            Toast.makeText(RegisterActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void showErrerMsg(String msg) {
        Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successGetSmsCode() {
        // The handler uses the looper of the calling thread, so ticks sent from the worker thread
        // are handled on that thread by handleMessage.
        final Handler handler = new Handler(this);
        // The button stays unclickable until the 0 tick. For example, with isSendsmsCode true the
        // wait background is set and the flag becomes false.
        smsCodeBtn.setClickable(false);
        if (isSendsmsCode) {
            smsCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_smscode_wait));
        } else {
            smsCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_smscode_send));
        }
        isSendsmsCode = !isSendsmsCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 61 ticks, 60 down to 0, one per second, until the screen finishes. Only
                // the tick carrying 0 re-enables the button.
                int i = 60;
                while (i >= 0 && !isFinishing()) {
                    try {
                        Message msg = handler.obtainMessage();
                        msg.arg1 = i--;
                        handler.sendMessage(msg);
                        // The sleep follows the send, so 60 shows at once and 0 arrives about
                        // sixty seconds later; an interrupt ends the loop early.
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
        // Every tick writes its count into the button text. The 0 tick then swaps in the sms_code
        // string, re-enables the button and flips the flag back: false gives the send background
        // and restores true.
        smsCodeBtn.setText(msg.arg1 + "s后重新发送");
        if (msg.arg1 == 0) {
            smsCodeBtn.setClickable(true);
            smsCodeBtn.setText(getString(R.string.sms_code));
            if (isSendsmsCode) {
                smsCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_smscode_wait));
            } else {
                smsCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_smscode_send));
            }
            isSendsmsCode = !isSendsmsCode;
        }
        return false;
    }
}
