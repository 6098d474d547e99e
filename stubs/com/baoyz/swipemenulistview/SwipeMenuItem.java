/*
 * Stand-in for the baoyz SwipeMenuListView library, which is not served here: a ListView whose rows get a menu
 * (built by the SwipeMenuCreator) that a left swipe on the row, or smoothOpenMenu(position), shows; a click on a
 * menu item calls the OnMenuItemClickListener.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

/** One button of a row's menu. */
public class SwipeMenuItem {

    private final Context context;
    int backgroundRes;
    CharSequence title;
    int titleSize;
    int titleColor;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** A drawable or colour resource. */
    public void setBackground(int resId) {
        backgroundRes = resId;
    }

    public void setTitle(int resId) {
        title = context.getString(resId);
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** In pixels. */
    public void setWidth(int width) {
        this.width = width;
    }
}
