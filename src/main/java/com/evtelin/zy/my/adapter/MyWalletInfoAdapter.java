/*
 * Turns wallet trade entries into rows showing payment method, signed amount, time and remark.
 * upDateRes replaces the stored list and addRes appends to it. Both then refresh the list view,
 * and getView renders each entry by position. The constructor stores the caller's list object, or
 * a new empty list when given null.
 */
package com.evtelin.zy.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.my.bean.WalletInfoJson;

import java.util.ArrayList;
import java.util.List;

public class MyWalletInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<WalletInfoJson.BodyEntity.UTradesEntity> list;

    public MyWalletInfoAdapter(Context context, List<WalletInfoJson.BodyEntity.UTradesEntity> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    /**
     * Appends the page to the stored list, which can be the caller's own list object.
     */
    public void addRes(List<WalletInfoJson.BodyEntity.UTradesEntity> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The argument must not be this adapter's own list, since clear would empty it before addAll
     * copies it.
     */
    public void upDateRes(List<WalletInfoJson.BodyEntity.UTradesEntity> data) {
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

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (holder == null) {
            convertView = inflater.inflate(R.layout.item_wallet_info, parent, false);
            holder = new ViewHolder();
            holder.time_wallet = (TextView) convertView.findViewById(R.id.wallet_info_time);
            holder.seller_name = (TextView) convertView.findViewById(R.id.wallet_info_what);
            holder.wallet_info_money = (TextView) convertView.findViewById(R.id.wallet_info_money);
            holder.wallet_remake = (TextView) convertView.findViewById(R.id.wallet_remake);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WalletInfoJson.BodyEntity.UTradesEntity walletinfoEntity = list.get(position);
        // When the payment method is null, the text is not set, so the view keeps the text from
        // the layout.
        if (walletinfoEntity.getU_traway() != null) {
            holder.seller_name.setText("交易方式：" + walletinfoEntity.getU_traway());
        }
        // tratype "1" marks income and any other value marks an outgoing payment. With tramoney
        // 20, type "1" shows +20元 and type "2" shows -20元. tratype must not be null, or equals
        // throws.
        if (walletinfoEntity.getTratype().equals("1")) {
            holder.wallet_info_money.setText("+" + walletinfoEntity.getTramoney() + "元");
        } else {
            holder.wallet_info_money.setText("-" + walletinfoEntity.getTramoney() + "元");
        }
        holder.time_wallet.setText(walletinfoEntity.getTratime());
        // A null remark leaves the remark view as the layout defines it.
        if (walletinfoEntity.getTraremark() != null) {
            holder.wallet_remake.setText("交易备注：" + walletinfoEntity.getTraremark());
        }
        return convertView;
    }

    /**
     * Holds the four text views of one trade row.
     */
    private class ViewHolder {
        private TextView seller_name;
        private TextView time_wallet;
        private TextView wallet_info_money;
        private TextView wallet_remake;
    }
}
