/*
 * Tests the article page, SurpriseContentActivity, and the screens it opens: the comments page,
 * the report list, the share panel and the red-packet quiz. The tests take an article from advert,
 * open it with article, tap views, then wait on toasts, view levels or store fields, since replies
 * are asynchronous. Counts on screen are compared with the server's data, likes as favonum plus
 * favos.size() and comments counted by adid. comments reads comment text from the adapter, pull
 * synthesises a drag, and quiz, answer and grab drive the red-packet flow. grab posts straight to
 * the server on behalf of another user.
 */
package com.evtelin.zy.surprise;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ChattingFragment;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.surprise.activity.RedPaperActivity;
import com.evtelin.zy.surprise.bean.Comment;
import com.evtelin.zy.surprise.fragment.SurpriseContentActivity;
import com.evtelin.zy.view.refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zyserver.AdvertPaths;
import zyserver.AdvertPaths.Advert;
import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends NewsTestBase {

    /**
     * Counts the server's stored comments whose adid matches the article; the page's comment count
     * must equal this.
     */
    private static int commnum(Advert a) {
        int n = 0;
        for (AdvertPaths.Comment c : server.store.news.comments) if (c.adid == a.adid) n++;
        return n;
    }

    /**
     * The like and collect icons show their state as a drawable level, read below as 0 for off and
     * 1 for on.
     */
    private static int level(Activity a, int id) {
        return ((ImageView) a.findViewById(id)).getDrawable().getLevel();
    }

    /** The comment texts of a comment list's rows (scrolled to or not). */
    private static List<String> comments(ListView list) {
        List<String> out = new ArrayList<>();
        // Items are taken from the adapter rather than child views, so rows not scrolled into view
        // are counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((Comment) list.getAdapter().getItem(i)).getCommtxt());
        return out;
    }

    private static List<String> rows(Activity d) {
        // The pull-to-refresh wrapper holds the real ListView, reached through getRefreshableView.
        return comments(((PullToRefreshListView) d.findViewById(R.id.surprise_content_discuss_list)).getRefreshableView());
    }

    private static void untilRows(Activity d, int count) throws Exception {
        // Waits for both the row count and the header's counter to read count, since the list and
        // the counter are updated separately.
        until(() -> rows(d).size() == count && text(d, R.id.discuss_top_content_num).equals("" + count));
    }

    /** Pulls the list down past its header, as a finger does. */
    private static void pull(View list) {
        // Each pair is an action and a y coordinate, with x fixed at 50 and event time at 0: down
        // at 10, moves to 200 and 400, up at 400, a 390-pixel drag.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
    }

    @Test
    public void articlePageShowsCountsRedPacketOrBannerAndComments() throws Exception {
        Advert a = advert("手机电池省电的五个小习惯");
        // The dispatcher count is taken before opening, so no growth afterwards shows the page
        // made no new request queue.
        int dispatchers = dispatchers();
        SurpriseContentActivity page = article(a.adid);
        // the article and its comments came through the app's one request queue
        assertTrue(dispatchers() <= dispatchers);
        assertEquals(a.url, shadowOf((android.webkit.WebView) page.findViewById(R.id.surprise_content_web)).getLastLoadedUrl());
        // A sum of 0 means neither like nor collect is marked for a logged-out reader.
        assertEquals(0, level(page, R.id.surprise_content_click_img) + level(page, R.id.surprise_content_collection_img));
        // The like count shown is favonum plus the readers in favos.
        assertEquals("" + (a.favonum + a.favos.size()), text(page, R.id.surprise_content_gread_num));
        View discuss = page.findViewById(R.id.surprise_content_discuss); // (a comment row's like count has the same id)
        assertEquals("" + commnum(a), ((TextView) discuss.findViewById(R.id.surprise_content_discuss_num)).getText());
        // a red packet: its bar, no ad banner; the comments under it, the pinned one first
        assertTrue(shown(page, R.id.ll_banner));
        assertFalse(shown(page, R.id.bannerContainer));
        assertEquals("领取红包", text(page, R.id.get_moeny));
        assertEquals("亮度这条真有用", comments((ListView) page.findViewById(R.id.listView_comm)).get(0));

        // logged out: collecting, reporting, the red packet and commenting need a login
        click(page, R.id.surprise_content_collection);
        toasted("登入后才能收藏");
        click(page, R.id.surprise_content_more);
        toasted("登入后才能举报");
        // The red-packet bar toasts a login request too, and the comment button on the comments
        // page answers with 请登入.
        click(page, R.id.ll_banner);
        toasted("登入后才能领取");
        click(page, R.id.more_comm);
        Activity d = follow(nextStarted());
        ((EditText) d.findViewById(R.id.surprise_content_discuss_footer_et)).setText("看完了");
        click(d, R.id.surprise_content_discuss_footer_btn);
        toasted("请登入");

        // no red packet, no comments: the ad banner (the GDT stand-in has no ad) and no_comm
        SurpriseContentActivity other = article(advert("周末社区羽毛球赛报名开始").adid);
        // An article with no red packet shows the ad container instead of the bar, and the no_comm
        // view instead of a list.
        assertFalse(shown(other, R.id.ll_banner));
        assertTrue(shown(other, R.id.bannerContainer));
        assertTrue(shown(other, R.id.no_comm));
    }

    @Test
    public void likeCollectAndCommentLikeToggle() throws Exception {
        Store.User u = login("13910000101");
        Advert a = advert("家用路由器怎么摆放信号最好");
        // likes is counted before the tap so the page can be expected to show one more, and the
        // reader's zhiyuNum must appear in favos.
        int likes = a.favonum + a.favos.size();
        SurpriseContentActivity page = article(a.adid);
        click(page, R.id.surprise_content_click);
        until(() -> level(page, R.id.surprise_content_click_img) == 1);
        assertTrue(a.favos.contains(u.zhiyuNum));
        assertEquals("" + (likes + 1), text(page, R.id.surprise_content_gread_num));
        // opened again the page shows this reader's like; a tap takes it back
        SurpriseContentActivity again = article(a.adid);
        click(again, R.id.surprise_content_click);
        until(() -> level(again, R.id.surprise_content_click_img) == 0 && !a.favos.contains(u.zhiyuNum));

        // The count before collecting is kept: saving puts the article at index 0 of colls, and
        // cancelling brings the count back.
        int colls = server.store.colls.size();
        click(page, R.id.surprise_content_collection);
        untilToast("收藏成功");
        assertEquals(1, level(page, R.id.surprise_content_collection_img));
        assertEquals(a.adid, server.store.colls.get(0).adid);
        click(page, R.id.surprise_content_collection);
        untilToast("取消收藏");
        assertEquals(0, level(page, R.id.surprise_content_collection_img));
        assertEquals(colls, server.store.colls.size());

        // a comment under the article: its like icon and count
        ListView list = (ListView) page.findViewById(R.id.listView_comm);
        AdvertPaths.Comment c = null;
        // The first stored comment for this article is expected as row 0 of the page's list; its
        // like count before the tap is kept so the row can be checked for commfavo + 1.
        for (AdvertPaths.Comment each : server.store.news.comments) if (each.adid == a.adid && c == null) c = each;
        int commfavo = c.commfavo;
        list.getChildAt(0).findViewById(R.id.surprise_content_discuss_num_img).performClick();
        until(() -> texts(list.getChildAt(0)).contains("" + (commfavo + 1)));
        assertTrue(c.likedBy.contains(u.zhiyuNum));
    }

    @Test
    public void commentsPageSortsPostsAndRefreshes() throws Exception {
        Store.User u = login("13910000102");
        Advert a = advert("手机电池省电的五个小习惯");
        // Tapping the discussion area opens the comments page, whose rows must first match the
        // server's count with the pinned comment on top.
        article(a.adid).findViewById(R.id.surprise_content_discuss).performClick();
        Activity d = follow(nextStarted());
        int n = commnum(a);
        untilRows(d, n);
        assertEquals("亮度这条真有用", rows(d).get(0));

        // An empty comment is refused with 请输入评论 before the real one is posted.
        click(d, R.id.surprise_content_discuss_footer_btn);
        toasted("请输入评论");
        String mine = "调低亮度以后一天一充";
        ((EditText) d.findViewById(R.id.surprise_content_discuss_footer_et)).setText(mine);
        click(d, R.id.surprise_content_discuss_footer_btn);
        untilRows(d, n + 1);
        assertEquals(mine, rows(d).get(0));
        // The posted comment is the last one in the server's list and carries the reader's name.
        AdvertPaths.Comment posted = server.store.news.comments.get(server.store.news.comments.size() - 1);
        assertEquals(Arrays.asList(mine, u.name), Arrays.asList(posted.commtxt, posted.name));

        // 最新: the pinned comment, then the newest; 热门: the most liked after the pinned one
        later(10);
        // 最新 (img2) places the new comment at index 1, right after the pinned one. 热门 (img1)
        // places it at index n, the last of n + 1 rows, since it has no likes.
        click(d, R.id.title_content_img2);
        until(() -> rows(d).indexOf(mine) == 1);
        later(10);
        click(d, R.id.title_content_img1);
        until(() -> rows(d).indexOf(mine) == n);

        // someone else comments; pulling the list down shows it
        Store.User other = newUser("13910000104", "pw0104");
        // Another user's comment is posted straight to the server, so the page can only learn of
        // it by refreshing.
        post("/advert/saveComm", "{\"adid\":" + a.adid + ",\"zhiyuNum\":\"" + other.zhiyuNum + "\",\"commtxt\":\"我也试试\"}");
        View list = d.findViewById(R.id.surprise_content_discuss_list);
        pull(list);
        untilRows(d, n + 2);
        assertTrue(rows(d).contains("我也试试"));

        // a pull whose reply fails still closes the refresh
        offline(() -> {
            pull(list);
            // The header must show 正在刷新… while the refresh runs and must stop showing it once the
            // reply fails.
            assertTrue(texts(list).contains("正在刷新…"));
            until(() -> !texts(list).contains("正在刷新…"));
            return null;
        });
    }

    @Test
    public void reportTakesAReasonOnce() throws Exception {
        Store.User u = login("13910000103");
        Advert a = advert("记账一个月后我发现的事");
        SurpriseContentActivity page = article(a.adid);
        click(page, R.id.surprise_content_more);
        Activity report = follow(nextStarted());
        ListView reasons = (ListView) report.findViewById(R.id.listView_report);
        // Row 3's first text is 标题夸张. Choosing position 3 stores "3" under the key zhiyuNum:adid.
        assertEquals("标题夸张", texts(reasons.getChildAt(3)).get(0));
        // Saving before a reason is picked toasts a reminder and sends nothing.
        click(report, R.id.title_layout_save);
        toasted("你还没有选择举报类型");
        reasons.performItemClick(reasons.getChildAt(3), 3, 3);
        click(report, R.id.title_layout_save);
        untilToast("举报成功");
        assertTrue(report.isFinishing());
        assertEquals("3", server.store.news.reports.get(u.zhiyuNum + ":" + a.adid));

        // the same account reporting the same article again: 211 and its message
        click(page, R.id.surprise_content_more);
        Activity again = follow(nextStarted());
        ListView list = (ListView) again.findViewById(R.id.listView_report);
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(again, R.id.title_layout_save);
        untilToast("你已经举报过这篇文章了");
        assertFalse(again.isFinishing());
    }

    @Test
    public void shareGoesIntoAFriendsChatAndOpens() throws Exception {
        Store.User me = newUser("13910000301", "pw0301"), friend = newUser("13910000302", "pw0302");
        // A friend request followed by its acceptance gives the user exactly one friend, which the
        // picker below must list.
        post("/user/addFriend", "{\"user_account\":\"" + me.zhiyuNum + "\",\"friend_account\":\"" + friend.zhiyuNum + "\"}");
        post("/user/makeSureFriend", "{\"user_account\":\"" + friend.zhiyuNum + "\",\"friend_account\":\"" + me.zhiyuNum + "\",\"handle\":\"1\"}");
        loggedIn(me);
        MyApplication.getInstance().initIMKit(me.zhiyuNum, MyApplication.APP_KEY);
        Advert a = advert("城郊徒步路线推荐");
        // The share tap is made while the store is held, so the page has no article data yet and
        // answers with the errer string.
        synchronized (server.store) { // the share button before the article has come
            click(launch(SurpriseContentActivity.class, new Intent().putExtra("adid", a.adid)), R.id.surprise_content_surprise);
        }
        toasted(app().getString(R.string.errer));
        article(a.adid).findViewById(R.id.surprise_content_surprise).performClick();
        Activity panel = follow(nextStarted());
        GridView grid = (GridView) panel.findViewById(R.id.shard_more_grid);
        // 指遇, once the panel has the article's title and cover from the server: the friend picker in share mode
        until(() -> grid.performItemClick(grid.getChildAt(4), 4, 0) && shadowOf(app()).peekNextStartedActivity() != null);
        Intent pick = nextStarted();
        assertEquals(Arrays.asList(a.url, a.coverimg, a.title), Arrays.asList(pick.getStringExtra("url"), pick.getStringExtra("img"), pick.getStringExtra("title")));
        Activity friends = follow(pick);
        ListView list = (ListView) friends.findViewById(R.id.friend_listview);
        until(() -> list.getChildCount() == 1);
        // Choosing the only friend sends the share and closes the picker.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(friends.isFinishing());

        // in that chat the share shows its title and opens the article
        Activity chat = follow(MyApplication.getInstance().getIMKit().getChattingActivityIntent(friend.zhiyuNum));
        later(10);
        ListView messages = (ListView) chat.findViewById(ChattingFragment.ID_MESSAGE_LIST);
        // The share card is the first child of the last message row.
        View share = ((ViewGroup) messages.getChildAt(messages.getChildCount() - 1)).getChildAt(0);
        assertTrue(texts(share).contains(a.title));
        // readnum is kept so that opening the shared article can be seen to count one more read on
        // the server.
        int reads = a.readnum;
        share.performClick();
        Activity page = follow(nextStarted());
        until(() -> loaded(page) && a.readnum == reads + 1);
    }

    /** The quiz opened from the article page's red-packet bar, once its question has come. */
    private static RedPaperActivity quiz(SurpriseContentActivity page) throws Exception {
        // The quiz opens from the page's red-packet bar and is returned only once its question
        // text has arrived.
        later(10);
        click(page, R.id.ll_banner);
        RedPaperActivity quiz = (RedPaperActivity) follow(nextStarted());
        until(() -> text(quiz, R.id.readPackets_question).length() > 0);
        return quiz;
    }

    private static void answer(RedPaperActivity quiz, int choice) {
        quiz.findViewById(choice).performClick();
        click(quiz, R.id.readPackets_sure);
    }

    private static void grab(Store.User u, Advert a) throws Exception {
        post("/advert/clickRpk", "{\"adid\":\"" + a.adid + "\",\"zhiyuNum\":\"" + u.zhiyuNum + "\"}");
    }

    @Test
    public void redPacketRightWrongTakenAndNoneLeft() throws Exception {
        Store.User u = login("13910000201");
        Advert a = advert("十分钟做好的早餐");
        int left = a.packet.left;
        SurpriseContentActivity page = article(a.adid);
        RedPaperActivity quiz = quiz(page);
        // The quiz window shows the question, its three choices and the confirm button, in that
        // order.
        assertEquals(Arrays.asList("哪一样不是早餐？", "燕麦牛奶", "鸡蛋三明治", "夜宵烧烤", "确定"), texts(quiz.getWindow().getDecorView()));
        answer(quiz, R.id.threadChoose); // the third answer is the right one here
        toasted("回答正确");
        untilToast("恭喜您抢到2.00元");
        // A won packet lowers left by one and adds a red-packet record and a trade of type "1" for
        // 2.00.
        assertEquals(left - 1, a.packet.left);
        Store.Rpk rpk = server.store.rpks.get(server.store.rpks.size() - 1);
        Store.Trade t = server.store.trades.get(server.store.trades.size() - 1);
        assertEquals(Arrays.asList(a.title, "2.00", "1", "2.00"), Arrays.asList(rpk.title, rpk.quantity, t.tratype, t.tramoney));
        // the page still offers it: a second grab is refused (601); opened again the page knows
        answer(quiz(page), R.id.threadChoose);
        untilToast("已经抢过该红包了");
        SurpriseContentActivity again = article(a.adid);
        assertEquals("你已经抢过该红包", text(again, R.id.get_moeny));
        click(again, R.id.ll_banner);
        toasted("你已经抢过红包了");

        Advert film = advert("本周值得一看的三部电影");
        page = article(film.adid);
        quiz = quiz(page);
        answer(quiz, R.id.firstChoose); // B is right
        toasted("回答错误");
        assertTrue(quiz.isFinishing());
        // others take all but one; the last goes while this user is answering
        for (int i = 3; film.packet.left > 1; i++) grab(newUser("1391000020" + i, "pw"), film);
        quiz = quiz(page);
        grab(newUser("13910000209", "pw"), film);
        answer(quiz, R.id.secChoose);
        untilToast("红包已经抢完了");
        // The losing user is never recorded in grabbedBy, and a newly opened page reports the
        // packet as gone.
        assertFalse(film.packet.grabbedBy.contains(u.zhiyuNum));
        again = article(film.adid);
        assertEquals("红包已经抢完", text(again, R.id.get_moeny));
        click(again, R.id.ll_banner);
        toasted("红包已经抢完了");
    }
}
