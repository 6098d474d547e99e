/*
 * Tests of the reset-password screen reached from login's forgot-password link: a right code sets
 * a new password that the next login accepts, while an unknown account or a wrong code shows its
 * toast and keeps the screen open.
 */
package com.evtelin.zy.login;

import android.app.Activity;

import com.evtelin.zy.R;
import com.evtelin.zy.main.activity.MmainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyserver.Store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends LoginScreens {

    @Test
    public void newPasswordWorksAtTheNextLogin() throws Exception {
        Store.User u = newUser("13900000030", "old30");
        Activity login = open(start(), R.id.login_choose);
        Activity reset = open(login, R.id.forgetPassword);
        assertTrue(shows(reset, string(R.string.finsh_andlogin)));
        // The reset screen shows the finish-and-login label and this text.
        assertTrue(shows(reset, "新用户"));

        type(reset, R.id.account, "13900000030");
        type(reset, R.id.smsCode, sendCode(reset, "13900000030"));
        type(reset, R.id.password, "new30");
        // The success toast comes with the screen finishing, which returns to the login screen
        // that is still open.
        tapForToast(reset, R.id.next, "修改密码成功");
        assertTrue(reset.isFinishing());

        // The same login activity is used again after the reset screen closes.
        type(login, R.id.account, "13900000030");
        type(login, R.id.password, "new30");
        assertOpened(MmainActivity.class, tapForScreen(login, R.id.login));
        // u is the server's own user object, so it reflects the changed password's account.
        assertLoggedIn(u);
    }

    @Test
    public void unknownAccountOrWrongCodeShowsItsMessage() throws Exception {
        newUser("13900000031", "old31");
        Activity reset = open(open(start(), R.id.login_choose), R.id.forgetPassword);
        type(reset, R.id.account, "13900000039");
        tapForToast(reset, R.id.smsCodeBtn, string(R.string.user_unexister));
        type(reset, R.id.smsCode, "123456");
        type(reset, R.id.password, "new31");
        tapForToast(reset, R.id.next, string(R.string.user_unexister));

        type(reset, R.id.account, "13900000031");
        type(reset, R.id.smsCode, wrong(sendCode(reset, "13900000031")));
        tapForToast(reset, R.id.next, string(R.string.smscode_wrong));
        // A wrong code leaves the screen open.
        assertFalse(reset.isFinishing());
        reset.finish(); // the user leaves, which ends the countdown
    }
}
