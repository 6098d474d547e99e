package com.evtelin.zy.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the record adapters: a copy of the rows, replaced by upDateRes or extended by addRes (a page
 * more); subclasses only write getView.
 */
public abstract class RowsAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected List<T> list = new ArrayList<>();

    public RowsAdapter(Context context, List<T> list) {
        inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void addRes(List<T> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void upDateRes(List<T> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
}
