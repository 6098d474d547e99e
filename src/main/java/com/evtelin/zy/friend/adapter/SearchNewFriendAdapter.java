/*
 * Shows friend requests in item_friendlist rows and narrows them as the user types. allList is the
 * caller's list itself (or an empty list for null) and is what every filter pass searches. list is
 * the copy or filter result that getCount, getItem and getView read. Each row's state button shows
 * accept, added or waiting according to status and verityType. Only the accept state is clickable,
 * and a tap hands the row's position in the filtered list to the callback set with setCallBack.
 * agreeFriend passes an account on to NewFriendActicity.agreeFriend with this adapter's context.
 */
package com.evtelin.zy.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.friend.Activity.NewFriendActicity;
import com.evtelin.zy.friend.bean.NewFirendListJson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;


/**
 * 搜索新朋友：按名字、指遇号或手机号过滤好友请求
 */
public class SearchNewFriendAdapter extends BaseAdapter implements Filterable, View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /** 全部请求 */
    private List<NewFirendListJson.NewFriend> allList;
    /** 过滤后显示的请求 */
    private List<NewFirendListJson.NewFriend> list;
    private OnSearchSelectCallBack callBack;
    private Filter filter;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SearchNewFriendAdapter(Context context, List<NewFirendListJson.NewFriend> list) {
        // imageLoader is the process-wide ImageLoader instance; it is configured here before any
        // getView can call displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.allList = list == null ? new ArrayList<NewFirendListJson.NewFriend>() : list;
        // A separate copy, so replacing list in publishResults never changes allList.
        this.list = new ArrayList<NewFirendListJson.NewFriend>(allList);
    }

    public void setCallBack(OnSearchSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_friendlist, parent, false);
            holder = new ViewHolder();
            holder.account_iocn = (ImageView) convertView.findViewById(R.id.account_iocn);
            holder.account_name = (TextView) convertView.findViewById(R.id.account_name);
            holder.account_start = (ImageView) convertView.findViewById(R.id.account_starts);
            // The button is made visible once per inflated row; recycled rows keep that
            // visibility.
            holder.account_start.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewFirendListJson.NewFriend data = list.get(position);
        // The tag holds the index in the filtered list, which onClick reports back. Look the row
        // up with getItem, not in allList.
        holder.account_start.setTag(position);
        holder.account_start.setSelected(data.isselected);
        // A recycled row would otherwise keep an old avatar, so an empty or null URL sets the
        // default drawable instead.
        if (data.img_url != null && !data.img_url.equals(""))
            imageLoader.displayImage(data.img_url, holder.account_iocn, MyApplication.options);
        else
            holder.account_iocn.setImageResource(R.drawable.p);
        // Falls back to the zhiyu number when the request has no name.
        if (data.name != null && !data.name.equals(""))
            holder.account_name.setText(data.name);
        else
            holder.account_name.setText(data.zhiyuNum);
        // Clears any listener left on a recycled view, so only rows in the accept state respond to
        // taps.
        holder.account_start.setOnClickListener(null);
        // status 0 with verityType 0 is a request this user can accept, status 1 is already added,
        // and status 0 with verityType 1 is waiting for verification.
        if (data.status == 0 && data.verityType == 0) {
            holder.account_start.setBackgroundResource(R.drawable.selector_new_friend_accept);
            holder.account_start.setOnClickListener(this);
        } else if (data.status == 1) {
            holder.account_start.setBackgroundResource(R.drawable.added_search);
        } else if (data.status == 0 && data.verityType == 1) {
            holder.account_start.setBackgroundResource(R.drawable.add_wait);// 未验证
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        callBack.SetPisition((Integer) v.getTag());
    }

    /**
     * 同意好友
     */
    public void agreeFriend(String friend_account) {
        NewFriendActicity.agreeFriend(context, friend_account);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<NewFirendListJson.NewFriend> result = new ArrayList<NewFirendListJson.NewFriend>();
                    // A null or blank query becomes "", which every non-null string contains. It
                    // therefore brings back each request that has at least one of the three
                    // fields.
                    String key = constraint == null ? "" : constraint.toString().trim();
                    for (NewFirendListJson.NewFriend data : allList) {
                        // Case-sensitive substring test. For example, the query "138" keeps a
                        // request whose account contains "138" even if its name does not.
                        if ((data.name != null && data.name.contains(key))
                                || (data.zhiyuNum != null && data.zhiyuNum.contains(key))
                                || (data.account != null && data.account.contains(key))) {
                            result.add(data);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Filter delivers results here on the UI thread. With no matches the adapter
                    // reports invalidated data rather than a change.
                    list = (List<NewFirendListJson.NewFriend>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // The text a completion view puts in its field when a result is chosen: the
                    // zhiyu number.
                    return ((NewFirendListJson.NewFriend) resultValue).zhiyuNum;
                }
            };
        }
        return filter;
    }

    private class ViewHolder {
        ImageView account_iocn;
        TextView account_name;
        ImageView account_start;
    }

    public interface OnSearchSelectCallBack {
        /**
         * Receives the index, in the list currently shown, of the accept button that was tapped.
         */
        void SetPisition(int position);
    }
}
