package com.evtelin.zy.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evtelin.zy.AppTestBase;
import com.evtelin.zy.R;
import com.evtelin.zy.main.activity.MmainActivity;
import com.evtelin.zy.utils.SPManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** What the wallet tests share: accounts with a pay password and money, the screens as the 我的 tab opens them. */
abstract class WalletTestBase extends AppTestBase {

    static final String PAY_PWD = "135790";

    /** A new account whose pay password is set as SetPayPwdAcitivty sets it, logged in. */
    static Store.User walletUser(String account) throws Exception {
        Store.User u = newUser(account, "pw" + account);
        post("/user/setWpwd", "{\"account\":\"" + account + "\",\"pay_pwd\":\"" + PAY_PWD + "\",\"zhiyuNum\":\"" + u.zhiyuNum + "\"}");
        loggedIn(u);
        return u;
    }

    /** A red packet of yuan grabbed daysAgo days ago, recorded as the news paths record a grab: an Rpk and an income Trade. */
    static void grabbed(Store.User u, String yuan, int daysAgo) {
        synchronized (server.store) {
            Store.Rpk k = new Store.Rpk();
            k.id = server.store.nextId();
            k.title = "红包文章" + k.id;
            k.quantity = yuan;
            k.opertime = day(daysAgo) + " 12:00";
            k.zhiyuNum = u.zhiyuNum;
            server.store.rpks.add(k);
            Store.Trade t = new Store.Trade();
            t.id = server.store.nextId();
            t.tratype = "1";
            t.tramoney = yuan;
            t.traremark = "抢红包：" + k.title;
            t.u_traway = "红包";
            t.tratime = k.opertime;
            t.zhiyuNum = u.zhiyuNum;
            server.store.trades.add(t);
        }
    }

    /** A lucky-draw prize the user won in the draw of daysAgo days ago. */
    static void won(Store.User u, String grade, double coins, int daysAgo) {
        synchronized (server.store) {
            Store.War w = new Store.War();
            w.id = server.store.nextId();
            w.name = u.name;
            w.wartype = grade;
            w.war = coins;
            w.opertime = day(daysAgo) + " 21:00";
            w.zhiyuNum = u.zhiyuNum;
            server.store.wars.add(w);
        }
    }

    /** The screen a row of the 我的 tab opens, as the user reaches it from the main screen. */
    static Activity fromMyTab(int row) throws Exception {
        MmainActivity main = launch(MmainActivity.class, null);
        main.findViewById(R.id.main_tab_my).performClick();
        later(0);
        main.findViewById(row).performClick();
        return opened();
    }

    /** The wallet as 我的钱包 opens it, once getUWInfo has answered. */
    static Activity wallet() throws Exception {
        final Activity wallet = fromMyTab(R.id.rl_wallet);
        until(() -> !text(wallet, R.id.wallet_probability).isEmpty());
        return wallet;
    }

    /** The screen the last click opened. */
    static Activity opened() throws Exception {
        Intent next = nextStarted();
        assertNotNull("nothing started", next);
        return follow(next);
    }

    static Activity click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        later(0);
        return opened();
    }

    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static int rows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter() == null ? 0 : list.getRefreshableView().getAdapter().getCount();
    }

    static void untilRows(final PullToRefreshListView list, final int n) throws Exception {
        until(() -> {
            later(20);
            return rows(list) == n;
        });
    }

    /** Waits for the toast while the clock runs on, for toasts a screen posts with a delay. */
    static void untilToastLater(final String text) throws Exception {
        until(() -> {
            later(50);
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Scrolls the list to its last row, as a user's pull-up reaches it. */
    static void toLastRow(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        lv.setSelection(lv.getAdapter().getCount() - 1);
        later(50);
    }

    /** A pull-down, then a pull-up from the list's top: each refresh ends, with 服务器异常 (which shows it ran). */
    static void pullsEndWithServerError(PullToRefreshListView list) throws Exception {
        ShadowToast.reset();
        list.setRefreshing();
        endsWithServerError(list);
        list.getRefreshableView().setSelection(0);
        later(50);
        toLastRow(list);
        endsWithServerError(list);
    }

    private static void endsWithServerError(final PullToRefreshListView list) throws Exception {
        until(() -> !list.isRefreshing());
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /** The pulls above while the server can't be reached, then while it doesn't know the logged-in number. */
    static void pullsEndOfflineAndRefused(final PullToRefreshListView list) throws Exception {
        offline(() -> {
            pullsEndWithServerError(list);
            return null;
        });
        unknownToServer();
        pullsEndWithServerError(list);
    }

    /** The logged-in number becomes one the server doesn't know, which it answers with 201 用户不存在. */
    static void unknownToServer() {
        SPManager.getInstance(app()).setString("zhiyuNum", "0");
        SPManager.EditCommit();
    }
}
