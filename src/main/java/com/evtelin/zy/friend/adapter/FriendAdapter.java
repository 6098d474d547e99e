/*
 * Fills friend_discuss_item rows with each User's avatar and name, reusing a row through the Item
 * holder stored in its tag. listData and layoutInflater come from MyBaseFriendAdapter.
 */
package com.evtelin.zy.friend.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtelin.zy.R;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.utils.image.ImageUtils;

import java.util.List;

public class FriendAdapter extends MyBaseFriendAdapter {

    public FriendAdapter(Activity context, List<User> listData) {
        super(context, listData);
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        Item item = null;

        // A new row is inflated and its two views are looked up only once. Recycled rows get them
        // back from the tag.
        if (convertView == null) {

            item = new Item();
            convertView = layoutInflater.inflate(R.layout.friend_discuss_item,
                    null);

            item.avater = (ImageView) convertView.findViewById(R.id.sd_addFriend);

            item.name = (TextView) convertView.findViewById(R.id.tv_nameFriend);

            convertView.setTag(item);

        } else {
            item = (Item) convertView.getTag();
        }
        // A null image URL or name skips that update, so a recycled row keeps the avatar or text
        // it last showed.
        if (listData.get(position).getImgUrl() != null) {
            ImageUtils.loadImage(listData.get(position).getImgUrl(),
                    item.avater);
        }
        if (listData.get(position).getName() != null) {
            item.name
                    .setText(listData.get(position).getName());
        }
        return convertView;
    }

    class Item {

        private ImageView avater;
        private TextView name;
    }

}
