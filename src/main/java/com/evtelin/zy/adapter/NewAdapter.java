/*
 * List adapter that shows Advert items as rows with a cover image, title, read count, author and
 * issue time, and opens SurpriseContentActivity when a row is tapped. getView inflates one layout,
 * caches its child views in an Item holder kept as the view's tag, then fills them by row type.
 * getItemViewType is not overridden, so BaseAdapter's default of 0 sends every row through the
 * TOP_TYPE branch.
 */
package com.evtelin.zy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.evtelin.zy.R;
import com.evtelin.zy.model.Advert;
import com.evtelin.zy.surprise.fragment.SurpriseContentActivity;
import com.evtelin.zy.utils.ScreenUtil;
import com.evtelin.zy.utils.imageCache.ImageCacheManger;

import java.util.List;

public class NewAdapter extends BaseAdapter {

	/**
	 * Row type constants matched in getView's switch; only TOP_TYPE and ONE_IMG_LEFT have
	 * branches.
	 */
	private final static int TOP_TYPE = 0;
	private final static int ONE_IMG_RIGHT = 1;
	private final static int ONE_IMG_LEFT = 2;
	private final static int THREE_IMG = 3;

	private List<Advert> list;
	private Activity activity;
	private LayoutInflater inflater;

	public NewAdapter(Activity activity, List<Advert> list) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still index the list directly.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps the backing list without refreshing; the ListView redraws only after
	 * notifyDataSetChanged is called.
	 */
	public void setData(List<Advert> list) {
		this.list = list;
	}

	public View getView(int position, View view, ViewGroup parent) {

		int type = getItemViewType(position);

		final Advert data = list.get(position);
		Log.d("SSSS", "============"+data.getTitle()+"  "+data.getAuname()+" "+data.getCoverimg()+" "+data.getCoverimg1());
		Item item;
		// Views are recycled: the sizing below runs only when a row is first inflated, and
		// recycled rows keep those layout params.
		if (view == null) {
			item = new Item();
			view = inflater.inflate(R.layout.super_fragment_three, null);
			item.super_fragment_three_item = (RelativeLayout) view
					.findViewById(R.id.super_fragment_three_item);
			item.new_adapter_top_img = (ImageView) view
					.findViewById(R.id.new_adapter_top_img);
			item.new_adapter_top_tv = (TextView) view
					.findViewById(R.id.new_adapter_top_tv);
			item.surprise_item_three_number = (TextView) view
					.findViewById(R.id.surprise_item_three_number);
			item.surprise_item_three_name = (TextView) view
					.findViewById(R.id.surprise_item_three_name);
			item.surprise_item_three_time = (TextView) view
					.findViewById(R.id.surprise_item_three_time);

			

			int width = ScreenUtil.getScreenWidth(activity);
			ViewGroup.LayoutParams imgParams = item.new_adapter_top_img
					.getLayoutParams();
			imgParams.width = width;
			imgParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			item.new_adapter_top_img.setLayoutParams(imgParams);
			item.new_adapter_top_img.setMaxWidth(width);
			// The image may be up to five times the screen width in height; for example, 1080 px
			// wide allows 5400 px tall.
			item.new_adapter_top_img.setMaxHeight(width * 5);

			

			view.setTag(item);
		} else {
			item = (Item) view.getTag();
		}

		switch (type) {
		case TOP_TYPE:

			double screenWidth = ScreenUtil.getScreenWidth(activity)
					- ScreenUtil.dip2px(activity, 22);
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					item.new_adapter_top_img, R.drawable.wait,//设置加载时候缺省的加载图片
					R.drawable.wait);
			// Concatenating with an empty string turns a null cover URL into the text null before
			// it reaches the Volley loader. R.drawable.wait shows while loading and on error.
			ImageCacheManger.mImageLoder.get("" + data.getCoverimg(), listener);

			item.new_adapter_top_tv.setText("" + data.getTitle());

		
				item.surprise_item_three_number.setText(""
						+ data.getReadnum());
		

			item.surprise_item_three_name.setText("" + data.getAuname());
			item.surprise_item_three_time.setText("" + data.getIssuetime());
			// The Advert bound now is stored on the row, so on a recycled row the click handler
			// reads the current item rather than the one captured when the listener was made.
			item.super_fragment_three_item.setTag(data);
			item.super_fragment_three_item
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Advert data = (Advert) v.getTag();
							Intent intent = new Intent();
							intent.setClass(activity,
									SurpriseContentActivity.class);
							// Passes the advert's id under the key adid.
							intent.putExtra("adid", data.getAdid());
							activity.startActivity(intent);

						}
					});

			break;
		

		case ONE_IMG_LEFT:
			// Unlike TOP_TYPE, this launch puts no adid extra on the intent.
			item.new_adapter_top_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(activity, SurpriseContentActivity.class);
					activity.startActivity(intent);

				}
			});
			break;
		}
		return view;

	}

	public class Item {
		private RelativeLayout super_fragment_three_item;
		private ImageView new_adapter_top_img;
		private TextView new_adapter_top_tv;
		private TextView surprise_item_three_number;
		private TextView surprise_item_three_name;
		private TextView surprise_item_three_time;

	}
}
