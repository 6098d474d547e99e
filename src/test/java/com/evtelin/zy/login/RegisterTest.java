/*
 * Tests of registration by SMS code: a right code registers, logs in and opens the main screen,
 * and each wrong input shows its toast. Codes are read from the server's last sent code for the
 * account, and wrong() changes its last digit.
 */
package com.evtelin.zy.login;

import android.app.Activity;
import android.widget.Button;

import com.evtelin.zy.R;
import com.evtelin.zy.cache.Cache;
import com.evtelin.zy.main.activity.MmainActivity;
import com.evtelin.zy.utils.preference.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends LoginScreens {

    @Test
    public void rightCodeRegistersLogsInAndOpensTheMainScreen() throws Exception {
        Activity register = open(start(), R.id.register_choose);
        type(register, R.id.account, "13900000020");
        final Button codeButton = (Button) register.findViewById(R.id.smsCodeBtn);
        codeButton.performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The code button's text turns into the countdown once the code is sent; while it
                // counts, the button is not clickable.
                return "59s后重新发送".equals(codeButton.getText().toString());
            }
        });
        assertFalse(codeButton.isClickable());

        // The code just sent to this account, read back from the server.
        type(register, R.id.smsCode, server.lastSmsCode("13900000020"));
        type(register, R.id.password, "secret20");
        assertOpened(MmainActivity.class, tapForScreen(register, R.id.next));
        // The success toast is read right after the main screen starts.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Store.User u = serverUser("13900000020");
        assertLoggedIn(u);
        assertEquals(u.zhiyuNum, Cache.getUser().getZhiyuNum());
        assertEquals("13900000020", PreferencesUtils.getString(app(), "account"));
        assertTrue(register.isFinishing());
    }

    @Test
    public void wrongInputShowsItsMessage() throws Exception {
        newUser("13900000021", "secret21");
        Activity register = open(start(), R.id.register_choose);
        // An empty account is reported by both buttons before anything else.
        tapForToast(register, R.id.smsCodeBtn, string(R.string.account_empty));
        tapForToast(register, R.id.next, string(R.string.account_empty));
        type(register, R.id.account, "13900000021");
        tapForToast(register, R.id.smsCodeBtn, string(R.string.registered));
        tapForToast(register, R.id.next, string(R.string.smscode_empty));
        type(register, R.id.smsCode, "123456");
        tapForToast(register, R.id.next, string(R.string.password_empty));
        type(register, R.id.password, "secret22");
        tapForToast(register, R.id.next, string(R.string.registered));

        type(register, R.id.account, "13900000022");
        // A fresh account with a real code sent, then typed with its last digit changed.
        type(register, R.id.smsCode, wrong(sendCode(register, "13900000022")));
        tapForToast(register, R.id.next, string(R.string.smscode_wrong));
        // A wrong code creates no server user and opens no screen.
        assertNull(serverUser("13900000022"));
        assertNull(nextStarted());
        register.finish(); // the user leaves, which ends the countdown
    }
}
