/*
 * Fills collection list rows with a title, author name, time text and cover image. It reads items
 * from listData, which is inherited from MyBaseAdapter together with layoutInflater and
 * bitmapUtils. It reuses recycled rows through a tag holder.
 */
package com.evtelin.zy.my.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.adapter.MyBaseAdapter;
import com.evtelin.zy.my.bean.CollectionInfo;

import java.util.List;

public class CollectionAdapter extends MyBaseAdapter {

	public CollectionAdapter(Activity activity, List listData) {
		super(activity, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Item item;

		// A recycled row already has its Item in its tag, so the view lookups run only when a new
		// row is inflated.
		if (convertView == null) {

			item = new Item();

			convertView = layoutInflater.inflate(
					R.layout.item_listview_collection, null);

			item.item_collection_tv_title = (TextView) convertView
					.findViewById(R.id.item_collection_tv_title);
			item.item_collection_tv_auname = (TextView) convertView
					.findViewById(R.id.item_collection_tv_auname);
			item.item_collection_tv_issuetime = (TextView) convertView
					.findViewById(R.id.item_collection_tv_issuetime);
			item.item_collection_tv_readnum = (TextView) convertView
					.findViewById(R.id.item_collection_tv_readnum);
			item.item_collection_iv_coverimg = (ImageView) convertView
					.findViewById(R.id.item_collection_iv_coverimg);

			convertView.setTag(item);

		} else {

			item = (Item) convertView.getTag();

		}

		// listData is a raw List, so every element must be a CollectionInfo.Collection or this
		// cast throws ClassCastException.
		CollectionInfo.Collection collection = (CollectionInfo.Collection) listData
				.get(position);

		item.item_collection_tv_title.setText(collection.title);
		item.item_collection_tv_readnum.setText(collection.opertime);
		// Hands the cover URL to bitmapUtils, which loads the image into the view.
		bitmapUtils.display(item.item_collection_iv_coverimg,
				collection.coverimg);
		item.item_collection_tv_auname.setText(collection.auname);

		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once for each inflated row.
	 */
	class Item {

		private TextView item_collection_tv_title;
		private TextView item_collection_tv_auname;
		private TextView item_collection_tv_issuetime;
		private TextView item_collection_tv_readnum;
		private ImageView item_collection_iv_coverimg;
	}

}
