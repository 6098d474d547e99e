package com.evtelin.zy.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.evtelin.zy.R;
import com.evtelin.zy.friend.fragment.FriendFragment;
import com.evtelin.zy.my.fragment.MyFragment;
import com.evtelin.zy.surprise.fragment.SurpriseFragment;
import com.evtelin.zy.utils.preference.PreferencesUtils;

/**
 * The main screen: the 惊喜, 好友 and 我的 fragments above a bottom tab bar. Each fragment is added
 * by its TAG the first time its tab is chosen and afterwards only shown or hidden, so all stay
 * attached (SurpriseFragment's pages live in this activity's FragmentManager). Results of
 * activities a fragment started reach that fragment through FragmentActivity.
 */
public class MmainActivity extends FragmentActivity implements View.OnClickListener {

    private static final String KEY_TAB = "current_tab";
    private static final String[] TAGS = {SurpriseFragment.TAG, FriendFragment.TAG, MyFragment.TAG};

    private View[] tabs;
    private ImageView[] tabIcons;
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same day or night theme as TActivity's screens.
        setTheme(PreferencesUtils.getBoolean(this, "dayornight") ? R.style.NightTheme : R.style.DayTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmain);

        tabs = new View[]{findViewById(R.id.main_tab_surprise), findViewById(R.id.main_tab_friend),
                findViewById(R.id.main_tab_my)};
        tabIcons = new ImageView[]{(ImageView) findViewById(R.id.tab_home_img),
                (ImageView) findViewById(R.id.tab_friend_img), (ImageView) findViewById(R.id.tab_my_img)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB, 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, currentTab);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.main_content, newFragment(i), TAGS[i]);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            tabIcons[i].setImageLevel(i == index ? 1 : 0);
            tabs[i].setSelected(i == index);
        }
        ft.commit();
        currentTab = index;
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new SurpriseFragment();
            case 1:
                return new FriendFragment();
            default:
                return new MyFragment();
        }
    }
}
