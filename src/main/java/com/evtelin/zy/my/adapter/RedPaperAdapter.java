/*
 * Turns each grabbed red packet into a row showing its article title, the signed amount and the
 * time. The records come from the list RowsAdapter copies and later replaces or extends.
 */
package com.evtelin.zy.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.my.bean.RedPaperJson;

import java.util.List;

/**
 * Rows for the red packets grabbed: the article, "+amount元" and time.
 */
public class RedPaperAdapter extends RowsAdapter<RedPaperJson.BodyEntity.URpksEntity> {

    public RedPaperAdapter(Context context, List<RedPaperJson.BodyEntity.URpksEntity> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built once per inflated row and kept in the tag. Later calls for the same
        // view take it back with getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_red_paper, parent, false);
            holder = new ViewHolder();
            holder.red_paper_title = (TextView) convertView.findViewById(R.id.red_paper_title);
            holder.red_paper_money = (TextView) convertView.findViewById(R.id.red_paper_money);
            holder.red_paper_time = (TextView) convertView.findViewById(R.id.red_paper_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedPaperJson.BodyEntity.URpksEntity uRpks = list.get(position);
        holder.red_paper_title.setText(uRpks.getTitle());
        // quantity is a double, so 3 yuan reads +3.0元 and 0.5 reads +0.5元. The plus sign is added
        // here and is not part of the data.
        holder.red_paper_money.setText("+" + uRpks.getQuantity() + "元");
        holder.red_paper_time.setText(uRpks.getOpertime());
        return convertView;
    }

    private class ViewHolder {
        private TextView red_paper_title;
        private TextView red_paper_money;
        private TextView red_paper_time;
    }
}
