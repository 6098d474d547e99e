/*
 * Adapter for the comment list on the surprise detail screen, showing each Comment's avatar, name,
 * time, like count, text and a like button. It uses listData, layoutInflater and activity from
 * MyBaseAdapter. Avatars load through the shared Universal Image Loader with
 * MyApplication.options, and like taps go back to SurpriseContentDiscussActivity.commFavoTask with
 * the row position.
 */
package com.evtelin.zy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.surprise.bean.Comment;
import com.evtelin.zy.surprise.fragment.SurpriseContentDiscussActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * @description: 惊喜详情-评论adapter
 */

public class SurpriseContentDiscussAdapter extends MyBaseAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SurpriseContentDiscussAdapter(Activity activity,List listData){
        super(activity, listData);
        // Initialises the process-wide ImageLoader singleton with the default configuration before
        // any getView call displays an image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
    }
    public View getView(final int position, View view, ViewGroup parent) {
        System.out.println("-----5 ");
        Item item = null;
        // Every list item must be a Comment, or this cast throws.
        Comment comment = (Comment)listData.get(position);
        // The first use inflates the row and caches its child views in an Item tag; later calls
        // reuse that holder.
        if(view == null){
            item = new Item();
            view = layoutInflater.inflate(R.layout.surprise_content_discuss_item, null);
            item.surprise_content_discuss_img = (ImageView)view.findViewById(R.id.surprise_content_discuss_img);
            item.surprise_content_discuss_name= (TextView)view.findViewById(R.id.surprise_content_discuss_name);
            item.surprise_content_discuss_time= (TextView)view.findViewById(R.id.surprise_content_discuss_time);
            item.surprise_content_discuss_num= (TextView)view.findViewById(R.id.surprise_content_discuss_num);

            item.surprise_content_discuss_content = (TextView)view.findViewById(R.id.surprise_content_discuss_content);
            item.surprise_content_discuss_num_img = (ImageView)view.findViewById(R.id.surprise_content_discuss_num_img);

            view.setTag(item);
        }else{
            item = (Item)view.getTag();
        }

        imageLoader.displayImage(comment.getImgurl(), item.surprise_content_discuss_img, MyApplication.options);
        // Concatenating with an empty string shows a null field as the text null instead of
        // throwing.
        item.surprise_content_discuss_name.setText(""+comment.getName());
        item.surprise_content_discuss_time.setText(""+comment.getOpertime());
        item.surprise_content_discuss_num.setText(""+comment.getCommfavo());
        item.surprise_content_discuss_content.setText(""+comment.getCommtxt());

        // An iscommfavo of 0 means not yet liked and makes the icon clickable; any other value
        // shows the liked icon.
        if(comment.getIscommfavo()==0){//未赞
            item.surprise_content_discuss_num_img.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.gread));

            // The position is stored on the icon so the click reports the row currently bound to
            // this recycled view.
            item.surprise_content_discuss_num_img.setTag(position);
            item.surprise_content_discuss_num_img.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The tag is read back through its string form. The hosting activity must be a
                    // SurpriseContentDiscussActivity, or the cast on the next line throws.
                    int postion =  Integer.valueOf(""+view.getTag());
                    ((SurpriseContentDiscussActivity)activity).commFavoTask(postion);
                }
            });
        }else{//已赞
            item.surprise_content_discuss_num_img.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.ungread));
            // Clearing the listener stops a view recycled from a not-liked row from still sending
            // like requests.
            item.surprise_content_discuss_num_img.setOnClickListener(null);
        }
        return view;
    }
    class Item{
         private ImageView surprise_content_discuss_img;
         private TextView surprise_content_discuss_name;
         private TextView surprise_content_discuss_time;
         private TextView surprise_content_discuss_num;

            private TextView surprise_content_discuss_content;
            private ImageView surprise_content_discuss_num_img;

    }
}
