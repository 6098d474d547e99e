/*
 * Holds the User rows, the activity and an inflater made from it for the friend-list adapters.
 * Counts, items and ids all come from listData, so a subclass supplies only getView.
 */
package com.evtelin.zy.friend.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.evtelin.zy.login.bean.User;

import java.util.List;

/**
 * 好友列表适配器的基类，子类只需实现 getView
 */
public abstract class MyBaseFriendAdapter extends BaseAdapter {
    protected Activity context;
    protected LayoutInflater layoutInflater;
    protected List<User> listData;

    public MyBaseFriendAdapter(Activity context, List<User> listData) {
        this.context = context;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when rows move.
        return position;
    }
}
