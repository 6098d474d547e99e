/*
 * Tests of what the launcher opens: logged out, the register / login / browse choice screen;
 * logged in, the main screen. On the main screen each of the three tab buttons must show only its
 * own fragment and raise only its own icon to the selected level.
 */
package com.evtelin.zy.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.evtelin.zy.AppTestBase;
import com.evtelin.zy.R;
import com.evtelin.zy.friend.fragment.FriendFragment;
import com.evtelin.zy.login.activity.LRSActivity;
import com.evtelin.zy.main.activity.MmainActivity;
import com.evtelin.zy.my.fragment.MyFragment;
import com.evtelin.zy.surprise.fragment.SurpriseFragment;
import com.evtelin.zy.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    /** The launcher's next screen, opened as the system would; the launcher has finished. */
    private static Activity start() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        // The splash finishes itself before the next screen is followed.
        assertTrue(splash.isFinishing());
        return follow(nextStarted());
    }

    @Test
    public void loggedOutStartShowsTheChoiceScreen() throws Exception {
        Activity lrs = start();
        assertTrue(lrs instanceof LRSActivity);
        // The exact texts in this order, so an extra or reordered label fails.
        assertEquals(Arrays.asList("注册", "登录", "随便看看"), texts(lrs.findViewById(android.R.id.content)));
    }

    @Test
    public void loggedInStartShowsTheMainScreenAndItsTabsSwitchFragments() throws Exception {
        loggedIn(newUser("13900000001", "pw0001"));
        FragmentActivity main = (FragmentActivity) start();
        assertTrue(main instanceof MmainActivity);
        // The surprise tab's parent is the tab bar; its texts must be the three labels in order.
        View bar = (View) main.findViewById(R.id.main_tab_surprise).getParent();
        assertEquals(Arrays.asList("惊喜", "好友", "我的"), texts(bar));
        assertShown(main, SurpriseFragment.TAG, 0);

        main.findViewById(R.id.main_tab_friend).performClick();
        // The looper runs so the fragment switch the click posts has taken place before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, FriendFragment.TAG, 1);

        main.findViewById(R.id.main_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, MyFragment.TAG, 2);
        // the logged-in user's page: its name, no login prompt
        List<String> my = texts(fragment(main, MyFragment.TAG).getView());
        // The list is the failure message; the tab must show the account number of the logged-in
        // user.
        assertTrue(my.toString(), my.contains("13900000001"));
        assertFalse(my.contains("登录/注册"));

        main.findViewById(R.id.main_tab_surprise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, SurpriseFragment.TAG, 0);
    }

    private static Fragment fragment(FragmentActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Only the tab's fragment is on screen, and only its icon is at the selected level. */
    private static void assertShown(FragmentActivity a, String tag, int tab) {
        // The three arrays are parallel: index i is a tab's fragment tag and its icon view,
        // matching the tab argument (0 surprise, 1 friend, 2 my).
        String[] tags = {SurpriseFragment.TAG, FriendFragment.TAG, MyFragment.TAG};
        int[] icons = {R.id.tab_home_img, R.id.tab_friend_img, R.id.tab_my_img};
        for (int i = 0; i < tags.length; i++) {
            Fragment f = fragment(a, tags[i]);
            if (tags[i].equals(tag)) {
                assertTrue(tag, f.getView().isShown());
            } else {
                // A tab that was never opened has no fragment under its tag, so null counts as not
                // shown.
                assertTrue(tags[i], f == null || !f.isVisible());
            }
            // Level 1 marks the selected icon; for tab 1, the icon levels must read 0, 1, 0.
            assertEquals(i == tab ? 1 : 0,
                    ((ImageView) a.findViewById(icons[i])).getDrawable().getLevel());
        }
    }
}
