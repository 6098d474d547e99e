package com.evtelin.zy.friend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtelin.zy.AppTestBase;

import org.robolectric.Robolectric;

import java.net.URL;
import java.net.URLConnection;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Friend requests and friendships made through the server's own paths, as the app makes them. */
abstract class FriendTestBase extends AppTestBase {

    static Store.User user(String account) throws Exception {
        return newUser(account, "123456");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void request(Store.User from, Store.User to) throws Exception {
        post("/user/addFriend", "{\"user_account\":\"" + from.zhiyuNum + "\",\"friend_account\":\"" + to.zhiyuNum
                + "\",\"request_info\":\"你好\"}");
    }

    static void friends(Store.User a, Store.User b) throws Exception {
        request(a, b);
        post("/user/makeSureFriend", "{\"user_account\":\"" + b.zhiyuNum + "\",\"friend_account\":\"" + a.zhiyuNum
                + "\",\"handle\":\"1\"}");
    }

    /** The next activity the app started, which must be of that class. */
    static Intent started(Class<?> cls) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The server's reply to the JSON posted to the path. */
    static String reply(String path, String json) throws Exception {
        URLConnection c = new URL(server.root() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Whether the server holds a and b as friends. */
    static boolean areFriends(Store.User a, Store.User b) {
        for (Store.FriendReq f : server.store.friendReqs) {
            String pair = f.user_account + " " + f.friend_account;
            if (f.status == 1 && (pair.equals(a.zhiyuNum + " " + b.zhiyuNum) || pair.equals(b.zhiyuNum + " " + a.zhiyuNum))) {
                return true;
            }
        }
        return false;
    }

    /** A picture on this machine as an avatar URL, which the app's image loader reads. */
    static String avatarFile() {
        return "file://" + new java.io.File("src/main/res/drawable/zhiyu.png").getAbsolutePath();
    }

    /** The resource an image view of the row shows, or -1 for a loaded picture. */
    static int shown(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The row the list's adapter makes of the view shown for one item when it shows another item in it. */
    static View reused(ListView list, View row, String other) {
        return list.getAdapter().getView(list.getPositionForView(row(list, other)), row, list);
    }

    /** The shown row of the list that holds the text. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    static void untilRows(ListView list, final int count) throws Exception {
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() >= count);
    }

    /** An activity whose window has the focus, as a drop-down needs. */
    static <T extends Activity> T launchFocused(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
    }

    /** Types into the box; its drop-down once it holds that many rows (under Robolectric the box sees its window
     * GONE and leaves the drop-down closed: it is opened as on a device). */
    static ListView type(final AutoCompleteTextView box, String text, final int rows) throws Exception {
        box.requestFocus();
        box.setText(text);
        until(() -> box.getAdapter().getCount() == rows);
        box.showDropDown();
        ListView list = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        until(() -> list.getChildCount() == rows);
        return list;
    }
}
