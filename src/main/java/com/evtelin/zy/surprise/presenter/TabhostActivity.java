/*
 * Builds a bottom-tab screen of three tabs that all launch ThirdActivity, each with a custom
 * indicator view inflated from its own layout. onCreate runs initView, initData and updateTab in
 * that order: the TabHost is bound to the local activity manager, the change listener is
 * registered, and then the tabs are added. On every tab change, onTabChanged sets image level 1 on
 * the selected tab's icon and level 0 on the others.
 */
package com.evtelin.zy.surprise.presenter;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.evtelin.zy.R;

@SuppressWarnings("deprecation")
public class TabhostActivity extends ActivityGroup implements TabHost.OnTabChangeListener {
    private TabHost mian_tabhost;
    private ImageView tab_home_img, tab_home_img1, tab_home_img2, tab_home_img3, tab_home_img4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabhost_activity);
        initView();
        initData();
        updateTab();
    }

    public void initView() {
        //找到TabHost  
        mian_tabhost = (TabHost) this.findViewById(android.R.id.tabhost);
        //调用TabHost的setup()  
        mian_tabhost.setup(getLocalActivityManager());
    }

    public void initData() {
        //设置TabHost的事件监听器  
        mian_tabhost.setOnTabChangedListener(this);
        // 设置Tab按钮底部的横线不显示
        mian_tabhost.getTabWidget().setStripEnabled(false);
    }

    @SuppressWarnings("static-access")
    private void updateTab() {
        //	自定义一个布局  
        View mainLayoutView = LayoutInflater.from(this).inflate(R.layout.tab_surprise, null);
        // All three indicator images are found before any tab is added, because the listener is
        // already registered and onTabChanged reads these fields.
        tab_home_img = (ImageView) mainLayoutView.findViewById(R.id.tab_home_img);

        View mainLayoutView1 = LayoutInflater.from(this).inflate(R.layout.tab_friend, null);
        tab_home_img1 = (ImageView) mainLayoutView1.findViewById(R.id.tab_friend_img);
        View mainLayoutView2 = LayoutInflater.from(this).inflate(R.layout.tab_my, null);
        tab_home_img2 = (ImageView) mainLayoutView2.findViewById(R.id.tab_my_img);
        //创建主页的Intent  
        Intent intent = new Intent(this, ThirdActivity.class);
        //	创建第一个Tab选项卡  
        TabHost.TabSpec home = mian_tabhost.newTabSpec("home");
        home.setIndicator(mainLayoutView);
        home.setContent(intent);
        mian_tabhost.addTab(home);

        Intent intent1 = new Intent(this, ThirdActivity.class);
        //	创建第二个Tab选项卡  
        TabHost.TabSpec kind = mian_tabhost.newTabSpec("kind");
        kind.setIndicator(mainLayoutView1);
        kind.setContent(intent1);
        mian_tabhost.addTab(kind);

        Intent intent2 = new Intent(this, ThirdActivity.class);
        TabHost.TabSpec select = mian_tabhost.newTabSpec("select");
        select.setIndicator(mainLayoutView2);
        select.setContent(intent2);
        mian_tabhost.addTab(select);

        mian_tabhost.setCurrentTab(0);
    }

    @Override
    public void onTabChanged(String tabId) {
        mian_tabhost.setCurrentTabByTag(tabId);
        // The order of this array must match the order in which the tabs were added: index i is
        // the icon for tab i. The loop runs up to the widget's child count, so a fourth tab would
        // index past the end.
        ImageView[] tabImgs = {tab_home_img, tab_home_img1, tab_home_img2};
        for (int i = 0; i < mian_tabhost.getTabWidget().getChildCount(); i++) {
            if (mian_tabhost.getCurrentTab() == i) {
                tabImgs[i].setImageLevel(1);
            } else {
                tabImgs[i].setImageLevel(0);
            }
        }
    }
}
