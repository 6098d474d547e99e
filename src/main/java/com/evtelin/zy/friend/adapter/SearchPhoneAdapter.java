/*
 * Shows phone contacts in item_phonecontactslist rows, with name and number, and narrows them as
 * the user types. allPers is the caller's list itself, or an empty list for null, and every filter
 * pass searches it. pers is the copy or filter result that the adapter methods read. The filter
 * keeps contacts whose name or phone contains the query, and gives the phone as the completion
 * text.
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

import com.evtelin.zy.R;
import com.evtelin.zy.model.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索通讯录联系人：按名字或手机号过滤
 */
public class SearchPhoneAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater;
    /** 全部联系人 */
    private List<Person> allPers;
    /** 过滤后显示的联系人 */
    private List<Person> pers;
    private Filter filter;

    public SearchPhoneAdapter(Context context, List<Person> pers) {
        inflater = LayoutInflater.from(context);
        this.allPers = pers == null ? new ArrayList<Person>() : pers;
        // A copy, so the filter can replace pers without touching allPers.
        this.pers = new ArrayList<Person>(allPers);
    }

    @Override
    public int getCount() {
        return pers.size();
    }

    @Override
    public Object getItem(int position) {
        return pers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_phonecontactslist, parent, false);
            vh = new ViewHolder();
            vh.phone_name = (TextView) convertView.findViewById(R.id.phone_name);
            vh.phone_num = (TextView) convertView.findViewById(R.id.phone_msg);
            vh.contact_phone_status = (ImageView) convertView.findViewById(R.id.contact_phone_status);
            // The status icon in this layout is hidden for search rows, once per inflated view.
            vh.contact_phone_status.setVisibility(View.GONE);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Person per = pers.get(position);
        vh.phone_name.setText(per.getName());
        vh.phone_num.setText(per.getPhone());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<Person> result = new ArrayList<Person>();
                    // Trimming makes " 138 " search for "138". A null or blank query becomes "",
                    // which matches every contact with a non-null name or phone.
                    String key = constraint == null ? "" : constraint.toString().trim();
                    for (Person per : allPers) {
                        // Case-sensitive substring match on either field; a contact with both
                        // fields null never matches.
                        if ((per.getName() != null && per.getName().contains(key))
                                || (per.getPhone() != null && per.getPhone().contains(key))) {
                            result.add(per);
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
                    // Runs on the UI thread. The count decides between a change notice and an
                    // invalidation notice.
                    pers = (List<Person>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // The phone number is the text a completion view inserts when a contact is
                    // picked.
                    return ((Person) resultValue).getPhone();
                }
            };
        }
        return filter;
    }

    private class ViewHolder {
        TextView phone_name;
        TextView phone_num;
        ImageView contact_phone_status;
    }
}
