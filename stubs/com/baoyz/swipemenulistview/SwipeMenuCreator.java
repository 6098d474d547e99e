/*
 * Stand-in for the baoyz SwipeMenuListView library, which is not served here: a ListView whose rows get a menu
 * (built by the SwipeMenuCreator) that a left swipe on the row, or smoothOpenMenu(position), shows; a click on a
 * menu item calls the OnMenuItemClickListener.
 */
package com.baoyz.swipemenulistview;

/** Fills the menu of a row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
