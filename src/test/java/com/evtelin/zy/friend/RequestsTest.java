/*
 * Robolectric tests of the new-friend request screens, run against users and requests set up in
 * the server's zyserver.Store. Each test creates users with their own account numbers, records
 * requests between them, logs one in, then launches NewFriendActicity or
 * SearchNewFriendListActivity. It then checks the list rows and their accept buttons, the
 * friendship on the server after an accept, and the intent started when a row is picked. A row
 * view reused for another request must be bound again in full, and an offline launch must fall
 * back to the list the earlier launch cached.
 */
package com.evtelin.zy.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.evtelin.zy.R;
import com.evtelin.zy.friend.Activity.NewFriendActicity;
import com.evtelin.zy.friend.Activity.SearchNewFriendListActivity;
import com.evtelin.zy.my.Activity.OtherUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends FriendTestBase {

    @Test
    public void acceptingARequestMakesUsFriendsAndARowOpensTheProfile() throws Exception {
        Store.User me = user("13920000011"), bob = user("13920000012"),
                carol = user("13920000013");
        request(bob, me);
        request(me, carol);
        loggedIn(me);
        // Taken before the screen opens, so any dispatcher the list load or the accept added would
        // push the later count above this one.
        int dispatchers = dispatchers();
        NewFriendActicity act = launch(NewFriendActicity.class, new Intent());
        ListView list = (ListView) act.findViewById(R.id.new_friend_listview);
        // Three rows for two requests: names are read only from children 1 and 2, with carol's
        // request placed ahead of bob's.
        untilRows(list, 3);
        assertEquals(carol.name, texts(list.getChildAt(1)).get(0));
        assertEquals(bob.name, texts(list.getChildAt(2)).get(0));

        row(list, carol.name).findViewById(R.id.account_starts).performClick();
        row(list, bob.name).findViewById(R.id.account_starts).performClick();
        until(() -> areFriends(me, bob));
        // Checked only after bob's accept has reached the server, so carol's earlier click has had
        // the same chance to land.
        assertTrue(!areFriends(me, carol));
        // the list and the accept went through the app's one request queue
        assertTrue(dispatchers() <= dispatchers);

        shadowOf(list).performItemClick(2);
        Intent profile = started(OtherUserInfoActivity.class);
        assertEquals(bob.zhiyuNum, profile.getStringExtra("friendId"));
        assertEquals(me.zhiyuNum, profile.getStringExtra("account"));
    }

    @Test
    public void aRowShownAgainForAnotherRequestShowsThatOne() throws Exception {
        Store.User me = user("13920000017"), bob = user("13920000018"), carol = user("13920000019");
        // Bob's row gets an avatar loaded from a file, so reusing his row for carol tests that her
        // placeholder icon is put back.
        bob.imgUrl = avatarFile();
        request(bob, me);
        request(me, carol);
        loggedIn(me);
        ListView list = (ListView) launch(NewFriendActicity.class, new Intent()).findViewById(R.id.new_friend_listview);
        untilRows(list, 3);
        View bobRow = row(list, bob.name), carolRow = row(list, carol.name);
        until(() -> shown(bobRow, R.id.account_iocn) == -1);
        int bobAt = list.getPositionForView(bobRow), carolAt = list.getPositionForView(carolRow);

        // Bob's row is passed as the convert view for carol's position, so the adapter must reset
        // the icon, the waiting background and the click listener.
        View asCarol = list.getAdapter().getView(carolAt, bobRow, list);
        assertEquals(R.drawable.p, shown(asCarol, R.id.account_iocn));
        assertEquals(R.drawable.add_wait, background(asCarol));
        assertFalse(asCarol.findViewById(R.id.account_starts).hasOnClickListeners());
        // The reverse reuse: carol's row rebound for bob must get the accept selector back.
        assertEquals(R.drawable.selector_new_friend_accept, background(list.getAdapter().getView(bobAt, carolRow, list)));
    }

        @Test
    public void aNetworkErrorShowsTheCachedList() throws Exception {
        Store.User me = user("13920000014"), bob = user("13920000015");
        request(bob, me);
        loggedIn(me);
        // The first, online launch stores the two-row list that the offline launch below falls
        // back to.
        untilRows((ListView) launch(NewFriendActicity.class, new Intent()).findViewById(R.id.new_friend_listview), 2);
        // A new request added after the cache was filled; because the offline list still has 2
        // rows, the rows must come from the cache and not from the server.
        request(user("13920000016"), me);
        offline(() -> {
            ListView list = (ListView) launch(NewFriendActicity.class, new Intent()).findViewById(R.id.new_friend_listview);
            untilToast("服务器异常");
            untilRows(list, 2);
            row(list, bob.name);
            return null;
        });
    }

    @Test
    public void typingFiltersPickingOpensThePickedOneAndAcceptingMakesFriends() throws Exception {
        Store.User me = user("13920000021"), bob = user("13920000022"),
                carol = user("13920000023");
        request(bob, me);
        request(carol, me);
        loggedIn(me);
        SearchNewFriendListActivity act = launchFocused(SearchNewFriendListActivity.class, new Intent());
        assertEquals("搜索新朋友", texts(act.findViewById(R.id.search_friend_titile)).get(0));
        AutoCompleteTextView box = (AutoCompleteTextView) act.findViewById(R.id.autoTextView);
        // Typing before the adapter is set would leave nothing to filter.
        until(() -> box.getAdapter() != null);
        // carol's request is the newer, first in the full list; bob is first of the filtered one
        ListView dropDown = type(box, "13920000022", 1);
        assertEquals(bob.name, texts(dropDown.getChildAt(0)).get(0));

        dropDown.getChildAt(0).findViewById(R.id.account_starts).performClick();
        until(() -> areFriends(me, bob));

        // The completion picks entry 0 of the filtered list, which is bob, while carol leads the
        // unfiltered one; so the profile opened must be bob's.
        box.setListSelection(0);
        box.performCompletion();
        Intent profile = started(OtherUserInfoActivity.class);
        assertEquals(bob.zhiyuNum, profile.getStringExtra("friendId"));
        // Unlike the new-friend list, this screen puts the friend's zhiyuNum in both extras and
        // sends no "account".
        assertEquals(bob.zhiyuNum, profile.getStringExtra("friend_account"));
    }

    /**
     * Gives the resource id that the row's accept button background was created from, so tests can
     * tell the waiting drawable from the accept selector.
     */
    private static int background(View row) {
        return shadowOf(row.findViewById(R.id.account_starts).getBackground()).getCreatedFromResId();
    }
}
