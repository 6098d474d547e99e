/*
 * Tests of the login screen reached from the choice screen: a right password, each wrong input
 * with its toast, and the password show/hide button. A successful login is checked in every store
 * the app keeps: the SPManager keys with the IM session, Cache, and the saved account preference.
 */
package com.evtelin.zy.login;

import android.app.Activity;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.evtelin.zy.R;
import com.evtelin.zy.cache.Cache;
import com.evtelin.zy.main.activity.MmainActivity;
import com.evtelin.zy.utils.preference.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginScreens {

    @Test
    public void rightPasswordLogsInAndOpensTheMainScreen() throws Exception {
        Store.User u = newUser("13900000010", "secret10");
        Activity login = open(start(), R.id.login_choose);
        type(login, R.id.account, "13900000010");
        type(login, R.id.password, "secret10");

        // tapForScreen returns the intent the login started; the stores are checked only after it,
        // when the login has finished.
        assertOpened(MmainActivity.class, tapForScreen(login, R.id.login));
        assertLoggedIn(u);
        assertEquals("13900000010", Cache.getUser().getAccount());
        assertEquals(u.zhiyuNum, Cache.getUser().getZhiyuNum());
        assertEquals("13900000010", PreferencesUtils.getString(app(), "account"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongInputShowsItsMessage() throws Exception {
        newUser("13900000011", "secret11");
        Activity login = open(start(), R.id.login_choose);
        // An empty account is reported before an empty password, and the password is checked
        // against the server only once both fields are filled.
        tapForToast(login, R.id.login, string(R.string.account_empty));
        type(login, R.id.account, "13900000011");
        tapForToast(login, R.id.login, string(R.string.password_empty));
        type(login, R.id.password, "wrong");
        tapForToast(login, R.id.login, string(R.string.password_error));
        // The password field still holds "wrong"; this account was never created, so the server's
        // unknown-user answer comes before any password check.
        type(login, R.id.account, "13900000019");
        tapForToast(login, R.id.login, string(R.string.user_unexister));
        offline(() -> {
            tapForToast(login, R.id.login, string(R.string.login_fail));
            return null;
        });
        // None of the five failures started a screen.
        assertNull(nextStarted());
    }

    @Test
    public void showHideButtonTogglesThePassword() throws Exception {
        Activity login = open(start(), R.id.login_choose);
        EditText password = (EditText) login.findViewById(R.id.password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.ib_pwdshowType).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // The looper runs before the second tap, as the shared tap helpers do before theirs.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.ib_pwdshowType).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
