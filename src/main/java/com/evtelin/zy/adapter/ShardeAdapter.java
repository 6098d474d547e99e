/*
 * Adapter for a fixed set of seven share targets. Each row shows the icon and label at the same
 * index of the parallel img and name arrays. Row views are recycled through an Item holder kept in
 * the view tag.
 */
package com.evtelin.zy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtelin.zy.R;

public class ShardeAdapter extends BaseAdapter implements View.OnClickListener {

	private Context activity;
	private LayoutInflater inflater;
	private int[] img = { R.drawable.wx_shardfrind, R.drawable.wx_shardfrinds,
			R.drawable.logo_qq, R.drawable.logo_qzone, R.drawable.zhiyu,
			R.drawable.weibo, R.drawable.logo_shortmessage };

	private String[] name = { "微信好友", "微信朋友圈", "QQ好友", "QQ空间", "指遇", "微博", "短信" };

	public ShardeAdapter(Context context) {
		this.activity = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Hard-coded to match the seven entries in img and name; changing either array needs this
		// count changed too.
		return 7;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Item item;
		if (view == null) {

			item = new Item();
			view = inflater.inflate(R.layout.sharde_item, null);
			item.sharde_item_layout = (RelativeLayout) view
					.findViewById(R.id.sharde_item_layout);
			item.sharde_img = (ImageView) view.findViewById(R.id.sharde_img);
			item.sharde_text = (TextView) view.findViewById(R.id.sharde_text);
			view.setTag(item);
		} else {
			item = (Item) view.getTag();
		}
		// The tag holds a 1-based target number; for example, position 0 gets tag 1, which onClick
		// reads back.
		item.sharde_item_layout.setTag(position + 1);
		// position must be below 7, or the array lookups throw.
		item.sharde_img.setBackgroundResource(img[position]);
		item.sharde_text.setText(name[position]);
		return view;
	}

	public class Item {
		private RelativeLayout sharde_item_layout;
		private ImageView sharde_img;
		private TextView sharde_text;
	}

	@Override
	public void onClick(View v) {
		// The cast expects an Integer tag, such as the layout tag set in getView; any other tag
		// type throws ClassCastException.
		int type = (Integer) v.getTag();
		switch (type) {

		}
	}

}
