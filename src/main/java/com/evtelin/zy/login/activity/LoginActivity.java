/*
 * Login screen whose account field can be prefilled from the "account" intent extra, with a toggle
 * that switches password masking. The login button hands control to LoginPresent, which reads the
 * entered text through getAccount and getPassword. Success comes back through startActivity(User),
 * which caches the user, stores the account in preferences and moves to the main screen; failure
 * comes back through showErrerMsg. Register and forgot password both open RegisterActivity, told
 * apart by a boolean extra.
 */
package com.evtelin.zy.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtelin.zy.R;
import com.evtelin.zy.base.TLActivity;
import com.evtelin.zy.cache.Cache;
import com.evtelin.zy.login.activity.iview.ILoginView;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.login.presenter.LoginPresent;
import com.evtelin.zy.main.activity.MmainActivity;
import com.evtelin.zy.utils.preference.PreferencesUtils;

public class LoginActivity extends TLActivity implements ILoginView {
    private static final String TAG = "LoginActivity";
    /**
     * True while the password is masked; it starts masked and is flipped after each toggle.
     */
    private boolean isHidden = true;
    private String account_text = null;
    @Bind(R.id.account)
    EditText account;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.forgetPassword)
    TextView forgetPassword;
    @Bind(R.id.register)
    Button register;
    @Bind(R.id.ib_pwdshowType)
    ImageButton ib_pwdshowType;


    private LoginPresent mPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);
        account_text = getIntent().getStringExtra("account");
        // The extra is absent on a normal start, so the field keeps its layout text.
        if (account_text != null) {
            account.setText(account_text);
        }
        init();
    }

    private void init() {
        mPresent = new LoginPresent(this);
    }

    @OnClick(R.id.ib_pwdshowType)
    public void setIb_pwdshowType() {

        // Showing plain text swaps the icon to the shown state and masking swaps it back, keeping
        // the icon and isHidden in step.
        if (isHidden) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ib_pwdshowType.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_pwd_show));
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ib_pwdshowType.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_pwd_hidden));
        }

        isHidden = !isHidden;
        password.postInvalidate();
        // Changing the transformation method resets the cursor, so it is moved back to the end;
        // for "abc123" the cursor lands at position 6.
        CharSequence charSequence = password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @OnClick(R.id.login)
    public void login() {
        mPresent.login();
    }

    @OnClick(R.id.register)
    public void register() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        // The same target screen serves both flows; this extra is true here and false in
        // resetPassword.
        intent.putExtra("register", true);
        startActivity(intent);
    }

    @OnClick(R.id.forgetPassword)
    public void resetPassword() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        intent.putExtra("register", false);
        startActivity(intent);
    }

    @Override
    public String getAccount() {
        return account.getText().toString();
    }

    @Override
    public String getPassword() {
        return password.getText().toString();
    }


    @Override
    public void startActivity(User user) {
        // The user is cached and the account saved under "account" before leaving, and this screen
        // is finished so back does not return to login.
        Cache.saveUser(user);
        PreferencesUtils.putString(LoginActivity.this, "account", user.getAccount());
        startActivity(new Intent(LoginActivity.this, MmainActivity.class));
        finish();
    }

    @Override
    public void showErrerMsg(String errerMsg) {
        Toast.makeText(LoginActivity.this, errerMsg, Toast.LENGTH_SHORT).show();
    }
}
