/*
 * Stand-in for the baoyz SwipeMenuListView library, which is not served here: a ListView whose rows get a menu
 * (built by the SwipeMenuCreator) that a left swipe on the row, or smoothOpenMenu(position), shows; a click on a
 * menu item calls the OnMenuItemClickListener.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items of one row's menu. */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
