/*
 * Lists friend requests (NewFirendListJson.NewFriend) as item_friendlist rows with a visible
 * action button. The button's background depends on status and verityType. Only rows with status 0
 * and verityType 0 get this adapter as their click listener, and a click reports the row position
 * through OnSelectCallBack.SetPisition.
 */
package com.evtelin.zy.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.friend.bean.NewFirendListJson;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class NewFriendAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private final String TAG = NewFriendAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private List<NewFirendListJson.NewFriend> list;
	private OnSelectCallBack callBack;
	private BitmapUtils bitmapUtils;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public NewFriendAdapter(Context context,
			List<NewFirendListJson.NewFriend> list) {
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.context = context;
		this.list = list;
		bitmapUtils = new BitmapUtils(context);
		inflater = LayoutInflater.from(context);
	}

	public void setCallBack(OnSelectCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, but getItem and getView still expect a non-null list.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_friendlist, parent,
					false);
			holder = new ViewHolder();
			holder.account_iocn = (ImageView) convertView
					.findViewById(R.id.account_iocn);
			holder.account_name = (TextView) convertView
					.findViewById(R.id.account_name);
			holder.account_start = (ImageView) convertView
					.findViewById(R.id.account_starts);
			// The layout's status button is made visible once, when the row is created; recycled
			// rows keep it visible.
			holder.account_start.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is stored on the button so the shared onClick can tell which row was
		// tapped.
		holder.account_start.setTag(position);
		// The selected state follows the entry's isselected flag, so the accept selector can draw
		// its selected look.
		holder.account_start.setSelected(list.get(position).isselected);
		NewFirendListJson.NewFriend data = list.get(position);
		if (data.img_url != null && !data.img_url.equals(""))
			imageLoader.displayImage(data.img_url, holder.account_iocn,
					MyApplication.options);
		else 	holder.account_iocn.setImageResource(R.drawable.p);
		// With no name, the account number is shown instead.
		if (data.name != null && !data.name.equals(""))
			holder.account_name.setText(data.name);
		else
			holder.account_name.setText(data.zhiyuNum);
		// A recycled row may carry the listener from an earlier accept row. Clearing it first
		// means only the accept case below becomes clickable.
		holder.account_start.setOnClickListener(null);
		// Cases: status 0 with verityType 0 gets the clickable accept button; status 1 gets the
		// added image; status 0 with verityType 1 gets the waiting image. Any other pair keeps the
		// background of the recycled view.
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

	public class ViewHolder {
		private ImageView account_iocn;
		private TextView account_name;
		public ImageView account_start;
	}

	@Override
	public void onClick(View v) {
		// setCallBack must be called before an accept button can be tapped; the tag set in getView
		// gives the row position.
		callBack.SetPisition((Integer) v.getTag());
	}

	public interface OnSelectCallBack {
		void SetPisition(int pisition);
	}

}
