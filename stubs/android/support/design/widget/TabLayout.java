/*
 * Stand-in for the support design library's TabLayout, which is not served here: a horizontally scrolling row
 * of one tab (a TextView) per page title of a ViewPager's adapter. A tap selects the page, the selected tab
 * follows the pager, and the tabs are rebuilt when the adapter's data changes.
 */
package android.support.design.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends HorizontalScrollView {

    /** Tabs as wide as their titles, scrolling when they overflow. */
    public static final int MODE_SCROLLABLE = 0;
    /** Tabs sharing the width equally (the default). */
    private static final int MODE_FIXED = 1;

    private static final int COLOR_SELECTED = 0xFFE8542E;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LinearLayout strip;
    private int tabMode = MODE_FIXED;
    private PagerAdapter adapter;
    private ViewPager viewPager;
    private int selected;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setFillViewport(true);
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        populate();
    }

    /** Tabs from this adapter's titles, kept up to date with its data. */
    public void setTabsFromPagerAdapter(PagerAdapter pagerAdapter) {
        observe(pagerAdapter);
        populate();
    }

    /** Tabs from the pager's adapter; a tap selects its page and the pager's page selects the tab. */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            selected = pager.getCurrentItem();
            observe(pager.getAdapter());
        } else {
            observe(null);
        }
        populate();
    }

    private void observe(PagerAdapter pagerAdapter) {
        if (adapter == pagerAdapter) {
            return;
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        adapter = pagerAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    private void populate() {
        strip.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    select(position);
                }
            });
            LinearLayout.LayoutParams lp = tabMode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            strip.addView(tab, lp);
        }
        if (viewPager != null) {
            selected = viewPager.getCurrentItem();
        }
        select(Math.min(selected, Math.max(count - 1, 0)));
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            boolean on = i == position;
            tab.setTextColor(on ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
        }
        final View tab = strip.getChildAt(position);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }
}
