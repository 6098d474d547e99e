/*
 * Robolectric tests of the news screen, run against the in-process server's store. Each test
 * reaches the main activity from the splash screen, then waits until the SurpriseFragment's tabs
 * equal "推荐" followed by the categories the store has chosen for a key. The key is the device uuid
 * when logged out and the account number when logged in. The tests then check the pager's pages,
 * paged loading, the category editor, and the tabs being fetched again after it returns. While a
 * test holds the store's lock, it sees the screen before any reply arrives.
 */
package com.evtelin.zy.surprise;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evtelin.zy.R;
import com.evtelin.zy.column.fragment.NewsFragment;
import com.evtelin.zy.model.Advert;
import com.evtelin.zy.model.Nav;
import com.evtelin.zy.surprise.fragment.SurpriseFragment;
import com.evtelin.zy.utils.appinfo.AppInfo;
import com.evtelin.zy.view.refresh.PullToRefreshListView;
import com.evtelin.zy.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zyserver.AdvertPaths;
import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTabsTest extends NewsTestBase {

    /** The main screen reached from the launcher (logged out: through 随便看看). */
    private static FragmentActivity main() throws Exception {
        // Follows whichever activity the splash screen starts. When that activity shows
        // start_app_see (the logged-out welcome), clicking it starts one more activity, and that
        // one is followed too.
        launch(SplashActivity.class, null);
        Activity next = follow(nextStarted());
        if (next.findViewById(R.id.start_app_see) != null) {
            click(next, R.id.start_app_see);
            next = follow(nextStarted());
        }
        return (FragmentActivity) next;
    }

    /**
     * Looks the fragment up by its TAG. This throws a NullPointerException if the fragment is not
     * attached yet or has no view.
     */
    private static View surprise(FragmentActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(SurpriseFragment.TAG).getView().findViewById(id);
    }

    /** "推荐" and the names of the categories the server holds for the key. */
    private static List<String> titles(String key) {
        // "推荐" always comes first, then the chosen categories in the store's chosen order. Each
        // chosen icid is matched against every nav, so duplicate icids add duplicate names.
        List<String> out = new ArrayList<>(Arrays.asList("推荐"));
        // chosen.get(key) is null until the server has stored a choice for the key, so callers
        // must check containsKey first.
        for (Integer icid : server.store.news.chosen.get(key)) {
            for (AdvertPaths.Nav n : server.store.news.navs) if (n.icid == icid) out.add(n.cvalue);
        }
        return out;
    }

    private static void untilTabs(FragmentActivity main, String key) throws Exception {
        // The && short-circuits, so titles(key) is only built once the store holds the key.
        until(() -> server.store.news.chosen.containsKey(key) && texts(surprise(main, R.id.tabs)).equals(titles(key)));
    }

    /** The lists of the pages in the pager, by their categories' ccodes ("" 推荐). */
    private static Map<String, ListView> pages(FragmentActivity main) {
        // LinkedHashMap keeps the fragment manager's order. Only added, non-detached NewsFragments
        // count, so pages dropped from the pager are left out.
        Map<String, ListView> out = new LinkedHashMap<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment && f.isAdded() && !f.isDetached()) {
                // Each page is keyed by the ccode of its Nav argument. The cast assumes the
                // fragment's root view is a PullToRefreshListView.
                out.put(((Nav) f.getArguments().getSerializable("Nav")).getCcode(), ((PullToRefreshListView) f.getView()).getRefreshableView());
            }
        }
        return out;
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((Advert) list.getAdapter().getItem(i)).getTitle());
        return out;
    }

    /** The seeded titles of a type ("" all), newest first. */
    private static List<String> newestFirst(String artype) {
        List<String> out = new ArrayList<>();
        // Inserting at 0 reverses the store's order. Seeded A, B, C gives C, B, A, so the last
        // seeded advert counts as newest.
        for (AdvertPaths.Advert a : server.store.news.adverts) if (artype.isEmpty() || a.artype.equals(artype)) out.add(0, a.title);
        return out;
    }

    @Test
    public void loggedOutTabsAreTheDevicesCategoriesListingArticles() throws Exception {
        FragmentActivity main = main();
        // This key form is the one the server stores a logged-out device's choices under.
        String key = "uuid:" + AppInfo.deviceID();
        untilTabs(main, key);
        // The fetched columns are cached in the "test" preferences. Index 1 of titles is the first
        // real category after 推荐.
        String cache = app().getSharedPreferences("test", 0).getString("columns", "");
        assertTrue(cache, cache.contains(titles(key).get(1)));

        // 推荐 lists every article, newest first, a page at a time: scrolling to the end loads the next
        ListView all = pages(main).get("");
        // The first page holds the five newest articles.
        until(() -> rows(all).equals(newestFirst("").subList(0, 5)));
        // Selecting row 4, the last loaded row, makes the list load its next page, after which it
        // holds every article.
        all.setSelection(4);
        until(() -> rows(all).equals(newestFirst("")));
        all.setSelection(0);
        // Lets the scroll back to the top lay out, so child 0 is the newest row.
        later(100);
        assertEquals(newestFirst("").get(0), texts(all.getChildAt(0)).get(0));
        all.getChildAt(0).findViewById(R.id.super_fragment_three_item).performClick();
        // A row click starts the article page with the advert's adid as the "adid" extra.
        assertEquals(advert(newestFirst("").get(0)).adid, nextStarted().getIntExtra("adid", 0));
        // The tech page lists only articles whose artype is tech.
        until(() -> rows(pages(main).get("tech")).equals(newestFirst("tech")));
    }

    @Test
    public void loggedInCachedTabsShowFirstThenTheAccounts() throws Exception {
        Store.User u = login("13910000001");
        // Seeds a cached column list holding only 美食, so the first tabs come from the cache.
        app().getSharedPreferences("test", 0).edit().putString("columns", "[{\"icid\":6,\"ccode\":\"food\",\"cvalue\":\"美食\"}]").commit();
        FragmentActivity main;
        synchronized (server.store) { // the server answers nothing until the cached tabs are checked
            main = main();
            assertEquals(Arrays.asList("推荐", "美食"), texts(surprise(main, R.id.tabs)));
        }
        // Once the lock is released, the account's categories replace the cached ones.
        untilTabs(main, "account:" + u.zhiyuNum);
        // each tab has its own category's page; the cached 美食 page is gone
        assertEquals(Arrays.asList("", "tech", "sports", "fun"), new ArrayList<>(pages(main).keySet()));
    }

    /**
     * Reads the first text of each laid-out grid child, so only cells the grid has created are
     * counted.
     */
    private static List<String> cells(Activity more, int grid) {
        List<String> out = new ArrayList<>();
        GridView g = (GridView) more.findViewById(grid);
        for (int i = 0; i < g.getChildCount(); i++) out.add(texts(g.getChildAt(i)).get(0));
        return out;
    }

    /**
     * Finds the cell by its name and clicks its button. A name not shown gives index -1, a null
     * child and a NullPointerException. later(10) lets the move run.
     */
    private static void tap(Activity more, int grid, String name) {
        ((GridView) more.findViewById(grid)).getChildAt(cells(more, grid).indexOf(name)).findViewById(R.id.img_layout_btn).performClick();
        later(10);
    }

    @Test
    public void theEditorOpenedBeforeAnyListCameAddsACategory() throws Exception {
        Activity more;
        synchronized (server.store) { // nothing cached and no reply yet: the editor is given no list
            FragmentActivity main = main();
            surprise(main, R.id.tabs_more).performClick();
            // Opens the editor from the intent the tabs_more click started for a result.
            more = follow(shadowOf(main).getNextStartedActivityForResult().intent);
        }
        int top = R.id.surprise_more_grid, bottom = R.id.surprise_more_grid2;
        // With no list given, the bottom grid fills with every nav the store holds.
        until(() -> cells(more, bottom).size() == server.store.news.navs.size());
        // Turns on edit mode; taps below move cells between the two grids.
        click(more, R.id.surprise_more_edit);
        String added = cells(more, bottom).get(0);
        tap(more, bottom, added);
        assertEquals(Arrays.asList(added), cells(more, top));
        assertFalse(cells(more, bottom).contains(added));
    }

    @Test
    public void editingCategoriesMovesThemAndTheTabsFollow() throws Exception {
        FragmentActivity main = main();
        String key = "uuid:" + AppInfo.deviceID();
        untilTabs(main, key);
        // The device's categories without 推荐.
        List<String> mine = titles(key).subList(1, titles(key).size());
        surprise(main, R.id.tabs_more).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Activity more = follow(started.intent);
        int top = R.id.surprise_more_grid, bottom = R.id.surprise_more_grid2;
        // The bottom grid shows the navs not chosen; for example, 10 navs with 3 chosen gives 7
        // cells.
        until(() -> cells(more, bottom).size() == server.store.news.navs.size() - mine.size());
        assertEquals(mine, cells(more, top));

        click(more, R.id.surprise_more_edit);
        assertEquals("完成", text(more, R.id.surprise_more_edit));
        // moved is the first chosen category, and added is the first unchosen one.
        String moved = mine.get(0), added = cells(more, bottom).get(0);
        tap(more, top, moved);
        assertTrue(cells(more, bottom).contains(moved));
        // Each tap is sent to the server, so the store's choice for the key changes after the
        // reply.
        until(() -> !titles(key).contains(moved));
        tap(more, bottom, added);
        until(() -> titles(key).contains(added));
        // after the replies each grid keeps its own list, and a tap still moves the category tapped
        tap(more, bottom, moved);
        until(() -> titles(key).contains(moved));
        assertTrue(cells(more, top).containsAll(Arrays.asList(moved, added)));
        assertFalse(cells(more, bottom).contains(moved));

        // the title bar returns 200 and the tabs are fetched again
        click(more, R.id.title_layout_rl);
        // The result code 200 is what tells the main screen to fetch the tabs again.
        assertEquals(200, shadowOf(more).getResultCode());
        // Robolectric does not deliver the result by itself, so it is handed to the main activity
        // here.
        shadowOf(main).receiveResult(started.intent, 200, shadowOf(more).getResultIntent());
        until(() -> texts(surprise(main, R.id.tabs)).equals(titles(key)) && texts(surprise(main, R.id.tabs)).contains(added));
    }
}
