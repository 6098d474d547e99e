/*
 * Robolectric test of the collections screen. It collects two seeded articles on their pages, then
 * opens 我的收藏 from the My tab. It checks that the newer collection is listed first and that a row
 * starts its article. It also checks that the swipe menu's 删除 removes the row from the list and
 * the collection from the store.
 */
package com.evtelin.zy.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evtelin.zy.R;
import com.evtelin.zy.my.Activity.CollectionActivity;
import com.evtelin.zy.surprise.fragment.SurpriseContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zyserver.AdvertPaths;
import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的收藏: the articles collected on their pages, newest first; a row opens its article; 删除 un-collects. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends WalletTestBase {

    @Test
    public void collectionsListOpenAndDelete() throws Exception {
        final Store.User u = newUser("13940000041", "pw41");
        loggedIn(u);
        List<AdvertPaths.Advert> adverts = server.store.news.adverts;
        // The article at index 3 is collected after the one at index 1, so it is the newer
        // collection.
        AdvertPaths.Advert older = adverts.get(1), newer = adverts.get(3);
        collect(older);
        collect(newer);

        // Baseline dispatcher count; loading the list twice must not raise it.
        int dispatchers = dispatchers();
        final Activity coll = fromMyTab(R.id.rl_collection);
        assertTrue(coll instanceof CollectionActivity);
        assertEquals("我的收藏", text(coll, R.id.title_layout_content));
        final SwipeMenuListView list = (SwipeMenuListView) coll.findViewById(R.id.smlv);
        untilCount(list, 2);
        assertEquals(Arrays.asList(newer.title, older.title), Arrays.asList(title(list, 0), title(list, 1)));

        // Clicking row 0 starts the article page with that advert's adid.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent article = nextStarted();
        assertEquals(SurpriseContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(newer.adid, article.getIntExtra("adid", 0));

        // Opens row 0's swipe menu; later(0) lets the menu lay out before its 删除 button is
        // searched by text.
        list.smoothOpenMenu(0);
        later(0);
        ArrayList<View> delete = new ArrayList<>();
        list.getChildAt(0).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        untilToast("删除成功");
        untilCount(list, 1);
        assertEquals(older.title, title(list, 0));
        // the list, loaded twice, went through the app's one request queue
        assertTrue(dispatchers() <= dispatchers);
        synchronized (server.store) {
            // After the delete, every collection left for this user must be the older article's.
            for (Store.Coll c : server.store.colls) {
                assertTrue(!u.zhiyuNum.equals(c.zhiyuNum) || c.adid == older.adid);
            }
        }
    }

    /** Collects the article on its page, as the user does there. */
    private static void collect(AdvertPaths.Advert a) throws Exception {
        final Activity page = launch(SurpriseContentActivity.class,
                new Intent(app(), SurpriseContentActivity.class).putExtra("adid", a.adid));
        // The page's collection button is only clicked after its WebView has loaded a URL.
        until(() -> shadowOf((android.webkit.WebView) page.findViewById(R.id.surprise_content_web)).getLastLoadedUrl() != null);
        page.findViewById(R.id.surprise_content_collection).performClick();
        untilToast("收藏成功");
    }

    private static void untilCount(final SwipeMenuListView list, final int n) throws Exception {
        until(() -> {
            // Each poll advances the looper by 20 first. The list is ready only when the adapter
            // count and the laid-out child count both equal n.
            later(20);
            return list.getAdapter().getCount() == n && list.getChildCount() == n;
        });
    }

    private static String title(SwipeMenuListView list, int position) {
        // Reads the title view of a laid-out child, so position counts from the first visible row.
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_collection_tv_title)).getText().toString();
    }
}
