package com.evtelin.zy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Base of the list adapters that hold a raw list of rows: subclasses only write getView, using
 * listData, layoutInflater, bitmapUtils and activity.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected Activity activity;
    protected List listData;
    protected LayoutInflater layoutInflater;
    protected BitmapUtils bitmapUtils;

    public MyBaseAdapter(Activity activity, List listData) {
        this.activity = activity;
        this.listData = listData;
        this.layoutInflater = LayoutInflater.from(activity);
        this.bitmapUtils = new BitmapUtils(activity);
    }

    /** Replaces the rows; the caller calls notifyDataSetChanged. */
    public void setListData(List listData) {
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
