package com.evtelin.zy.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evtelin.zy.main.bean.Column;

import java.util.List;

/**
 * Pages of the news tab, one per Column. A page is keyed by its Nav's icid, so when the tabs are
 * rebuilt with a new list every position is laid out again and each title gets the page of its
 * own Nav.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Column> columns;

    public FragmentAdapter(FragmentManager fm, Context context, List<Column> columns) {
        super(fm);
        this.columns = columns;
    }

    public void setData(List<Column> columns) {
        this.columns = columns;
    }

    @Override
    public Fragment getItem(int position) {
        return columns.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getTitle();
    }

    @Override
    public long getItemId(int position) {
        return columns.get(position).getNav().getIcid();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
