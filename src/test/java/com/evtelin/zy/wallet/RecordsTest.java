package com.evtelin.zy.wallet;

import android.app.Activity;
import android.widget.ListView;

import com.evtelin.zy.R;
import com.evtelin.zy.my.Activity.MyLucklyInfoActivity;
import com.evtelin.zy.my.Activity.MyWalletInfoActivity;
import com.evtelin.zy.my.Activity.RedpaperInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet's three record lists: newest first, a page at a time by the last row's id, pull-down reloads. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends WalletTestBase {

    @Test
    public void tradesPageAndRefresh() throws Exception {
        final Store.User u = walletUser("13940000011");
        for (int i = 1; i <= 12; i++) grabbed(u, i + ".00", 0);
        Activity trades = click(wallet(), R.id.wallet_info);
        assertTrue(trades instanceof MyWalletInfoActivity);
        pages(trades, 12, "+12.0元", "+1.0元", () -> grabbed(u, "20.00", 0), "+20.0元");
    }

    @Test
    public void redPacketsPageAndRefresh() throws Exception {
        final Store.User u = walletUser("13940000012");
        for (int i = 1; i <= 11; i++) grabbed(u, "0." + (10 + i), 0);
        Activity rpks = click(wallet(), R.id.wallet_redpater);
        assertTrue(rpks instanceof RedpaperInfoActivity);
        pages(rpks, 11, "+0.21元", "+0.11元", () -> grabbed(u, "3.30", 0), "+3.3元");
    }

    @Test
    public void luckyPrizesPageAndRefresh() throws Exception {
        final Store.User u = walletUser("13940000013");
        for (int i = 1; i <= 11; i++) won(u, "三等奖", i, 20 - i);
        Activity wars = click(wallet(), R.id.gyj_dengji);
        assertTrue(wars instanceof MyLucklyInfoActivity);
        pages(wars, 11, "金币：11.0", "金币：1.0", () -> won(u, "一等奖", 99, 1), "广运奖：一等奖");
    }

    @Test
    public void emptyRecordsSaySoAndRefreshOnceFilled() throws Exception {
        Store.User u = walletUser("13940000014");
        Activity wallet = wallet();
        int[] entries = {R.id.wallet_info, R.id.wallet_redpater, R.id.gyj_dengji};
        String[] empty = {"你都还没有抢过红包吧，赶紧行动", "你还没有抢红包呢，赶紧行动吧", "你还没有获奖，努力吧"};
        PullToRefreshListView[] lists = new PullToRefreshListView[3];
        for (int i = 0; i < 3; i++) {
            lists[i] = (PullToRefreshListView) click(wallet, entries[i]).findViewById(R.id.listView_info);
            untilToast(empty[i]);
            final int shown = ShadowToast.shownToastCount();
            lists[i].setRefreshing();
            until(() -> ShadowToast.shownToastCount() > shown);
            assertEquals(empty[i], ShadowToast.getTextOfLatestToast());
        }
        grabbed(u, "1.00", 0);
        won(u, "三等奖", 5, 1);
        for (PullToRefreshListView list : lists) {
            list.setRefreshing();
            untilRows(list, 1);
        }
    }

    @Test
    public void failedAndRefusedRepliesEndTheRefreshWithAMessage() throws Exception {
        Store.User u = walletUser("13940000015");
        for (int i = 1; i <= 11; i++) {
            grabbed(u, i + ".00", 0);
            won(u, "三等奖", i, 20 - i);
        }
        Activity wallet = wallet();
        int dispatchers = dispatchers();
        for (int entry : new int[] {R.id.wallet_info, R.id.wallet_redpater, R.id.gyj_dengji}) {
            loggedIn(u);
            final PullToRefreshListView list =
                    (PullToRefreshListView) click(wallet, entry).findViewById(R.id.listView_info);
            untilRows(list, 10);
            pullsEndOfflineAndRefused(list);
        }
        // the lists and their refreshes went through the app's one request queue
        assertTrue(dispatchers() <= dispatchers);
    }

    @Test
    public void aTradeWithoutRemarkShowsItsMethod() throws Exception {
        Store.User u = walletUser("13940000016");
        grabbed(u, "1.00", 0);
        synchronized (server.store) {
            server.store.trades.get(server.store.trades.size() - 1).traremark = null;
        }
        PullToRefreshListView list =
                (PullToRefreshListView) click(wallet(), R.id.wallet_info).findViewById(R.id.listView_info);
        untilRows(list, 1);
        assertEquals(Arrays.asList("交易方式：红包", "+1.0元", day(0) + " 12:00"), row(list, 0));
    }

    /**
     * The screen shows the newest ten rows; reaching the last row loads the older ones after it (total in all),
     * reaching it again toasts 没有数据了; after a new record, pull-down shows the first page again with the new row on top.
     */
    private static void pages(Activity screen, int total, String newest, String oldest, Runnable addOne, String added)
            throws Exception {
        final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.listView_info);
        untilRows(list, 10);
        assertTrue(row(list, 0).toString(), row(list, 0).contains(newest));
        toLastRow(list);
        untilRows(list, total);
        toLastRow(list);
        assertTrue(row(list, rows(list) - 1).toString(), row(list, rows(list) - 1).contains(oldest));
        untilToast("没有数据了");
        later(1000);
        addOne.run();
        list.setRefreshing();
        untilRows(list, 10);
        assertTrue(row(list, 0).toString(), row(list, 0).contains(added));
    }

    /** The texts of the row at the position, scrolled into view. */
    private static List<String> row(PullToRefreshListView list, int position) {
        ListView lv = list.getRefreshableView();
        lv.setSelection(position);
        later(50);
        return texts(lv.getChildAt(position - lv.getFirstVisiblePosition()));
    }
}
