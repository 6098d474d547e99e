/*
 * Stand-in for the handmark Android-PullToRefresh library, which is not served here (only as an apklib): a
 * view wrapping the real refreshable view, whose refresh callbacks are fired by setRefreshing() (pull-down)
 * and, for a list, by scrolling to its last row (pull-up). Pull gestures themselves are not drawn.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A PullToRefreshBase around a real ListView. Scrolling a list that is longer than the screen so that its last
 * row comes into view refreshes from the end (onPullUpToRefresh), in PULL_FROM_END or BOTH mode.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            /** Whether the last row was in view after a scroll away from the top, at the previous report. */
            private boolean atEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean nowAtEnd = totalItemCount > 0 && firstVisibleItem > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (nowAtEnd && !atEnd) {
                    refreshFromEnd();
                }
                atEnd = nowAtEnd;
            }
        });
        return listView;
    }
}
