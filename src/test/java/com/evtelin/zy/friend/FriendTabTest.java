/*
 * Robolectric tests that drive the friend tab, a user's profile and the chat page against the
 * server running in this JVM. Users and friendships are made through the server's own paths, and
 * the user is stored as logged in before any screen is launched. The tests then click views and
 * check what the app does. Reply-driven content is waited for by running the main looper. Each
 * activity the app starts is checked as the next started intent and, where needed, opened with
 * follow.
 */
package com.evtelin.zy.friend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ChattingFragment;
import com.alibaba.mobileim.ConversationListFragment;
import com.alibaba.mobileim.WxChattingActivity;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.friend.Activity.NewFriendActicity;
import com.evtelin.zy.friend.Activity.ReportActivity;
import com.evtelin.zy.friend.Activity.SelectContactToSendCardActivity;
import com.evtelin.zy.friend.fragment.FriendFragment;
import com.evtelin.zy.main.activity.MmainActivity;
import com.evtelin.zy.my.Activity.CollectionActivity;
import com.evtelin.zy.my.Activity.OtherUserInfoActivity;
import com.evtelin.zy.my.Activity.SpaceImageDetailActivity;
import com.evtelin.zy.surprise.fragment.SurpriseContentActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendTabTest extends FriendTestBase {

    @Test
    public void friendTabListsMyFriendsAndSwitchesPages() throws Exception {
        // Each test uses its own phone numbers because the server and its store live for the whole
        // JVM and keep the users of earlier tests.
        Store.User me = user("13920000001"), bob = user("13920000002"), carol = user("13920000003");
        // Only bob gets a picture the image loader can read. Carol keeps none, so her row shows
        // the default drawable.
        bob.imgUrl = avatarFile();
        friends(bob, me);
        friends(carol, me);
        loggedIn(me);
        MmainActivity main = launch(MmainActivity.class, new Intent());
        // idle lets the work posted by the tab switch run before the pager and its buttons are
        // read.
        main.findViewById(R.id.main_tab_friend).performClick();
        idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.myfragment);
        Button message = (Button) main.findViewById(R.id.message), friend = (Button) main.findViewById(R.id.friend);
        assertEquals(0, pager.getCurrentItem());
        // The selected page's button shows white text and the other button shows the theme colour.
        // The message page is page 0.
        int white = main.getResources().getColor(R.color.bg_white), theme = main.getResources().getColor(R.color.theme_color);
        assertEquals(white, message.getCurrentTextColor());
        assertEquals(theme, friend.getCurrentTextColor());

        friend.performClick();
        // The page and both colours change on the click itself, without running the looper.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(white, friend.getCurrentTextColor());
        assertEquals(theme, message.getCurrentTextColor());
        ListView list = (ListView) main.findViewById(R.id.friend_list_listview);
        // The friend list fills from a server reply delivered on the main looper, so this waits
        // for two adapter items and two laid-out rows.
        untilRows(list, 2);
        assertTrue(texts(list).contains(carol.name));

        // The position is taken from the row that shows bob's name, so the click does not depend
        // on the order the server returns friends in.
        shadowOf(list).performItemClick(list.getPositionForView(row(list, bob.name)));
        assertEquals(bob.zhiyuNum, started(WxChattingActivity.class).getStringExtra(WxChattingActivity.EXTRA_USER_ID));
        // bob's row, once his avatar is in, shown again for carol, who has none
        until(() -> shown(row(list, bob.name), R.id.account_iocn) == -1);
        // Bob's row is passed as the recycled view for carol's position. Getting the default p
        // back proves the adapter resets the image instead of keeping bob's picture.
        assertEquals(R.drawable.p, shown(reused(list, row(list, bob.name), carol.name), R.id.account_iocn));

        message.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(white, message.getCurrentTextColor());
        assertEquals(theme, friend.getCurrentTextColor());
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(FriendFragment.TAG);
        // Page 0 of the friend tab is the IM's conversation list, held as the tab fragment's first
        // child fragment.
        assertTrue(tab.getChildFragmentManager().getFragments().get(0) instanceof ConversationListFragment);

        main.findViewById(R.id.add).performClick();
        // started fails unless the next intent names the new-friend screen.
        started(NewFriendActicity.class);
    }

    @Test
    public void aProfileShowsTheUserAndItsAvatarAndReportEntryOpen() throws Exception {
        Store.User me = user("13920000041"), bob = user("13920000042");
        // newUser hands back the store's own object, so setting these fields changes what the
        // server replies with, without a request.
        bob.signature = "天天开心";
        bob.imgUrl = server.root() + "/files/bob.png";
        loggedIn(me);
        OtherUserInfoActivity act = launch(OtherUserInfoActivity.class, new Intent()
                .putExtra("friendId", bob.zhiyuNum).putExtra("friend_account", bob.zhiyuNum));
        View v = act.getWindow().getDecorView();
        // The profile arrives from the server through the main looper, so the name stays empty
        // until then.
        until(() -> !text(v, R.id.tv_other_name).isEmpty());
        assertEquals(bob.name, text(v, R.id.tv_other_name));
        assertEquals(bob.zhiyuNum, text(v, R.id.tv_other_zhiyuNum));
        assertEquals("天天开心", text(v, R.id.tv_other_signature));

        act.findViewById(R.id.iv_other_avater).performClick();
        // A tap on the avatar passes the avatar's URL on to the picture viewer.
        assertEquals(bob.imgUrl, started(SpaceImageDetailActivity.class).getStringExtra("img_url"));

        // ButterKnife ignores clicks until the runnable it posted after the last click has run, so
        // the looper runs it first.
        idle();
        act.findViewById(R.id.rl_other_report).performClick();
        Activity report = follow(started(ReportActivity.class));
        report.findViewById(R.id.title_layout_save).performClick();
        // Saving an empty report gives only this toast and keeps the screen open.
        untilToast("举报内容不能为空");
        ((EditText) report.findViewById(R.id.jubao_msg)).setText("发广告");
        report.findViewById(R.id.title_layout_save).performClick();
        untilToast("举报成功，等待客服审核");
        // A report with text is sent, and the screen closes once the success toast is shown.
        assertTrue(report.isFinishing());
    }

    @Test
    public void theChatPageSendsCardsAndCollectionsThatOpenWhatTheyShow() throws Exception {
        Store.User me = user("13920000051"), bob = user("13920000052");
        friends(me, bob);
        // The first advert the server returns becomes my collection, so the collection chooser
        // below has exactly one row.
        JsonObject ad = JsonParser.parseString(reply("/advert/getAdverts", "{\"artype\":\"\"}")).getAsJsonObject()
                .getAsJsonObject("body").getAsJsonArray("adverts").get(0).getAsJsonObject();
        post("/advert/adcoll", "{\"adid\":\"" + ad.get("adid").getAsString() + "\",\"zhiyuNum\":\"" + me.zhiyuNum + "\"}");
        loggedIn(me);
        // The controller is kept so the page can be paused and resumed after each chooser returns.
        ActivityController<WxChattingActivity> page = Robolectric.buildActivity(WxChattingActivity.class,
                MyApplication.mIMKit.getChattingActivityIntent(bob.zhiyuNum)).setup();
        Activity chat = page.get();
        ListView messages = (ListView) chat.findViewById(ChattingFragment.ID_MESSAGE_LIST);

        chat.findViewById(R.id.title_layout_save).performClick();
        Intent profile = started(OtherUserInfoActivity.class);
        assertEquals(bob.zhiyuNum, profile.getStringExtra("friendId"));
        // The title button opens bob's profile and marks it as coming from a one-to-one chat.
        assertEquals("p2p", profile.getStringExtra("P2P"));

        ((EditText) chat.findViewById(ChattingFragment.ID_INPUT)).setText("你好");
        chat.findViewById(ChattingFragment.ID_SEND).performClick();
        // The text message is row 1, and its bubble is the first child of that row.
        TextView bubble = (TextView) ((ViewGroup) last(messages, 1)).getChildAt(0);
        assertEquals("你好", bubble.getText().toString());
        assertEquals(R.drawable.aliwx_comment_r_orange_bg, shadowOf(bubble.getBackground()).getCreatedFromResId());

        ViewGroup bar = (ViewGroup) chat.findViewById(ChattingFragment.ID_REPLY_BAR);
        // Bar items are found by their label text, not by position, so the bar's layout order
        // doesn't matter.
        barItem(bar, "名片").performClick();
        Intent pick = started(SelectContactToSendCardActivity.class);
        assertEquals("p2p_card", pick.getStringExtra("p2p_card"));
        Activity picker = follow(pick);
        ListView friends = (ListView) picker.findViewById(R.id.friend_listview);
        untilRows(friends, 1);
        shadowOf(friends).performItemClick(0);
        assertTrue(picker.isFinishing());
        // The page goes through a pause and a resume, as it does when the picker closes, before
        // the card row is awaited.
        page.pause().resume();
        View card = last(messages, 2);
        assertEquals(bob.name, text(card, R.id.name));
        assertEquals(bob.zhiyuNum, text(card, R.id.zhiyuhao));
        ((ViewGroup) card).getChildAt(0).performClick();
        // Tapping someone else's card opens that user's profile.
        assertEquals(bob.zhiyuNum, started(OtherUserInfoActivity.class).getStringExtra("friendId"));
        // Logged in as bob, the same card is his own, which only gives a toast. Logging back in as
        // me restores the state for the collection steps.
        loggedIn(bob);
        ((ViewGroup) card).getChildAt(0).performClick();
        untilToast("你点击了自己名片");
        loggedIn(me);

        barItem(bar, "收藏").performClick();
        Intent collections = started(CollectionActivity.class);
        assertEquals("p2p", collections.getStringExtra("p2p_Collection"));
        Activity chooser = follow(collections);
        ListView colls = (ListView) chooser.findViewById(R.id.smlv);
        untilRows(colls, 1);
        shadowOf(colls).performItemClick(0);
        // Picking the collection sends it and closes the chooser, just as the card picker closed.
        assertTrue(chooser.isFinishing());
        page.pause().resume();
        View collection = last(messages, 3);
        assertTrue(texts(collection).contains(ad.get("title").getAsString()));
        ((ViewGroup) collection).getChildAt(0).performClick();
        // The collection row opens the advert by its adid.
        assertEquals(ad.get("adid").getAsString(), started(SurpriseContentActivity.class).getStringExtra("adids"));

        chat.findViewById(R.id.title_layout_rl).performClick();
        // The title's back area finishes the chat page.
        assertTrue(chat.isFinishing());
    }

    /** The last row, once the list holds that many and shows the last. */
    private static View last(ListView list, final int count) throws Exception {
        // For example, a count of 2 waits until two items exist and position 1 is visible. The
        // last laid-out child is then that item's row.
        until(() -> list.getCount() == count && list.getLastVisiblePosition() == count - 1);
        return list.getChildAt(list.getChildCount() - 1);
    }

    /**
     * Each child of the bar is searched for the label. If none has it, the error lists the bar's
     * texts.
     */
    private static View barItem(ViewGroup bar, String label) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (texts(bar.getChildAt(i)).contains(label)) return bar.getChildAt(i);
        }
        throw new AssertionError("no " + label + " in " + texts(bar));
    }
}
