package com.evtelin.zy.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evtelin.zy.AppTestBase;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.login.activity.LRSActivity;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.welcome.SplashActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ways to reach and drive the login screens as a user does, shared by this area's tests. */
abstract class LoginScreens extends AppTestBase {

    /** The app's start as a new user sees it: the launcher opens the register / login / browse choice. */
    static LRSActivity start() throws Exception {
        launch(SplashActivity.class, null);
        return (LRSActivity) follow(nextStarted());
    }

    /** Taps the view and opens the screen it starts. */
    static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return follow(nextStarted());
    }

    /** Taps the view (after the looper has run, so ButterKnife takes the tap) and waits for the toast. */
    static void tapForToast(Activity a, int id, String toast) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        a.findViewById(id).performClick();
        untilToast(toast);
    }

    /** Taps the view (as above) and waits for the screen the app then starts. */
    static Intent tapForScreen(Activity a, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        final Intent[] started = new Intent[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                return (started[0] = nextStarted()) != null;
            }
        });
        return started[0];
    }

    /** Taps the code button and returns the code the server then sent the account (a new one each time). */
    static String sendCode(Activity a, final String account) throws Exception {
        final String before = server.lastSmsCode(account);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.smsCodeBtn).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return server.lastSmsCode(account) != null && !server.lastSmsCode(account).equals(before);
            }
        });
        return server.lastSmsCode(account);
    }

    /** A code the server did not send: the sent one with its last digit changed. */
    static String wrong(String code) {
        return code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
    }

    static Store.User serverUser(String account) {
        for (Store.User u : server.store.users.values()) {
            if (account.equals(u.account)) return u;
        }
        return null;
    }

    /** The app holds the server's user as logged in: the six SPManager keys and the IM session. */
    static void assertLoggedIn(Store.User u) {
        assertEquals(u.zhiyuNum, SPManager.getString("zhiyuNum", ""));
        assertEquals(u.imgUrl, SPManager.getString("user_icon", null));
        assertEquals(u.name, SPManager.getString("user_name", null));
        assertEquals(u.signature, SPManager.getString("user_signature", null));
        assertEquals(u.account, SPManager.getString("user_account", null));
        assertEquals(u.is_pay_pwd, SPManager.getString("user_is_pay_pwd", null));
        assertEquals(u.zhiyuNum, MyApplication.mIMKit.getIMCore().getLoginUserId());
    }

    static String string(int id) {
        return app().getString(id);
    }

    static boolean shows(Activity a, String text) {
        return texts(a.findViewById(android.R.id.content)).contains(text);
    }

    static void assertOpened(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }
}
