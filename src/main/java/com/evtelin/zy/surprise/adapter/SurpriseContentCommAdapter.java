/*
 * Turns a list of Comment objects into rows showing avatar, name, time, like count and text, plus
 * a like icon. Rows are recycled, and each view's tag keeps an Item holder so child lookups happen
 * once per view. The like icon is clickable only for comments whose iscommfavo is 0. Its click
 * passes the row position to commFavoTask on the hosting SurpriseContentActivity.
 */
package com.evtelin.zy.surprise.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.adapter.MyBaseAdapter;
import com.evtelin.zy.surprise.bean.Comment;
import com.evtelin.zy.surprise.fragment.SurpriseContentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class SurpriseContentCommAdapter extends MyBaseAdapter {
    private ImageLoader imageLoader;

    /**
     * Gets the ImageLoader singleton and initialises it with a default configuration built from
     * the activity before any row is drawn.
     */
    public SurpriseContentCommAdapter(Activity activity, List listData) {
        super(activity, listData);
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(activity);
        imageLoader.init(config);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // listData is untyped, so each element is cast to Comment here; a list holding anything
        // else fails at this cast.
        Comment comment = (Comment) listData.get(position);
        Item item;
        // A new row is inflated and its six child views are looked up once; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            item = new Item();
            convertView = layoutInflater.inflate(R.layout.surprise_content_discuss_item, null);
            item.surprise_content_discuss_img = (ImageView)
                    convertView.findViewById(R.id.surprise_content_discuss_img);
            item.surprise_content_discuss_name = (TextView)
                    convertView.findViewById(R.id.surprise_content_discuss_name);
            item.surprise_content_discuss_time = (TextView) convertView
                    .findViewById(R.id.surprise_content_discuss_time);
            item.surprise_content_discuss_num = (TextView) convertView
                    .findViewById(R.id.surprise_content_discuss_num);
            item.surprise_content_discuss_content = (TextView) convertView
                    .findViewById(R.id.surprise_content_discuss_content);
            item.surprise_content_discuss_num_img = (ImageView)
                    convertView.findViewById(R.id.surprise_content_discuss_num_img);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }


        // MyApplication.options supplies the display options used for the avatar.
        imageLoader.displayImage(comment.getImgurl(), item.surprise_content_discuss_img, MyApplication.options);
        // Prefixing "" turns each value into a String, so the int counts go to
        // setText(CharSequence) and not to setText(int), which would treat the number as a
        // resource id.
        item.surprise_content_discuss_name.setText("" + comment.getName());
        item.surprise_content_discuss_time.setText("" + comment.getOpertime());
        item.surprise_content_discuss_num.setText("" + comment.getCommfavo());
        item.surprise_content_discuss_content.setText("" + comment.getCommtxt());


        // A value of 0 shows the gread icon and accepts a like tap; any other value shows ungread
        // and ignores taps.
        if (comment.getIscommfavo() == 0) {
            item.surprise_content_discuss_num_img.setImageDrawable(activity.getResources().getDrawable(R.drawable.gread));
            // The position is stored as the icon's tag, so the shared listener reads the row it
            // was last bound to even after the view is recycled.
            item.surprise_content_discuss_num_img.setTag(position);
            item.surprise_content_discuss_num_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read back as an int by going through its string form.
                    int postion = Integer.valueOf(v.getTag() + "");
                    ((SurpriseContentActivity) activity).commFavoTask(postion);
                }
            });
        } else {
            item.surprise_content_discuss_num_img.setImageDrawable(activity.getResources().getDrawable(R.drawable.ungread));
            // Clearing the listener stops a recycled row from keeping a like handler bound for an
            // earlier comment.
            item.surprise_content_discuss_num_img.setOnClickListener(null);
        }


        return convertView;
    }

    /**
     * Item caches the six child views of one row so getView skips findViewById when a view is
     * reused.
     */
    class Item {
        private ImageView surprise_content_discuss_img;
        private TextView surprise_content_discuss_name;
        private TextView surprise_content_discuss_time;
        private TextView surprise_content_discuss_num;
        private TextView surprise_content_discuss_content;
        private ImageView surprise_content_discuss_num_img;

    }
}
