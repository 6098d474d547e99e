/*
 * Binds FriendlistJson.FriendList entries to item_friendlist rows. Each row shows the remark when
 * one is set and the name otherwise, and shows the avatar from img_url or the default drawable p.
 * Universal Image Loader loads the avatars with MyApplication.options.
 */
package com.evtelin.zy.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.friend.bean.FriendlistJson;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private viewHolder vh;
    private List<FriendlistJson.FriendList> list;
    private BitmapUtils bitmapUtils;
    /**
     * All adapters share the global ImageLoader instance, and each constructor initializes it with
     * a default configuration for the given context.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public FriendListAdapter(Context context, List<FriendlistJson.FriendList> list) {
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        this.context = context;
        this.list = list;
        bitmapUtils = new BitmapUtils(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; the activity always passes one.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_friendlist, null);
        }
        // The holder is taken from the tag for any convertView and built only when the tag is
        // empty, so new and recycled rows use the same path. vh is a field, so it only stays valid
        // within a single getView call.
        vh = (viewHolder) convertView.getTag();
        if (vh == null) {
            vh = new viewHolder();
            vh.account_icon = (ImageView) convertView
                    .findViewById(R.id.account_iocn);
            vh.account_name = (TextView) convertView
                    .findViewById(R.id.account_name);
            convertView.setTag(vh);
        }
        FriendlistJson.FriendList data = list.get(position);
        // A remark wins over the name. For example, remark "Mom" with name "Li" shows "Mom", while
        // an empty or null remark shows "Li".
        if (!TextUtils.isEmpty(data.remark)) {
            vh.account_name.setText(data.remark);
        } else {
            vh.account_name.setText(data.name);
        }

        // Both null and "" fall back to the bundled default drawable, so a recycled row never
        // keeps another friend's avatar.
        if (data.img_url != null && !data.img_url.equals("")) {
            imageLoader.displayImage(data.img_url, vh.account_icon,
                    MyApplication.options);
        } else {
            vh.account_icon.setImageResource(R.drawable.p);
        }
        return convertView;
    }

    private class viewHolder {
        public ImageView account_icon;// 头像
        public TextView account_name;// 名称
    }
}
