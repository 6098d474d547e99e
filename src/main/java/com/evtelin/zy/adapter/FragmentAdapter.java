/*
 * Serves a ViewPager one page per Fragment in the list given to the constructor, in list order.
 * FragmentPagerAdapter asks getItem only for positions from 0 to getCount() - 1 that have no
 * fragment yet, so the list decides both the page count and each page.
 */
package com.evtelin.zy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器，页面为给定的 Fragment 列表
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
