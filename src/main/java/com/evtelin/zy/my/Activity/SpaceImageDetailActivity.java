/*
 * Full-screen image viewer: onCreate binds the ImageView, initializes the shared ImageLoader with
 * a default configuration, and reads the "img_url" extra. It then passes that URL to displayImage
 * with MyApplication.options. Any touch closes the screen with a fade transition.
 */
package com.evtelin.zy.my.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 此类用于显示查看图片
 */

public class SpaceImageDetailActivity extends Activity {

    @Bind(R.id.image_show)
    ImageView image_show;
    private ImageLoader imageLoader;
    private String img_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageshower);
        ButterKnife.bind(this);
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Universal Image Loader ignores init once it is already initialized, so any configuration
        // set earlier elsewhere in the app stays in effect.
        imageLoader.init(ImageLoaderConfiguration.createDefault(SpaceImageDetailActivity.this));
        img_url = getIntent().getStringExtra("img_url");
        requestDate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触摸屏幕退出图片查看
        onBackPressed();
        // Returning true consumes the event, so every touch, starting with the first down event,
        // is treated as a close request.
        return true;
    }

    public void requestDate() {
        imageLoader.displayImage(img_url, image_show,
                MyApplication.options);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        // The fade pair is set before the default back handling finishes the activity.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        super.onBackPressed();
    }
}
