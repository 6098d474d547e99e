/*
 * Supplies a plain ListView as the refreshable content of PullToRefreshBase and answers whether a
 * pull may start, which needs the list scrolled fully to its top.
 */
package com.evtelin.zy.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView, inflated from XML.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        // An empty list, or one with no laid-out rows yet, has nothing to measure, so the pull is
        // allowed.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // Being at position 0 is not enough. With padding 10, a first row at top 4 is partly
        // scrolled up and refuses the pull, while one at top 10 allows it.
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }
}
