/*
 * Builds a two-page screen. Page 0 of the ViewPager is the conversation fragment from
 * MyApplication.mIMKit and page 1 is a new FriendListFragment, both held by this fragment's child
 * fragment manager. The message and friend buttons move the pager with setCurrentItem, and the
 * page-change listener restyles the buttons, so swipes and clicks share one styling path. The add
 * view opens NewFriendActicity. Each onCreateView also reads account from PreferencesUtils and
 * writes it into SPManager.
 */
package com.evtelin.zy.friend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.adapter.FragmentAdapter;
import com.evtelin.zy.friend.Activity.NewFriendActicity;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.preference.PreferencesUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends Fragment implements View.OnClickListener {
    /**
     * These view fields are filled by ViewUtils.inject in onCreateView and are null until then, so
     * none of them may be touched before that call.
     */
    @ViewInject(R.id.friend)
    private Button friend;
    @ViewInject(R.id.message)
    private Button message;
    @ViewInject(R.id.myfragment)
    private ViewPager myfragment;
    public static final String TAG = FriendFragment.class.getSimpleName();
    private int currentTab = 0;
    private FragmentTransaction ft,ft2;
    /**
     * The list order sets the page positions: index 0 is conversations and index 1 is friends,
     * matching the 0 and 1 used in onPageSelected and onClick.
     */
    private List<Fragment> fragmentList;
    private FragmentAdapter adapter;
    private FriendListFragment friendListFragment;
    private String account;
    @ViewInject(R.id.add)
    private TextView add;
    private SPManager sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        ViewUtils.inject(this,view);

        // The account is read fresh on each view creation, so a changed stored value is picked up
        // the next time the view is built.
        account = PreferencesUtils.getString(getActivity(),"account");

        sp = SPManager.getInstance(getActivity());
        SPManager.setString("account",account);
        SPManager.EditCommit();

        System.out.println("手机帐号"+account);
        fragmentList = new ArrayList<Fragment>();

        friendListFragment =  new FriendListFragment();
        //消息对话
        Fragment conversationListFragment = MyApplication.mIMKit.getConversationFragment();

        fragmentList.add(conversationListFragment);
        fragmentList.add(friendListFragment);

        // The child fragment manager ties both pages to this fragment's lifecycle rather than to
        // the activity's.
        adapter  = new FragmentAdapter(getChildFragmentManager(),fragmentList);
        myfragment.setAdapter(adapter);

        myfragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            // initBack first resets both buttons to the unselected look, and then only the current
            // one gets the selected drawable and white text. For example, position 1 gives friend
            // the right-hand selected background.
            if (position == 0) {
                initBack();
                message.setBackgroundResource(R.drawable.bg_friend_tab_left_selected);
                message.setTextColor(getResources().getColor(R.color.bg_white));
            } else if (position == 1) {
                initBack();
                friend.setBackgroundResource(R.drawable.bg_friend_tab_right_selected);
                friend.setTextColor(getResources().getColor(R.color.bg_white));
            }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initOnClick();

        return view;
    }

    private void showcurrentTab(int currentTab) {
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment1 = fragmentList.get(i);
            if (currentTab == i) {
                ft.show(fragment1);
            } else {
                ft.hide(fragment1);
            }
        }
    }

    private void initOnClick() {
        message.setOnClickListener(this);
        friend.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    /**
     * Without this reset, the previous page's button would keep its selected look alongside the
     * new one.
     */
    private void initBack() {
        message.setBackgroundResource(R.drawable.bg_friend_tab_left_select);
        friend.setBackgroundResource(R.drawable.bg_friend_tab_right_select);
        message.setTextColor(getResources().getColor(R.color.theme_color));
        friend.setTextColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through with no action.
        switch (v.getId()) {
            case R.id.message:
                myfragment.setCurrentItem(0);
                break;
            case R.id.friend:
                myfragment.setCurrentItem(1);
                break;
            case R.id.add://添加好友
                Intent intent = new Intent(getActivity(), NewFriendActicity.class);
                startActivity(intent);
                break;
        }
    }
}
