/*
 * Drives the settings screens under the 我的 tab with Robolectric against the test server, checking
 * what the screens show and what the server's store and the app's preferences hold afterwards. The
 * tests sign in a new account, walk from the tab into a screen with open, then type and click.
 * Because replies arrive asynchronously, they wait on toasts or store fields with untilToast and
 * until. accountSafe walks to one row of the security screen, sendCode waits for a freshly sent
 * SMS code, and wrong turns a real code into one the server will refuse.
 */
package com.evtelin.zy.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.cache.Cache;
import com.evtelin.zy.login.activity.LoginActivity;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.main.activity.MmainActivity;
import com.evtelin.zy.my.Activity.*;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.preference.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import zyserver.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, and in 账号安全 the pay password and phone number (the first pay password from the wallet). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MyTestBase {

    /** Flips the night switch: the choice is stored and the app restarts through the launcher. */
    private static MmainActivity switchNight(Activity setup, String toast, boolean night) throws Exception {
        // The switch must toast, store the choice under "dayornight" and finish the settings
        // screen, all before the next screen starts.
        click(setup, R.id.my_myslipswitch_night);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(night, PreferencesUtils.getBoolean(app(), "dayornight"));
        assertTrue(setup.isFinishing());
        // The first started intent is followed only so that it runs and starts the next one; the
        // second is the main screen, returned so its theme can be checked.
        follow(nextStarted());
        return (MmainActivity) follow(nextStarted());
    }

    @Test
    public void nightModeThemesTheScreensAndAboutShowsTheServersAgreement() throws Exception {
        loggedIn(newUser("13930000010", "pw0010"));
        // The reset makes the null check below show that opening settings raises no dialog, rather
        // than finding one left from an earlier step.
        ShadowAlertDialog.reset();
        Activity setup = open(myTab().findViewById(R.id.rl_setup), SetupActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(R.style.DayTheme, setup.getThemeResId());

        // Turning night on restarts into a NightTheme main screen, and settings opened from it
        // inherit NightTheme; switching off again gives DayTheme.
        MmainActivity main = switchNight(setup, "夜间模式开启", true);
        assertEquals(R.style.NightTheme, main.getThemeResId());
        click(main, R.id.main_tab_my);
        setup = open(main.findViewById(R.id.rl_setup), SetupActivity.class);
        assertEquals(R.style.NightTheme, setup.getThemeResId());
        assertEquals(R.style.DayTheme, switchNight(setup, "夜间模式关闭", false).getThemeResId());

        // main is still the screen returned by the first switch, not the second; its settings row
        // still opens SetupActivity, from which About is reached.
        Activity about = open(main.findViewById(R.id.rl_setup), SetupActivity.class);
        about = open(about.findViewById(R.id.rl_aboutus), AboutZyActivity.class);
        Activity protocol = open(about.findViewById(R.id.user_protocol), ProtocolActivity.class);
        // The WebView's URL is fetched directly with get, so the test sees the server really
        // serves the agreement page and not just a matching address.
        String url = shadowOf((WebView) protocol.findViewById(R.id.protocol)).getLastLoadedUrl();
        assertEquals(server.root() + "/web/toAppXy", url);
        assertTrue(new String(get(url), "UTF-8").contains("<h3>指遇服务协议</h3>"));
    }

    @Test
    public void cacheIsClearedAndLogoutClearsTheSession() throws Exception {
        Store.User u = newUser("13930000012", "pw0012");
        loggedIn(u);
        // An IM session is started for the user so that logout has one to end, seen later as a
        // null login user id.
        MyApplication.getInstance().initIMKit(u.zhiyuNum, MyApplication.APP_KEY);
        // A cached User is saved so that logout's clearing of Cache.getUser can be observed.
        Cache.saveUser(new User());
        // 2048 zero bytes give the cache directory a known nonzero size, so its label reads in KB
        // before clearing.
        Files.write(new File(app().getCacheDir(), "pictures.bin").toPath(), new byte[2048]);
        View tab = myTab();
        Activity setup = open(tab.findViewById(R.id.rl_setup), SetupActivity.class);
        assertTrue(text(setup, R.id.tv_ache).endsWith("KB"));
        click(setup, R.id.rl_clear_ache);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要清除缓存吗？", shadowOf(confirm).getTitle().toString());
        // Confirming runs the clear; idle lets the label change to "0.0B", and the cache directory
        // must then hold no files.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0.0B", text(setup, R.id.tv_ache));
        assertEquals(0, app().getCacheDir().listFiles().length);

        // While signed in, the row reads 退出; after logout the same row reads 注册或登录.
        assertEquals("退出", text(setup, R.id.set_logout));
        click(setup, R.id.rl_loginout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.quit_confirm), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout is checked on four sides: the IM user id is gone, the zhiyuNum preference is
        // empty, the cached user is null and settings has finished.
        untilToast("退出成功");
        assertNull(MyApplication.mIMKit.getIMCore().getLoginUserId());
        assertEquals("", SPManager.getString("zhiyuNum", ""));
        assertNull(Cache.getUser());
        assertTrue(setup.isFinishing());

        // The tab view from before logout is reused. Settings now behave as logged out: account
        // security toasts 请先登录 and starts nothing, and the logout row opens LoginActivity and
        // closes settings.
        setup = open(tab.findViewById(R.id.rl_setup), SetupActivity.class);
        assertEquals("注册或登录", text(setup, R.id.set_logout));
        click(setup, R.id.rl_account_number);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        open(setup.findViewById(R.id.rl_loginout), LoginActivity.class);
        assertTrue(setup.isFinishing());
    }

    /** 我的 → 设置 → 账号安全 → the row's screen. */
    private static Activity accountSafe(Store.User u, int row, Class<? extends Activity> screen) throws Exception {
        loggedIn(u);
        Activity setup = open(myTab().findViewById(R.id.rl_setup), SetupActivity.class);
        Activity safe = open(setup.findViewById(R.id.rl_account_number), AccountSafeActivity.class);
        // The security screen must show the account's number before any row is tapped.
        assertEquals(u.account, text(safe, R.id.tv_account_before));
        return open(safe.findViewById(row), screen);
    }

    /** Taps the code button; the code the server then sent the number. */
    private static String sendCode(Activity a, int id, final String account) throws Exception {
        // The earlier code is kept so the wait ends only when a stored code exists and differs
        // from it, since the request reaches the server asynchronously.
        final String before = server.lastSmsCode(account);
        click(a, id);
        until(() -> server.lastSmsCode(account) != null && !server.lastSmsCode(account).equals(before));
        return server.lastSmsCode(account);
    }

    /** A code the server did not send. */
    private static String wrong(String code) {
        // Keeps the first five characters and swaps the sixth between '0' and anything else:
        // "482915" gives "482910", and "482910" gives "482911". The result differs from a
        // six-character code in its last place.
        return code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
    }

    private static String string(int id) {
        return app().getString(id);
    }

    @Test
    public void walletAsksForAPayPasswordFirstThenOpens() throws Exception {
        Store.User u = newUser("13930000040", "pw0040");
        loggedIn(u);
        // With no pay password set, the wallet row opens the set-pay-password screen instead of
        // the wallet.
        Activity set = open(myTab().findViewById(R.id.rl_wallet), SetPayPwdAcitivty.class);
        // "12ab56" contains letters and is refused with no screen started; six digits, "246810",
        // are accepted.
        type(set, R.id.frist_new_password, "12ab56");
        clickForToast(set, R.id.quie_first_pay, "密码格式错误");
        assertNull(nextStarted());
        type(set, R.id.frist_new_password, "246810");
        clickForToast(set, R.id.quie_first_pay, "设置成功");
        // Success shows in the preference flag and in the server's user record; then the wallet
        // starts and this screen finishes.
        assertEquals("1", SPManager.getString("user_is_pay_pwd", ""));
        assertEquals("1", u.is_pay_pwd);
        assertEquals("246810", u.payPassword);
        assertEquals(MyWalletActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    @Test
    public void payPasswordIsChangedWithTheCodeSentToThePhone() throws Exception {
        Store.User u = newUser("13930000020", "pw0020");
        Activity revise = accountSafe(u, R.id.rl_zy_password, RevisePasswordActivity.class);
        assertEquals(u.account, text(revise, R.id.account_iphone));
        String code = sendCode(revise, R.id.pay_code, u.account);
        // A code off by its last digit is refused with smscode_wrong, even with a valid six-digit
        // password.
        type(revise, R.id.new_pay_code, wrong(code));
        type(revise, R.id.new_password, "135790");
        clickForToast(revise, R.id.quie_revise_pay, string(R.string.smscode_wrong));
        type(revise, R.id.new_pay_code, code);
        // With the right code but a five-digit password, the format toast appears and the server's
        // payPassword stays null, so nothing was stored before the valid attempt.
        type(revise, R.id.new_password, "13579");
        clickForToast(revise, R.id.quie_revise_pay, "密码格式错误");
        assertNull(u.payPassword);
        type(revise, R.id.new_password, "135790");
        clickForToast(revise, R.id.quie_revise_pay, "修改成功");
        assertTrue(revise.isFinishing());
        assertEquals("135790", u.payPassword);
    }

    @Test
    public void phoneNumberIsChangedAndTheNextLoginUsesIt() throws Exception {
        Store.User u = newUser("13930000021", "pw0021");
        // A second account holds 13930000022, so that number counts as registered.
        newUser("13930000022", "pw0022");
        Activity revise = accountSafe(u, R.id.rl_account_change, RevisePhoneNumberActivity.class);
        assertEquals(u.account, text(revise, R.id.old_phoneNum));
        // With the new number empty, both the code button and confirm report account_empty. With a
        // number but no code, confirm asks for the code. For a registered number, both report
        // registered, even once a code is typed.
        clickForToast(revise, R.id.code, string(R.string.account_empty));
        clickForToast(revise, R.id.quie_revise_phone, string(R.string.account_empty));
        type(revise, R.id.new_phoneNum, "13930000022");
        clickForToast(revise, R.id.quie_revise_phone, string(R.string.smscode_empty));
        clickForToast(revise, R.id.code, string(R.string.registered));
        type(revise, R.id.new_phoneNum_code, "123456");
        clickForToast(revise, R.id.quie_revise_phone, string(R.string.registered));

        type(revise, R.id.new_phoneNum, "13930000023");
        // An unused number gets a real code; a wrong digit is refused before the right code
        // succeeds.
        String code = sendCode(revise, R.id.code, "13930000023");
        type(revise, R.id.new_phoneNum_code, wrong(code));
        clickForToast(revise, R.id.quie_revise_phone, string(R.string.smscode_wrong));
        type(revise, R.id.new_phoneNum_code, code);
        clickForToast(revise, R.id.quie_revise_phone, "修改成功");
        assertTrue(revise.isFinishing());
        // The new number is checked both in the server's user record and in the stored
        // user_account preference.
        assertEquals("13930000023", u.account);
        assertEquals("13930000023", SPManager.getString("user_account", ""));

        // The preferences are wiped and committed so the login starts with no session. The new
        // number with the old password must reach the main screen under the same zhiyuNum.
        SPManager.clear();
        SPManager.EditCommit();
        final Activity login = launch(LoginActivity.class, null);
        type(login, R.id.account, "13930000023");
        type(login, R.id.password, "pw0021");
        click(login, R.id.login);
        until(() -> login.isFinishing());
        assertEquals(MmainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(u.zhiyuNum, SPManager.getString("zhiyuNum", ""));
    }
}
