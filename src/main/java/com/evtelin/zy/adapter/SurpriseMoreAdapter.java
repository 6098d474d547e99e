/*
 * Adapter that shows each Nav's value as a text button. When clicks are enabled through type, a
 * tap reports its position, with the stored status, to SurpriseMoreActivity.setNewData.
 */
package com.evtelin.zy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.model.Nav;
import com.evtelin.zy.surprise.fragment.SurpriseMoreActivity;

import java.util.List;

public class SurpriseMoreAdapter extends BaseAdapter {

	private List<Nav> list;
	private LayoutInflater layoutInflater;
	private SurpriseMoreActivity activity;
	/**
	 * Gates the click handler; it is read at click time, so setType also affects rows already
	 * shown.
	 */
	private boolean type;
	private int status;

	public SurpriseMoreAdapter(SurpriseMoreActivity activity, List<Nav> list,
			boolean type, int status) {
		this.list = list;
		this.layoutInflater = LayoutInflater.from(activity);
		this.type = type;
		this.activity = activity;
		this.status = status;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws if the list is null, even though getCount treats null as empty.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(List<Nav> list) {
		this.list = list;
	}
	public void setType(boolean type){
		this.type = type;
	}

	public View getView(int position, View view, ViewGroup parent) {
		Nav data = list.get(position);
		Item item;
		// The check is on layoutInflater, which the constructor always sets, so every call
		// inflates a new row instead of reusing view.
		if (layoutInflater != null) {
			item = new Item();
			view = layoutInflater.inflate(R.layout.img_layout, null);
			item.img_layout_btn = (TextView) view
					.findViewById(R.id.img_layout_btn);
			view.setTag(item);
		} else {
			item = (Item) view.getTag();
		}
		item.img_layout_btn.setText(data.getCvalue());
		item.img_layout_btn.setTag(position);
		item.img_layout_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type) {
					// The position comes from the button's tag, which is set each time the row is
					// bound.
					int position = (Integer) v.getTag();
					setActivityData(status, position);
				}
			}
		});
		return view;
	}

	/**
	 * Forwards to the activity; status is the value passed to the constructor.
	 */
	public void setActivityData(int status, int position) {

		activity.setNewData(status, position);
	}

	class Item {
		private TextView img_layout_btn;
	}
}
