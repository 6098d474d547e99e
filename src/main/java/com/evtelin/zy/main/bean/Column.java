package com.evtelin.zy.main.bean;

import android.support.v4.app.Fragment;

import com.evtelin.zy.model.Nav;

/**
 * One tab of the news pager: its title, its page and the Nav the page lists.
 */
public class Column {
    private String title;
    private Fragment fragment;
    private Nav nav;

    public Column(String title, Fragment fragment, Nav nav) {
        this.title = title;
        this.fragment = fragment;
        this.nav = nav;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Nav getNav() {
        return nav;
    }
}
