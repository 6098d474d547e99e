/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/** The chat page: hosts a {@link ChattingFragment} for the conversation with the user id in the intent. */
public class WxChattingActivity extends FragmentActivity {

    /** Intent extra: the other user's id. */
    public static final String EXTRA_USER_ID = "extraUserId";

    private static final int CONTAINER_ID = 0x00a1c001;

    static Intent intent(Context context, String userId) {
        Intent intent = new Intent(context, WxChattingActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (savedInstanceState == null) {
            ChattingFragment fragment = new ChattingFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_USER_ID, getIntent().getStringExtra(EXTRA_USER_ID));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
        }
    }
}
