/*
 * Fills one row per prize of the current user. It works the same way as LuckyAdapter, with no name
 * column, over the list kept by RowsAdapter.
 */
package com.evtelin.zy.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.my.bean.MyLucklyInfoJson;

import java.util.List;

/**
 * Rows for this user's lucky-draw prizes: grade, coins won and time.
 */
public class MyLucklyAdapter extends RowsAdapter<MyLucklyInfoJson.BodyEntity.WarsEntity> {

    public MyLucklyAdapter(Context context, List<MyLucklyInfoJson.BodyEntity.WarsEntity> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the three lookups happen only for a new row, and the holder is cached in
        // the tag. A recycled row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_luckly, parent, false);
            holder = new ViewHolder();
            holder.my_luckly_type = (TextView) convertView.findViewById(R.id.my_luckly_type);
            holder.my_luckly_money = (TextView) convertView.findViewById(R.id.my_luckly_money);
            holder.my_luckly_time = (TextView) convertView.findViewById(R.id.my_luckly_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyLucklyInfoJson.BodyEntity.WarsEntity wars = list.get(position);
        // The grade text gets a fixed label in front, so a wartype of null shows as 广运奖：null.
        holder.my_luckly_type.setText("广运奖：" + wars.getWartype());
        // The double amount prints with a decimal, so 5 coins reads 金币：5.0 and 5.25 reads 金币：5.25.
        holder.my_luckly_money.setText("金币：" + wars.getWar());
        holder.my_luckly_time.setText(wars.getOpertime());
        return convertView;
    }

    private class ViewHolder {
        private TextView my_luckly_type;
        private TextView my_luckly_money;
        private TextView my_luckly_time;
    }
}
