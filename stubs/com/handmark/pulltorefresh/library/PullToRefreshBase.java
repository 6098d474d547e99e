/*
 * Stand-in for the handmark Android-PullToRefresh library, which is not served here (only as an apklib): a
 * view wrapping the real refreshable view, whose refresh callbacks are fired by setRefreshing() (pull-down)
 * and, for a list, by scrolling to its last row (pull-up). Pull gestures themselves are not drawn.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout: the start indicator, the refreshable view, the end indicator. An indicator shows
 * its refreshing label while a refresh from its side runs, until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which sides may refresh. */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Indicator startIndicator;
    private final Indicator endIndicator;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        startIndicator = new Indicator(context);
        endIndicator = new Indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(startIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(endIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The wrapped view (always the same one). */
    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** The texts of the start and/or end indicator. */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) startIndicator.lastUpdatedLabel = label;
                if (includeEnd) endIndicator.lastUpdatedLabel = label;
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) startIndicator.pullLabel = pullLabel;
                if (includeEnd) endIndicator.pullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) startIndicator.refreshingLabel = refreshingLabel;
                if (includeEnd) endIndicator.refreshingLabel = refreshingLabel;
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) startIndicator.releaseLabel = releaseLabel;
                if (includeEnd) endIndicator.releaseLabel = releaseLabel;
            }
        };
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Refreshes from the start, as a pull-down does: calls onPullDownToRefresh (when the mode allows it). */
    public final void setRefreshing() {
        if (mode.allowsStart()) {
            startRefresh(true);
        }
    }

    /** Refreshes from the end, as a pull-up does: calls onPullUpToRefresh (when the mode allows it). */
    protected final void refreshFromEnd() {
        if (mode.allowsEnd()) {
            startRefresh(false);
        }
    }

    private void startRefresh(boolean fromStart) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        (fromStart ? startIndicator : endIndicator).show();
        if (listener != null) {
            if (fromStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    /** Ends a refresh and hides its indicator; harmless when none runs. */
    public final void onRefreshComplete() {
        refreshing = false;
        startIndicator.setVisibility(GONE);
        endIndicator.setVisibility(GONE);
    }

    /** One side's indicator; hidden unless a refresh from that side runs. */
    private static class Indicator extends TextView {
        CharSequence lastUpdatedLabel;
        CharSequence pullLabel;
        CharSequence refreshingLabel = "Loading...";
        CharSequence releaseLabel;

        Indicator(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setVisibility(GONE);
        }

        void show() {
            setText(refreshingLabel);
            setVisibility(VISIBLE);
        }
    }
}
