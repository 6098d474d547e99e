/*
 * Shows the user's profile tab and routes its taps to other screens. The user counts as logged in
 * when the stored "zhiyuNum" preference is non-empty. onCreateView, onResume and the
 * "myFragmentReset" broadcast all call initView, which uses that test to pick the logged-out or
 * logged-in layout. The logged-in branch fills the screen from stored preferences and then asks a
 * UserInfoPresent for user info. Most tap handlers apply the same stored-login test before
 * starting an activity and show a toast when it fails.
 */
package com.evtelin.zy.my.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.login.activity.LoginActivity;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.my.Activity.CollectionActivity;
import com.evtelin.zy.my.Activity.LuckySevenActivity;
import com.evtelin.zy.my.Activity.MyWalletActivity;
import com.evtelin.zy.my.Activity.ResetUserInfoActivity;
import com.evtelin.zy.my.Activity.SetPayPwdAcitivty;
import com.evtelin.zy.my.Activity.SetupActivity;
import com.evtelin.zy.my.Activity.UserFeedbackActivity;
import com.evtelin.zy.my.iview.IUserInfoView;
import com.evtelin.zy.my.presenter.UserInfoPresent;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.welcome.SplashActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyFragment extends Fragment implements IUserInfoView{
	public static final String TAG = MyFragment.class.getSimpleName();

	@Bind(R.id.tv_nickName)
	TextView tv_nickName;
	@Bind(R.id.iv_user_avater)
	ImageView iv_user_avater;
	@Bind(R.id.rl_userinfo)
	RelativeLayout rl_userinfo;
	@Bind(R.id.tv_signature)
	TextView tv_signature;
	@Bind(R.id.rl_setup)
	RelativeLayout rl_setup;
	@Bind(R.id.tv_setLogin)
	TextView tv_setLogin;
	@Bind(R.id.iv_my_right)
	ImageView iv_my_right;
	/**
	 * Read from preferences in requestDate, before the presenter is created, and handed out by
	 * getAccount. Before any logged-in pass it is null.
	 */
	private String zhiyuNum;

	private User mUser;
	private String user_icon;
	private String user_name;
	private String user_signature;
	private ImageLoader imageLoader;
	/**
	 * Registered once in init and unregistered in onDestroy.
	 */
	private BroadcastReceiver myreceive;
	private static String XYSJ = "响应事件";
	UserInfoPresent userInfoPresent;

	/**
	 * ButterKnife.bind must come first, because initView writes to the bound views right away.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my, container, false);
		ButterKnife.bind(this, view);
		init();
		initView();
		return view;
	}

	//初始化各类成员变量
	public void init()
	{
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// init also runs on every onResume; this null check keeps the receiver from being
		// registered again on each resume.
		if (myreceive == null) {
			myreceive = new MyupdateReceiver();
			getActivity().registerReceiver(myreceive, new IntentFilter("myFragmentReset"));
		}
	}

	private void initView() {
		// getInstance is called before each use of the static getString reads in this class.
		SPManager.getInstance(getActivity());
		// getString defaults to "", so a missing key counts as logged out. For example, a fresh
		// install gets "" and goes to beforeLogin.
		if (SPManager.getString("zhiyuNum","") != null && !SPManager.getString("zhiyuNum","").isEmpty()) {   //非空判断
			requestDate();
			System.out.println("***************************");
		} else {
			beforeLogin();
			System.out.println("+++++++++++++++++++++++++++++");
		}
	}

	//登录前显示的界面
	public void beforeLogin() {
		// Only swaps the avatar and shows the login prompt and arrow. Nickname and signature stay
		// as they were, which after onResume means blank.
		iv_user_avater.setImageResource(R.drawable.ic_user_avater);
		tv_setLogin.setVisibility(View.VISIBLE);
		iv_my_right.setVisibility(View.VISIBLE);

	}

	//登录后显示的界面
	public void requestDate() {
		// Hides the login prompt and arrow, then reloads four stored values.
		iv_user_avater.setBackgroundResource(0);
		tv_setLogin.setVisibility(View.GONE);
		iv_my_right.setVisibility(View.GONE);
		SPManager.getInstance(getActivity());
		zhiyuNum = SPManager.getString("zhiyuNum","");
		SPManager.getInstance(getActivity());
		user_icon = SPManager.getString("user_icon","");
		SPManager.getInstance(getActivity());
		user_name = SPManager.getString("user_name","");
		SPManager.getInstance(getActivity());
		user_signature = SPManager.getString("user_signature","");
		// An empty icon value leaves the avatar showing whatever image it already had.
		if (user_icon != null && !user_icon.equals("")) {
			imageLoader.displayImage(user_icon, iv_user_avater,MyApplication.options);
		}
		if (user_name != null && !user_name.equals("")) {
			tv_nickName.setText(user_name);
		}
		// An empty signature is replaced by fixed placeholder text, so the signature line is never
		// blank when logged in.
		if (user_signature != null && !user_signature.equals("")) {
			tv_signature.setText(user_signature);
		} else {
			tv_signature.setText("这个很懒，什么都没有留下");
		}
		// A new presenter is created on every logged-in pass: at create, at resume and on each
		// broadcast.
		mUser = new User();
		userInfoPresent = new UserInfoPresent(this,getActivity());
		userInfoPresent.getUserInfo();
	}

	@OnClick(R.id.rl_uesr_return)
	public void userFeedback() {
		SPManager.getInstance(getActivity());
		if (SPManager.getString("zhiyuNum","") != null && !SPManager.getString("zhiyuNum","").isEmpty()) {
			Intent intent = new Intent(getActivity(), UserFeedbackActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	
	@OnClick(R.id.rl_wallet)
	//我的钱包
	public void mywallet() {
		SPManager.getInstance(getActivity());
		System.out.println("--***"+SPManager.getString("user_is_pay_pwd",""));
		SPManager.getInstance(getActivity());
		if (SPManager.getString("zhiyuNum","") != null && !SPManager.getString("zhiyuNum","").isEmpty()
				&& SPManager.getString("user_is_pay_pwd","").equals("1")) {
			Intent intent = new Intent(getActivity(), MyWalletActivity.class);
			startActivity(intent);
		}else if(SPManager.getString("user_is_pay_pwd","").equals("0")){
			Intent intent = new Intent(getActivity(), SetPayPwdAcitivty.class);
			startActivity(intent);
		}else {
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.rl_lucygiving)
	public void luckly(){
		SPManager.getInstance(getActivity());
		if ( SPManager.getString("zhiyuNum","") != null && !SPManager.getString("zhiyuNum","").isEmpty()) {
			Intent intent = new Intent(getActivity(), LuckySevenActivity.class);
			startActivity(intent);
		}else {
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.tv_setLogin)
	public void setLogin() {
		SPManager.getInstance(getActivity());
		if (SPManager.getString("zhiyuNum","") != null && !SPManager.getString("zhiyuNum","").isEmpty()) {

		} else {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
	}

	@OnClick(R.id.iv_user_avater)
	public void setUserInfo() {
		SPManager.getInstance(getActivity());
		if (SPManager.getString("zhiyuNum","") != null && !SPManager.getString("zhiyuNum","").isEmpty()) {
			Intent intent = new Intent(getActivity(), ResetUserInfoActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
	}

	@OnClick(R.id.rl_setup)
	public void setup() {
		Intent intent = new Intent(getActivity(), SetupActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.rl_collection)
	public void collection() {
		SPManager.getInstance(getActivity());
		if (SPManager.getString("zhiyuNum","") != null && !SPManager.getString("zhiyuNum","").isEmpty()) {
			Intent intent = new Intent(getActivity(), CollectionActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public String getAccount() {
		return zhiyuNum;
	}

	@Override
	public void showUserInfo(User user) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		getActivity().unregisterReceiver(myreceive);
	}

	/**
	 * Restarts at the splash screen. FLAG_ACTIVITY_CLEAR_TOP clears activities above any existing
	 * splash instance, and the host activity is finished.
	 */
	public void restart() {
		Intent i = new Intent(getActivity(), SplashActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		getActivity().finish();
	}

	@Override
	public void onResume() {
		tv_nickName.setText("");
		tv_signature.setText("");
		init();
		initView();
		super.onResume();
	}

	//广播用以用户信息的上传变更后的更新
	private class MyupdateReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the registered action triggers a reload. initView then reads the updated
			// preferences again.
			if (intent.getAction().equals("myFragmentReset"))
				initView();
		}
	}
}
