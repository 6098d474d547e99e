/*
 * Stand-in for the handmark Android-PullToRefresh library, which is not served here (only as an apklib): a
 * view wrapping the real refreshable view, whose refresh callbacks are fired by setRefreshing() (pull-down)
 * and, for a list, by scrolling to its last row (pull-up). Pull gestures themselves are not drawn.
 */
package com.handmark.pulltorefresh.library;

/** Texts of a refresh indicator (the start one above the view, the end one below it). */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
