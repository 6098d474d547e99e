/*
 * Static helpers shared by the news tests on top of AppTestBase. They look up seeded adverts by
 * title, open an article page and wait until it has loaded, and offer small click, visibility,
 * toast and login checks.
 */
package com.evtelin.zy.surprise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.evtelin.zy.AppTestBase;
import com.evtelin.zy.R;
import com.evtelin.zy.surprise.fragment.SurpriseContentActivity;

import org.robolectric.shadows.ShadowToast;


import zyserver.AdvertPaths;
import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the news tests share: the seeded articles, and an article page opened as a news row opens it. */
abstract class NewsTestBase extends AppTestBase {

    static AdvertPaths.Advert advert(String title) {
        // Returns the first seeded advert with the exact title. The AssertionError names a title
        // that was not found.
        for (AdvertPaths.Advert a : server.store.news.adverts) if (a.title.equals(title)) return a;
        throw new AssertionError(title);
    }

    /** The article page once clickAdvert and getBelowAdC have answered and its delayed bars have shown. */
    static SurpriseContentActivity article(int adid) throws Exception {
        SurpriseContentActivity page = launch(SurpriseContentActivity.class, new Intent(app(), SurpriseContentActivity.class).putExtra("adid", adid));
        // Waits for the web page's load, then for comment rows or the no_comm view, whichever the
        // reply gives.
        until(() -> loaded(page) && (((ListView) page.findViewById(R.id.listView_comm)).getAdapter().getCount() > 0 || shown(page, R.id.no_comm)));
        // Moves the clock past the page's delayed bars.
        later(1100);
        return page;
    }

    static boolean loaded(Activity page) {
        // A page counts as loaded once its WebView's shadow has recorded any URL.
        return shadowOf((WebView) page.findViewById(R.id.surprise_content_web)).getLastLoadedUrl() != null;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void toasted(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static Store.User login(String account) throws Exception {
        // The password is always "pw" followed by the account.
        Store.User u = newUser(account, "pw" + account);
        loggedIn(u);
        return u;
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
