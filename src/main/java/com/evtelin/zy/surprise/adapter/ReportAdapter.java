/*
 * Binds a list of Report rows to a list view, reusing each inflated row through an Item holder
 * kept as the view's tag. Each bind writes the row's name, sets the mark's image level from the
 * selection flag, and tags the mark with the current position. That tag lets the single click
 * listener made per view report whichever row the view shows at click time. The adapter never
 * changes a Report's selection itself; the callback only receives the position.
 */
package com.evtelin.zy.surprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.surprise.bean.Report;

import java.util.List;

/**
 * Rows of the 举报 reasons: the name and a mark that shows whether the row is picked (image
 * level 1) or not (level 0). Tapping the mark reports the row through OnSelectCallBack1.
 */
public class ReportAdapter extends BaseAdapter {

    public interface OnSelectCallBack1 {
        void SetPisition(int position);
    }

    private List<Report> list;
    private LayoutInflater inflater;
    private OnSelectCallBack1 callBack;

    public ReportAdapter(Context context, List<Report> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCallBack(OnSelectCallBack1 callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no items.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the rows carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Item item;
        if (view == null) {
            item = new Item();
            view = inflater.inflate(R.layout.item_report, null);
            item.report_item_name = (TextView) view.findViewById(R.id.report_item_name);
            item.report_item_mark = (ImageView) view.findViewById(R.id.report_item_mark);
            // The listener is attached once, when the view is first inflated, and reads the
            // position from the tag on each click. Capturing the position here would be wrong
            // because the view is later recycled for other rows.
            item.report_item_mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // The tag is the Integer that getView sets on the mark; with no callback
                        // set, the click does nothing.
                        callBack.SetPisition((Integer) v.getTag());
                    }
                }
            });
            view.setTag(item);
        } else {
            item = (Item) view.getTag();
        }
        Report report = list.get(position);
        item.report_item_name.setText(report.getName());
        item.report_item_mark.setImageLevel(report.isselected() ? 1 : 0);
        // This runs on every bind, recycled views included, so the mark's tag always matches the
        // row now shown.
        item.report_item_mark.setTag(position);
        return view;
    }

    class Item {
        private TextView report_item_name;
        private ImageView report_item_mark;
    }
}
