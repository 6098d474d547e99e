/*
 * Fills one row per winner record for a list view. RowsAdapter holds the copied list and supplies
 * the count and item lookup, while this class only builds and fills each row.
 */
package com.evtelin.zy.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.my.bean.LucklyJson;

import java.util.List;

/**
 * Rows for the lucky-draw winners: name, prize grade, coins won and time.
 */
public class LuckyAdapter extends RowsAdapter<LucklyJson.BodyEntity.WarRecodesEntity> {

    public LuckyAdapter(Context context, List<LucklyJson.BodyEntity.WarRecodesEntity> list) {
        super(context, list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four TextViews are looked up once, then kept in a
        // ViewHolder stored as the view's tag. A recycled row takes the holder back from its tag
        // and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lucky, parent, false);
            holder = new ViewHolder();
            holder.lucky_name = (TextView) convertView.findViewById(R.id.lucky_name);
            holder.lucky_type = (TextView) convertView.findViewById(R.id.lucky_type);
            holder.lucky_money = (TextView) convertView.findViewById(R.id.lucky_money);
            holder.lucky_time = (TextView) convertView.findViewById(R.id.lucky_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text is set on each call because a recycled row still shows the record it showed
        // before.
        LucklyJson.BodyEntity.WarRecodesEntity warRecodes = list.get(position);
        holder.lucky_name.setText(warRecodes.getName());
        holder.lucky_type.setText(warRecodes.getWartype());
        // war is a double, so concatenation always prints a decimal: 12 coins shows as 金币：12.0.
        holder.lucky_money.setText("金币：" + warRecodes.getWar());
        holder.lucky_time.setText(warRecodes.getOpertime());
        return convertView;
    }

    private class ViewHolder {
        private TextView lucky_name;
        private TextView lucky_type;
        private TextView lucky_money;
        private TextView lucky_time;
    }
}
