/*
 * Robolectric tests of cash-out. Each test makes a wallet user with a grabbed balance and opens
 * the Alipay form through form(). It fills the form with fill(), passes the pay-password dialog
 * with confirm(), and checks the toasts, the server's last trade and the wallet balance. fill and
 * confirm act on the form that form() returns, so form() comes first.
 */
package com.evtelin.zy.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.evtelin.zy.R;
import com.evtelin.zy.my.Activity.CashEdixtActivity;
import com.evtelin.zy.my.Activity.WalletCashActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import zyserver.Store;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提现: from the wallet to the cash-out list, its Alipay form, the pay password and the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class CashTest extends WalletTestBase {

    @Test
    public void cashOutLowersTheBalanceListsTheRecordAndRemembersTheAccount() throws Exception {
        Store.User u = walletUser("13940000021");
        grabbed(u, "20.00", 1);
        Activity form = form();
        // Cashing out 12.5 of the 20.00 balance leaves 7.5, which is checked at the end.
        fill(form, "zfb21@example.com", "张三", "12.5");
        confirm(form, PAY_PWD, BUTTON_POSITIVE);
        untilToast("提现成功，请耐心等待");
        // A successful cash-out finishes the form.
        assertTrue(form.isFinishing());

        // The form's success starts the cash list, which opened() follows.
        Activity cash = opened();
        assertTrue(cash instanceof WalletCashActivity);
        PullToRefreshListView list = (PullToRefreshListView) cash.findViewById(R.id.listView_cash);
        untilRows(list, 1);
        assertEquals(Arrays.asList("提现金额：12.5元", "处理中"), texts(list.getRefreshableView().getChildAt(0)).subList(0, 2));
        // The store is read under its lock so the server cannot change the trades meanwhile.
        synchronized (server.store) {
            Store.Trade out = server.store.trades.get(server.store.trades.size() - 1);
            assertEquals(Arrays.asList(u.zhiyuNum, "2", "12.5"), Arrays.asList(out.zhiyuNum, out.tratype, out.tramoney));
        }
        // Clicking 提现 again opens a form prefilled with the account used last.
        Activity again = click(cash, R.id.cash_fs);
        assertEquals("zfb21@example.com", text(again, R.id.zfb_account));
        assertEquals("张三", text(again, R.id.zfb_name));
        // 20.00 - 12.5 = 7.5.
        assertEquals("7.5", text(wallet(), R.id.wallet_coinspare));
    }

    @Test
    public void cashOutChecksTheFormThePayPasswordAndTheBalance() throws Exception {
        Store.User u = walletUser("13940000022");
        grabbed(u, "20.00", 1);
        Activity form = form();
        String[] missing = {"支付宝账号不能为空", "支付宝的姓名不能为空", "提现金额不能为空"};
        String[] fields = new String[3], values = {"zfb22@example.com", "李四", "15"};
        // The fields start null and gain one value per pass. The first pass leaves the account
        // empty, the second the name, and the third the amount, so each pass expects the next
        // message.
        for (int i = 0; i < 3; i++) {
            fill(form, fields[0], fields[1], fields[2]);
            form.findViewById(R.id.quie_cash).performClick();
            untilToast(missing[i]);
            fields[i] = values[i];
        }
        fill(form, fields[0], fields[1], fields[2]);
        // The negative button cancels before the password is checked.
        confirm(form, PAY_PWD, BUTTON_NEGATIVE);
        untilToast("取消提现");
        confirm(form, "", BUTTON_POSITIVE);
        untilToast("支付密码不能为空");
        confirm(form, "000000", BUTTON_POSITIVE);
        untilToast("支付密码错误");
        // 20.01 is just above the 20.00 balance.
        fill(form, fields[0], fields[1], "20.01");
        confirm(form, PAY_PWD, BUTTON_POSITIVE);
        untilToast("余额不足");
        assertFalse(form.isFinishing());
        // After the refusal the wallet still shows the whole balance.
        assertEquals("20.0", text(wallet(), R.id.wallet_coinspare));
    }

    @Test
    public void failedAndRefusedRepliesEndTheRefreshWithAMessage() throws Exception {
        Store.User u = walletUser("13940000023");
        grabbed(u, "30.00", 1);
        // Eleven direct 1-unit cash-outs give more rows than the list's first page of 10.
        for (int i = 0; i < 11; i++) {
            post("/psn/saveCash", "{\"zhiyuNum\":\"" + u.zhiyuNum + "\",\"pay_pwd\":\"" + PAY_PWD
                    + "\",\"cash_account\":\"zfb23@example.com\",\"cash_name\":\"王五\",\"quantity\":\"1\"}");
        }
        final PullToRefreshListView list =
                (PullToRefreshListView) click(wallet(), R.id.wallet_cash).findViewById(R.id.listView_cash);
        untilRows(list, 10);
        // Records the request-dispatcher count, so the pulls below are shown not to start more
        // dispatchers.
        int dispatchers = dispatchers();
        pullsEndOfflineAndRefused(list);
        // the refreshes went through the app's one request queue
        assertTrue(dispatchers() <= dispatchers);
    }

    /**
     * The Alipay form as 提现 (at a balance of 11 or more) and 提现到支付宝 open it; the empty list's pull-down closes,
     * the list screen closes.
     */
    private static Activity form() throws Exception {
        Activity cash = click(wallet(), R.id.wallet_cash);
        untilToast("你还没有提现过，赶紧提现吧");
        final PullToRefreshListView list = (PullToRefreshListView) cash.findViewById(R.id.listView_cash);
        // A pull-down on the empty list must still end its refresh.
        list.setRefreshing();
        until(() -> !list.isRefreshing());
        Activity form = click(cash, R.id.cash_fs);
        assertTrue(form instanceof CashEdixtActivity);
        // Opening the form from the list closes the list.
        assertTrue(cash.isFinishing());
        assertEquals("", text(form, R.id.zfb_account));
        return form;
    }

    private static void fill(Activity form, String account, String name, String amount) {
        ((EditText) form.findViewById(R.id.zfb_account)).setText(account);
        ((EditText) form.findViewById(R.id.zfb_name)).setText(name);
        ((EditText) form.findViewById(R.id.cash_je)).setText(amount);
    }

    /** 确认提现, then the pay password typed into the dialog it opens and one of its buttons pressed. */
    private static void confirm(Activity form, String password, int button) {
        form.findViewById(R.id.quie_cash).performClick();
        // Runs the posted work so the password dialog exists before it is read.
        later(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入支付密码", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(button).performClick();
        // Runs whatever the button click posted before the caller checks the toast.
        later(0);
    }
}
