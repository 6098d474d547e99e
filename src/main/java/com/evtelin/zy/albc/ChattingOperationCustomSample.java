/*
 * Adds two reply-bar actions to one-to-one chats, then sends, renders and handles taps on three
 * kinds of JSON custom messages. Tapping the card or collection action opens a picker activity and
 * stores the conversation in a static field. selectContactListener forwards a chosen object and
 * its type code to sendP2PCustomMessage. Types 1 and 2 send into the stored conversation, while
 * type 3 looks its conversation up by the share's friend id. On receipt, getCustomMessageView and
 * onCustomMessageClick read the same JSON keys and branch on customizeMessageType.
 */
package com.evtelin.zy.albc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.my.Activity.OtherUserInfoActivity;
import com.evtelin.zy.friend.Activity.SelectContactToSendCardActivity;
import com.evtelin.zy.friend.bean.FriendlistJson;
import com.evtelin.zy.my.Activity.CollectionActivity;
import com.evtelin.zy.my.bean.CollectionInfo;
import com.evtelin.zy.surprise.bean.Share;
import com.evtelin.zy.surprise.fragment.SurpriseContentActivity;
import com.evtelin.zy.utils.SPManager;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChattingOperationCustomSample extends IMChattingPageOperateion {
	
	/**
	 * Static, so it is shared by every instance and by the static send path. It holds the
	 * conversation from the last reply-bar click and is the target of card and collection sends.
	 */
	private static YWConversation mConversation; // 对话
	/**
	 * These ids tie the items built in getReplybarItems to the branches in onReplyBarItemClick: 1
	 * is the card action and 2 the collection action.
	 */
	private static int ITEM_ID_1 = 1;
	private static int ITEM_ID_2 = 2;

	public ChattingOperationCustomSample(Pointcut pointcut) {
		super(pointcut);
	}
	

	@Override
	public List<ReplyBarItem> getReplybarItems(Fragment pointcut, YWConversation conversation) {
		List<ReplyBarItem> replyBarItems = new ArrayList<ReplyBarItem>();
		// 添加图片Item
		if (conversation.getConversationType() == YWConversationType.P2P) {
			// 点击热区收藏分享
			ReplyBarItem item2 = new ReplyBarItem();
			item2.setItemId(ITEM_ID_2);
			item2.setItemImageRes(R.drawable.chat_collect);	//图标显示
			item2.setItemLabel("收藏"); //显示功能
			replyBarItems.add(item2);
			
			// 点击热区名片分享
			ReplyBarItem item = new ReplyBarItem();
			item.setItemId(ITEM_ID_1);
			item.setItemImageRes(R.drawable.chat_card);	//图标显示
			item.setItemLabel("名片"); //显示功能
			replyBarItems.add(item);
		}

		return replyBarItems;
	}

	@Override
	public void onReplyBarItemClick(Fragment pointcut, ReplyBarItem item, YWConversation conversation) {
		if (conversation.getConversationType() == YWConversationType.P2P) {
			if (item.getItemId() == ITEM_ID_1) {
				Activity context = pointcut.getActivity();
				Intent intent = new Intent(context, SelectContactToSendCardActivity.class);
				intent.putExtra("p2p_card", "p2p_card");
				context.startActivity(intent);
				// This is stored after the picker starts but before any pick can happen. The
				// static send path reads it for card and collection messages.
				mConversation = conversation ;
			}else if (item.getItemId() == ITEM_ID_2) {
				Activity context = pointcut.getActivity();
				Intent intent = new Intent(context, CollectionActivity.class);
				intent.putExtra("p2p_Collection", "p2p");
				context.startActivity(intent);
				mConversation = conversation ;
			}
		}

	}
	
	
	
	
	/**
	 * Static hook that passes the chosen object and its type code straight to
	 * sendP2PCustomMessage. The caller must pass an object whose class matches the type.
	 */
	public static ISelectContactListener selectContactListener = new ISelectContactListener() {
		@Override
		public void onSelectCompleted(Object user, int type) {
			sendP2PCustomMessage(user,type);
		}
	};
	
	/**
	 * Builds one JSON object per type and sends it as a custom message with a bracketed summary.
	 * The keys stay the same across types, but their meaning changes. For a card, personId and
	 * friend_account both hold zhiyuNum. For a collection, friend_account holds opertime and
	 * personId holds adid. For a share, friend_account holds the URL and personId holds the
	 * description. Types 1 and 2 need mConversation set by an earlier reply-bar click, and any
	 * other type sends nothing.
	 */
	public static void sendP2PCustomMessage(Object user,int type) {
		YWMessageBody body = new YWMessageBody();
		JSONObject object = new JSONObject();
		if (type == 1) {
			
			// The cast relies on the caller passing a FriendList for type 1; any other class
			// throws ClassCastException here.
			FriendlistJson.FriendList user_p2p = (FriendlistJson.FriendList) user;
			try {
				object.put("customizeMessageType", "CallingCard");
				object.put("personName", user_p2p.remark);
				object.put("user_account", user_p2p.account);
				object.put("friend_account", user_p2p.zhiyuNum);
				object.put("img_url", user_p2p.img_url);
				object.put("personId", user_p2p.zhiyuNum);
			} catch (JSONException e) {
			}
			
			System.out.println("user--status" + user_p2p.status);
			System.out.println("object::::" + object.toString());

			body.setContent(object.toString());
			body.setSummary("[名片]"); // 自定义消息的消息摘要
			YWMessage message = YWMessageChannel.createCustomMessage(body);
			mConversation.getMessageSender().sendMessage(message, 120, null);
		} else if (type == 2) {

			CollectionInfo.Collection user_up = (CollectionInfo.Collection) user;
			try {
				object.put("customizeMessageType", "collection");
				object.put("personName", user_up.title);
				object.put("user_account", user_up.auname);
				object.put("friend_account", user_up.opertime);
				object.put("img_url", user_up.coverimg);
				object.put("personId", user_up.adid);
			} catch (JSONException e) {
			}

			System.out.println("object::::" + object.toString());

			body.setContent(object.toString());
			body.setSummary("[文章]"); // 自定义消息的消息摘要
			YWMessage message = YWMessageChannel.createCustomMessage(body);
			mConversation.getMessageSender().sendMessage(message, 120, null);
		}else if (type == 3) {

			// Shares carry no user_account key; the view for shares hides the author and time
			// fields.
			Share user_up = (Share) user;
			try {
				object.put("customizeMessageType", "share");
				object.put("personName", user_up.getTitle());
				object.put("friend_account", user_up.getUrl());
				object.put("img_url", user_up.getCoverimg());
				object.put("personId", user_up.getDes());
			} catch (JSONException e) {
			}

			System.out.println("object::::" + object.toString());

			body.setContent(object.toString());
			body.setSummary("[分享]"); // 自定义消息的消息摘要
			// Unlike types 1 and 2, the target conversation comes from the conversation service,
			// keyed by the share's friend id in lowercase, so no earlier reply-bar click is
			// needed.
			YWConversation conversation = MyApplication.getInstance().getIMKit().getConversationService().getConversation(user_up.getFiendID().toLowerCase());
			System.out.println("----+" +user_up.getFiendID().toLowerCase());
			YWMessage message = YWMessageChannel.createCustomMessage(body);
			conversation.getMessageSender().sendMessage(message, 120, null);
		}
		
	}
	
	
	@Override
	public View getCustomMessageView(Fragment fragment, YWMessage message) {
		View view = null ;
		BitmapUtils utils = new BitmapUtils(fragment.getActivity());
		String content = message.getMessageBody().getContent();
		com.alibaba.fastjson.JSONObject object = JSON.parseObject(content);
		//显示类型（基于不同类型的显示）
		String messagetype = object.getString("customizeMessageType");
		String data = object.getString("personId");
		//昵称显示
		String nikename = object.getString("personName");
		//图片进行显示
		String headimg = object.getString("img_url");
		
		String date = object.getString("friend_account");
		String authname = object.getString("user_account");
		
		if (messagetype.equals("CallingCard")) {			
			//自定义消息界面布局
			LinearLayout layout = (LinearLayout) View.inflate(MyApplication.getContext(), R.layout.custom_message_view, null);
			view = layout ; 
			// A missing or empty name falls back to a fixed default display name.
			if (nikename == null || nikename.equals("")) {
				nikename = "小指遇" ;
			}
			
			if (data != null && data.equals("")) {
			} 
			
			//进行头像显示
			ImageView headimg_icon = (ImageView) layout.findViewById(R.id.card_icon);
			
			TextView nameView = (TextView) layout.findViewById(R.id.name);
			TextView zhiyuhaoView = (TextView) layout.findViewById(R.id.zhiyuhao);
			// For a card, personId carries the sender's zhiyuNum, so it is shown as the second
			// text line.
			zhiyuhaoView.setText(data);
			nameView.setText(nikename);
			//通过工具进行显示图片
			utils.display(headimg_icon, headimg);
		
		}else if (messagetype.equals("collection")){
			RelativeLayout inflate = (RelativeLayout) View.inflate(MyApplication.getContext(), R.layout.item_listview_collection, null);
			view = inflate; 
			ImageView iv_coerimg = (ImageView) inflate.findViewById(R.id.item_collection_iv_coverimg);
			TextView title_collection = (TextView) inflate.findViewById(R.id.item_collection_tv_title);
			TextView collection_auname = (TextView) inflate.findViewById(R.id.item_collection_tv_auname);
			TextView collection_time = (TextView) inflate.findViewById(R.id.item_collection_tv_issuetime);
			// Collections show a time and an author read from friend_account and user_account,
			// which the sender filled with opertime and auname. Empty values leave the layout
			// defaults in place.
			collection_time.setVisibility(View.VISIBLE);
			if (nikename != null && !nikename.equals("")) {
				title_collection.setText(nikename);
			}
			if (date != null && !date.equals("")) {
				collection_time.setText(date);
			}
			if (authname != null && !authname.equals("")) {
				collection_auname.setText(authname);
			}
			
			utils.display(iv_coerimg, headimg);
		}else if (messagetype.equals("share")){
			RelativeLayout inflate = (RelativeLayout) View.inflate(MyApplication.getContext(), R.layout.item_listview_collection, null);
			view = inflate; 
			ImageView iv_coerimg = (ImageView) inflate.findViewById(R.id.item_collection_iv_coverimg);
			TextView title_collection = (TextView) inflate.findViewById(R.id.item_collection_tv_title);
			TextView collection_auname = (TextView) inflate.findViewById(R.id.item_collection_tv_auname);
			TextView collection_time = (TextView) inflate.findViewById(R.id.item_collection_tv_issuetime);
			// Shares reuse the collection row but hide its time and author views, leaving only the
			// title and cover image.
			collection_time.setVisibility(View.GONE);
			collection_auname.setVisibility(View.GONE);
			if (nikename != null && !nikename.equals("")) {
				title_collection.setText(nikename);
			}
			
			utils.display(iv_coerimg, headimg);
		}

		return view;
	}

	
	
	@Override
	public void onCustomMessageClick(Fragment fragment, YWMessage message) {
		String content = message.getMessageBody().getContent();
		
		System.out.println("------------" + content);
		com.alibaba.fastjson.JSONObject object = JSON.parseObject(content);
		//显示类型（基于不同类型的显示）
		String messagetype = object.getString("customizeMessageType");
		
		String data = object.getString("personId");
		System.out.println("data!!!000" + data);
		//对方返回的昵称
		String nikename = object.getString("personName");
		//返回的账号
		String friendaccount = object.getString("friend_account");
		//返回的userAccount
		String useraccount = object.getString("user_account");
		
		if (messagetype.equals("CallingCard")) {
			//判断是否是自己的名片
			SPManager.getInstance(fragment.getActivity());
			// The card's friend_account is compared with the zhiyuNum saved in preferences, which
			// defaults to an empty string when none is stored. A match shows a toast instead of
			// opening the profile.
			String myZhiyuNum = SPManager.getString("zhiyuNum", "");
			
			if (friendaccount.equals(myZhiyuNum)) {
				Toast.makeText(MyApplication.getContext(), "你点击了自己名片", Toast.LENGTH_SHORT).show();
			} else {				
				Intent intent = new Intent(fragment.getActivity(), OtherUserInfoActivity.class);
				//好友id
				intent.putExtra("friendId", data);
				intent.putExtra("friend_account", friendaccount);
				fragment.getActivity().startActivity(intent);
			}
			
		}else if (messagetype.equals("collection")) {
			System.out.println("data!!!222" + data);
			Intent intent = new Intent(fragment.getActivity(), SurpriseContentActivity.class);
			// For a collection, personId holds the adid set by sendP2PCustomMessage type 2.
			intent.putExtra("adids", data);
			fragment.startActivity(intent);
		}else if (messagetype.equals("share")) {
			Intent intent = new Intent(fragment.getActivity(), SurpriseContentActivity.class);
			// For a share, personId carries whatever getDes returned when the share was sent.
			intent.putExtra("adids", data);
			fragment.startActivity(intent);
		}
	}
	
	
	/**
	 * Sends a location message with fixed coordinates and a fixed place label to the given
	 * conversation.
	 */
	public static void sendGeoMessage(YWConversation conversation) {
		conversation.getMessageSender().sendMessage(YWMessageChannel.createGeoMessage(30.274379, 120.142253, "浙江省杭州市西湖区"), 120, null);
	}
	
	
	
	

}
