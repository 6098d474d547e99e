/*
 * Robolectric tests of the lucky-draw list. Expected values are computed from the store's wars
 * dated yesterday, then the screen's header, grade counts, pages of 10 rows and end-of-data toast
 * are checked. The tests also cover the empty case and failed replies.
 */
package com.evtelin.zy.wallet;

import android.app.Activity;

import com.evtelin.zy.R;
import com.evtelin.zy.my.Activity.LuckySevenActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 广运奖名单: yesterday's draw as the server holds it. */
@RunWith(RobolectricTestRunner.class)
public class LuckyTest extends WalletTestBase {

    @Test
    public void luckyListShowsYesterdaysShareCountsAndPagedWinners() throws Exception {
        loggedIn(newUser("13940000031", "pw31"));
        int[] grades = new int[3];
        double share = 0;
        List<Store.War> won = yesterdays();
        for (Store.War w : won) {
            // Each grade name is three characters long, so indexOf divided by 3 gives 0, 1 or 2;
            // for example, 二等奖 is found at 3, giving grade 1.
            grades["一等奖二等奖三等奖".indexOf(w.wartype) / 3]++;
            // share is a double, so the header shows Double.toString of the sum, such as 15.0.
            share += w.war;
        }
        final Activity lucky = fromMyTab(R.id.rl_lucygiving);
        assertTrue(lucky instanceof LuckySevenActivity);
        final String header = "昨日广告分成：" + share + "元，共有" + won.size() + "人中奖";
        until(() -> text(lucky, R.id.yesterday_all_money).equals(header));
        assertEquals("一等奖" + grades[0] + "人，二等奖" + grades[1] + "人，三等奖" + grades[2] + "人",
                text(lucky, R.id.yesterday_num_people));
        PullToRefreshListView list = (PullToRefreshListView) lucky.findViewById(R.id.listView_lucky);
        untilRows(list, 10);
        List<String> first = texts(list.getRefreshableView().getChildAt(0));
        // The first row is expected to be 小遇's first prize.
        assertTrue(first.toString(), first.contains("小遇") && first.contains("一等奖"));
        // Scrolling to the last row loads the next page until every winner is listed. The second
        // scroll finds no more and toasts.
        toLastRow(list);
        untilRows(list, won.size());
        toLastRow(list);
        untilToastLater("已经没有数据了，亲！！！");
    }

    @Test
    public void noWinnersYesterdaySaysSoAndClosesTheRefresh() throws Exception {
        loggedIn(newUser("13940000032", "pw32"));
        List<Store.War> won = yesterdays();
        // Yesterday's wars are removed under the lock, and the finally restores them so later
        // tests still see the seeded draw.
        synchronized (server.store) {
            server.store.wars.removeAll(won);
        }
        try {
            Activity lucky = fromMyTab(R.id.rl_lucygiving);
            untilToast("昨天没有人中奖");
            final PullToRefreshListView list = (PullToRefreshListView) lucky.findViewById(R.id.listView_lucky);
            assertEquals(0, rows(list));
            list.setRefreshing();
            until(() -> !list.isRefreshing());
        } finally {
            synchronized (server.store) {
                server.store.wars.addAll(won);
            }
        }
    }

    @Test
    public void aFailedReplyEndsTheRefreshWithAMessage() throws Exception {
        loggedIn(newUser("13940000033", "pw33"));
        final PullToRefreshListView list =
                (PullToRefreshListView) fromMyTab(R.id.rl_lucygiving).findViewById(R.id.listView_lucky);
        untilRows(list, 10);
        int dispatchers = dispatchers();
        // The pulls run with the server unreachable, and each one must end with the server-error
        // message.
        offline(() -> {
            pullsEndWithServerError(list);
            return null;
        });
        // the refreshes went through the app's one request queue
        assertTrue(dispatchers() <= dispatchers);
    }

    private static List<Store.War> yesterdays() {
        List<Store.War> out = new ArrayList<>();
        synchronized (server.store) {
            for (Store.War w : server.store.wars) {
                // A war counts as yesterday's when its opertime starts with day(1).
                if (w.opertime.startsWith(day(1))) out.add(w);
            }
        }
        return out;
    }
}
