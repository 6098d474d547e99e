/*
 * Turns withdrawal records into list rows showing amount, state and time. The adapter keeps one
 * list. upDateRes replaces its contents and addRes appends to it, and both then redraw the list.
 * getView reads records from that list by position.
 */
package com.evtelin.zy.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.my.bean.CashJson;

import java.util.ArrayList;
import java.util.List;

public class CashAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<CashJson.BodyEntity.CashRecordsEntity> list;

    /**
     * Keeps the caller's list object itself, not a copy, so later changes made here show through
     * any reference the caller still holds. Null gives an empty list.
     */
    public CashAdapter(Context context, List<CashJson.BodyEntity.CashRecordsEntity> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    public void addRes(List<CashJson.BodyEntity.CashRecordsEntity> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void upDateRes(List<CashJson.BodyEntity.CashRecordsEntity> data) {
        // The argument must not be this adapter's own list, since clear would empty it before
        // addAll copies it.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Each row shows the quantity between the 提现金额： prefix and the 元 suffix, the state text, and
     * the operation time.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (holder == null) {
            convertView = inflater.inflate(R.layout.item_cash_start, parent, false);
            holder = new ViewHolder();
            holder.cash_money = (TextView) convertView.findViewById(R.id.cash_money);
            holder.cash_money_start = (TextView) convertView.findViewById(R.id.cash_money_start);
            holder.cash_money_time = (TextView) convertView.findViewById(R.id.cash_money_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CashJson.BodyEntity.CashRecordsEntity cashRecords = list.get(position);
        holder.cash_money.setText("提现金额：" + String.valueOf(cashRecords.getQuantity()) + "元");
        holder.cash_money_start.setText(cashRecords.getCashstate_v());
        holder.cash_money_time.setText(cashRecords.getOpertime());
        return convertView;
    }

    private class ViewHolder {
        private TextView cash_money;
        private TextView cash_money_start;
        private TextView cash_money_time;
    }
}
