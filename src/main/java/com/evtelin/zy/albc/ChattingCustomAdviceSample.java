/*
 * Customizes how the chat page looks. Image and text bubbles share one green background on the
 * left side and one orange background on the right. The title bar is replaced by an inflated
 * custom layout: a click on the layout closes the hosting activity, and a click on one image opens
 * OtherUserInfoActivity for the other party of a one-to-one conversation.
 */
package com.evtelin.zy.albc;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.evtelin.zy.R;
import com.evtelin.zy.my.Activity.OtherUserInfoActivity;

public class ChattingCustomAdviceSample extends IMChattingPageUI {

	public ChattingCustomAdviceSample(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public int getLeftImageMsgBackgroundResId() {
		return R.drawable.aliwx_comment_l_green_bg;
	}

	@Override
	public int getLeftTextMsgBackgroundResId() {
		return R.drawable.aliwx_comment_l_green_bg;
	}

	@Override
	public int getRightImageMsgBackgroundResId() {
		return R.drawable.aliwx_comment_r_orange_bg;
	}

	@Override
	public int getRightTextMsgBackgroundResId() {
		return R.drawable.aliwx_comment_r_orange_bg;
	}

	@Override
	public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater,
			final YWConversation conversation) {
		
		// 获取自定义界面布局
		View v = inflater.inflate(R.layout.title_layou_chat, null);
		// Clicking the title layout finishes the activity that hosts the chat fragment.
		RelativeLayout title_layout_rl = (RelativeLayout)v.findViewById(R.id.title_layout_rl);
		title_layout_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回按钮
				fragment.getActivity().finish();
			}
		});
		// Tapping this image opens the other participant's profile.
		ImageView title_layout_save = (ImageView) v.findViewById(R.id.title_layout_save);
		title_layout_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 交谈对方的id
				if (!(conversation.getConversationBody() instanceof YWP2PConversationBody)) return;
				YWP2PConversationBody yWP2PConversationBody = (YWP2PConversationBody) conversation.getConversationBody();
				String friendid = yWP2PConversationBody.getContact().getUserId();
				Intent intent = new Intent(fragment.getActivity(), OtherUserInfoActivity.class);
				//好友id
				intent.putExtra("friendId", friendid);
				// The same user id goes out under both keys, along with a p2p marker extra, for
				// the profile screen to read.
				intent.putExtra("friend_account", friendid);
				intent.putExtra("P2P", "p2p");
				fragment.getActivity().startActivity(intent);
			}
		});
		return v;
	}
	

}
