/*
 * Shows the comment list for the item whose id arrives as the intent extra "adid", lets the user
 * post a comment or toggle a like on one, and closes on a rightward swipe. Every list load goes
 * through getAdC with the current sort and commid; its callback clears or extends alllist, updates
 * the count label and hands the list to the adapter. The user identity sent is zhiyuNum from
 * SPManager when it is non-empty, otherwise the device ID, though posting accepts only zhiyuNum.
 * Two header tabs switch sort between 0 and 1 and use their background drawable level as the
 * selected state. Every touch event passes through dispatchTouchEvent, which measures swipe
 * distance and vertical speed before handing the event to the superclass.
 */
package com.evtelin.zy.surprise.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evtelin.zy.R;
import com.evtelin.zy.adapter.SurpriseContentDiscussAdapter;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.surprise.bean.Comment;
import com.evtelin.zy.surprise.bean.CommtJson;
import com.evtelin.zy.surprise.bean.DiscussCommentJson;
import com.evtelin.zy.surprise.http.SurpriseHttp;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.appinfo.AppInfo;
import com.evtelin.zy.view.refresh.PullToRefreshBase;
import com.evtelin.zy.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Response;

/**
 * Implements OnRefreshListener so that pulling the list calls onRefresh, which reloads from the
 * first page.
 */
public class SurpriseContentDiscussActivity extends TActivity implements
		PullToRefreshBase.OnRefreshListener {
	private RelativeLayout title_layout_rl;
	private TextView title_layout_back_tv;
	private TextView title_layout_content;
	private EditText surprise_content_discuss_footer_et;
	private Button surprise_content_discuss_footer_btn;
	private PullToRefreshListView surprise_content_discuss_list;
	private TextView empty_tv;
	/**
	 * Item id from the intent, 0 when the extra is absent; sent with every list request and every
	 * posted comment.
	 */
	private int adid;
	private SurpriseContentDiscussAdapter adapter;
	/**
	 * Backing list of shown comments. saveComm swaps in a new list object, so each callback passes
	 * the current list to the adapter with setListData before notifying it.
	 */
	private List<Comment> alllist;
	/**
	 * Empty means no logged-in user; loads and likes then send the device ID instead.
	 */
	private String zhiyuNum;
	/**
	 * Sort mode sent with list requests: 0 for the first header tab, 1 for the second.
	 */
	private int sort = 0;
	// 默认0 //0,首屏
	private int commid = 0;
	private TextView title_content_img1;
	private TextView title_content_img2;
	private LinearLayout title_content_ll;
	private TextView discuss_top_content_num;
	/**
	 * Index in alllist of the comment whose like was most recently tapped.
	 */
	private int postion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.surpirse_content_discuss);
		// Keeps the soft keyboard hidden when the screen opens, even though the footer holds an
		// EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		adid = getIntent().getIntExtra("adid", 0);
		initView();
		initData();
	}

	private void initView() {
		title_layout_rl = (RelativeLayout) findViewById(R.id.title_layout_rl);
		title_layout_back_tv = (TextView) findViewById(R.id.title_layout_back_tv);
		title_layout_content = (TextView) findViewById(R.id.title_layout_content);
		surprise_content_discuss_footer_btn = (Button) findViewById(R.id.surprise_content_discuss_footer_btn);
		surprise_content_discuss_footer_et = (EditText) findViewById(R.id.surprise_content_discuss_footer_et);
		surprise_content_discuss_list = (PullToRefreshListView) findViewById(R.id.surprise_content_discuss_list);
		title_content_ll = (LinearLayout) findViewById(R.id.title_content_ll);
		title_content_img1 = (TextView) findViewById(R.id.title_content_img1);
		title_content_img2 = (TextView) findViewById(R.id.title_content_img2);
		discuss_top_content_num = (TextView) findViewById(R.id.discuss_top_content_num);
	}

	@SuppressWarnings("static-access")
	private void initData() {
		SPManager sp = SPManager.getInstance(this);
		// A missing key yields the empty default, which takes the device-ID branch below.
		zhiyuNum = sp.getString("zhiyuNum", "");
		if (zhiyuNum != null && !zhiyuNum.equals("")) {
			getAdC(adid, "" + zhiyuNum, sort, commid,null);
		} else {
			getAdC(adid, "" + AppInfo.deviceID(), sort, commid,null);
		}
		alllist = new ArrayList<Comment>();
		// The plain text title is hidden and the two-tab header is shown instead; the count label
		// reads 0 until the first load sets it.
		title_layout_content.setVisibility(View.GONE);
		title_layout_content.setText("评论");
		title_layout_back_tv.setText("  ");
		discuss_top_content_num.setText("0");
		title_content_ll.setVisibility(View.VISIBLE);
		adapter = new SurpriseContentDiscussAdapter(this, alllist);
		surprise_content_discuss_list.setPullToRefreshEnabled(true);
		surprise_content_discuss_list.setOnRefreshListener(this);
		surprise_content_discuss_list.getRefreshableView().setAdapter(adapter);

		setOnViewClick();
	}

	private void setOnViewClick() {
		// A tap anywhere on the title bar closes the screen.
		title_layout_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		surprise_content_discuss_footer_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				surprise_content_discuss_footer_et.getText().toString();
			}
		});
		// Tab for sort 0. Both tab backgrounds carry the same drawable level as the selection
		// state: 0 means this tab is active, 1 means the other one is.
		title_content_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when the other tab is active, so tapping the active tab does nothing.
				// Example: level 1 (sort 1 showing) sets both levels to 0, sort to 0, commid to 0
				// and reloads the list.
				if (((TextView) v).getBackground().getLevel() != 0) {
					((TextView) v).setTextColor(getResources().getColor(R.color.theme_color));
					((TextView) v).getBackground().setLevel(0);
					title_content_img2.setTextColor(getResources().getColor(R.color.bg_white));
					title_content_img2.getBackground().setLevel(0);
					sort = 0;
					commid = 0;
					if (zhiyuNum != null && !zhiyuNum.equals("")) {
						getAdC(adid, "" + zhiyuNum, sort, commid,null);
					} else {
						getAdC(adid, "" + AppInfo.deviceID(), sort, commid,null);
					}
				}
			}
		});
		title_content_img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the first tab: acts only at level 0, then sets both levels to 1 and
				// reloads with sort 1 from the start.
				if (((TextView) v).getBackground().getLevel() == 0) {
					((TextView) v).setTextColor(getResources().getColor(R.color.theme_color));
					((TextView) v).getBackground().setLevel(1);
					title_content_img1.setTextColor(getResources().getColor(R.color.bg_white));
					title_content_img1.getBackground().setLevel(1);
					sort = 1;
					commid = 0;
					if (zhiyuNum != null && !zhiyuNum.equals("")) {
						getAdC(adid, "" + zhiyuNum, sort, commid,null);
					} else {
						getAdC(adid, "" + AppInfo.deviceID(), sort, commid,null);
					}
				}
			}
		});
		// Posting requires a non-empty zhiyuNum; empty text shows a prompt instead. The field is
		// cleared as soon as the request is sent, before the reply arrives.
		surprise_content_discuss_footer_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (zhiyuNum != null && !zhiyuNum.equals("")) {
					if (surprise_content_discuss_footer_et.getText().toString().equals("")) {
						showErrerMsg("请输入评论");
					} else {
						saveComm(adid, zhiyuNum, 0, 0, surprise_content_discuss_footer_et.getText() + "");
						surprise_content_discuss_footer_et.setText("");			
					}

				} else {
					showErrerMsg("请登入");
				}

			}
		});
		// All three callbacks apply one rule: grey button for empty text, blue otherwise.
		// beforeTextChanged sees the old text, but afterTextChanged runs last, so its check on the
		// new text sets the final background.
		surprise_content_discuss_footer_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().equals("") || s.toString().length() == 0) {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_descuss_grey);
				} else {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_discuss_blue);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (s.toString().equals("") || s.toString().length() == 0) {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_descuss_grey);
				} else {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_discuss_blue);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().equals("") || s.toString().length() == 0) {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_descuss_grey);
				} else {
					surprise_content_discuss_footer_btn.setBackgroundResource(R.drawable.but_discuss_blue);
				}
			}
		});
	}

	/**
	 * 获取评论列表
	 */
	private void getAdC(int adid, String zhiyuNum, int sort, int Mcommid, String commtxt) {
		Log.d("SSS", "===parms" + zhiyuNum);
		// Every caller in this class passes null for commtxt on list requests.
		SurpriseHttp.getAdC(adid, zhiyuNum, sort, Mcommid, commtxt, new retrofit.Callback<DiscussCommentJson>() {
			@Override
			public void onResponse(Response<DiscussCommentJson> response) {
				try {
					DiscussCommentJson commJson = response.body();
					Log.d("SSS", "===" + JSON.toJSONString(commJson));
					// Any other code shows the generic error string. Exceptions here, such as a
					// null body, are caught below and shown as a toast, and every path ends the
					// refresh indicator.
					if (200 == commJson.getMsgCode()) {
						// commid is the paging cursor. A request sent at 0 starts a new list with
						// its reply; otherwise the reply is appended.
						if(Mcommid==0){
							alllist.clear();
						}
						// The acmmons entries come first, then the adcomms entries, each only when
						// non-null.
						if(commJson.getBody().getAcmmons()!=null){
							alllist.addAll(commJson.getBody().getAcmmons());
						}
						if(commJson.getBody().getAdcomms()!=null){
							alllist.addAll(commJson.getBody().getAdcomms());
						}	
						if(alllist.size()!=0){
							// Example: if the last loaded comment has commid 57, commid becomes
							// 57. An empty result leaves commid unchanged.
							commid = Integer.valueOf(alllist.get(alllist.size()-1).getCommid());
						}			
						// The label shows the size of the loaded list, not a total reported by the
						// server.
						discuss_top_content_num.setText("" + alllist.size());
						adapter.setListData(alllist);
						adapter.notifyDataSetChanged();
						surprise_content_discuss_list.onRefreshComplete();
					} else {
						Log.d("error", "===fail");
						showErrerMsg(getString(R.string.errer));
						surprise_content_discuss_list.onRefreshComplete();
					}
				} catch (Exception e) {
					Log.d("error", "===" + e.getMessage());
					showErrerMsg(e.getMessage());
					surprise_content_discuss_list.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Log.d("error", "===" + t.getMessage());
				showErrerMsg(t.getMessage());
				surprise_content_discuss_list.onRefreshComplete();
			}
		});
	}



	/**
	 * 对评论喜欢和不喜欢
	 */
	public void commFavoTask(int postion) {
		// commFavo keeps this position with its request, so each reply toggles the item that was
		// tapped for it.
		this.postion = postion;
		// The comment id comes from the tapped position, so postion must be within alllist or get
		// throws.
		if (zhiyuNum != null && !zhiyuNum.equals("")) {
			commFavo(0, zhiyuNum, 0, Integer.valueOf(alllist.get(postion).getCommid()), null);
		} else {
			commFavo(0, "" + AppInfo.deviceID(), 0, Integer.valueOf(alllist.get(postion).getCommid()), null);
		}
	}

	private void commFavo(int adid, String zhiyuNum, int sort, int commid, String commtxt) {
		final int postion = this.postion;
		Log.d("SSS", "====" + adid + " " + zhiyuNum + " " + sort + " " + commid + " " + commtxt);
		SurpriseHttp.commFavo(adid, zhiyuNum, sort, commid, commtxt, new retrofit.Callback<DiscussCommentJson>() {
			@Override
			public void onResponse(Response<DiscussCommentJson> response) {
				Log.d("sec", "===" + response.toString());
				try {
					DiscussCommentJson commJson = response.body();
					if (200 == commJson.getMsgCode()) {
						// Toggles locally instead of reloading. Example: iscommfavo 0 and commfavo
						// 4 become 1 and 5; a second successful reply turns them back to 0 and 4.
						if (alllist.get(postion).getIscommfavo() == 0) {
							alllist.get(postion).setIscommfavo(1);
							alllist.get(postion).setCommfavo(alllist.get(postion).getCommfavo() + 1);
						} else {
							alllist.get(postion).setIscommfavo(0);
							alllist.get(postion).setCommfavo(alllist.get(postion).getCommfavo() - 1);
						}
						adapter.setListData(alllist);
						adapter.notifyDataSetChanged();
					} else {
						Log.d("error", "===fail");
						showErrerMsg(getString(R.string.errer));
					}
				} catch (Exception e) {
					Log.d("error", "===" + e.getMessage());
					showErrerMsg(e.getMessage());
				}

			}

			@Override
			public void onFailure(Throwable t) {
				Log.d("error", "===" + t.getMessage());
				showErrerMsg(t.getMessage());
			}
		});
	}

	/**
	 * 评论
	 */
	private void saveComm(int adid, String zhiyuNum, int sort, int Mcommid, String commtxt) {
		Log.d("SSS", "====" + adid + " " + zhiyuNum + " " + sort + " " + Mcommid + " " + commtxt);
		SurpriseHttp.saveComm(adid, zhiyuNum, sort, Mcommid, commtxt, new retrofit.Callback<CommtJson>() {
			@Override
			public void onResponse(Response<CommtJson> response) {
				Log.d("sec", "======" + JSON.toJSONString(response.body()));
				try {
					CommtJson revertJson = response.body();					
					// On success the returned comment goes at the head of a fresh list, followed
					// by the old items. The new post shows first without a reload, and the count
					// label grows by one.
					if (200 == revertJson.getMsgCode()) {
						List<Comment> list = new ArrayList<Comment>();
						list.add(revertJson.getBody().getComment());
						list.addAll(alllist);
						alllist = list;
						discuss_top_content_num.setText("" + alllist.size());
						adapter.setListData(alllist);
						adapter.notifyDataSetChanged();
					} else {
						Log.d("error", "===fail");
						showErrerMsg(getString(R.string.errer));
					}
				} catch (Exception e) {
					Log.d("error", "===" + e.getMessage());
					showErrerMsg(e.getMessage());
				}

			}

			@Override
			public void onFailure(Throwable t) {
				Log.d("error", "===" + t.getMessage());
				showErrerMsg(t.getMessage());
			}
		});
	}

	/**
	 * Used by every request callback for both server error codes and exception messages.
	 */
	public void showErrerMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRefresh() {
		// A pull always reloads from the first page with the current sort.
		commid = 0;
		if (zhiyuNum != null && !zhiyuNum.equals("")) {
			getAdC(adid, "" + zhiyuNum, sort, commid,null);
		} else {
			getAdC(adid, "" + AppInfo.deviceID(), sort, commid,null);
		}
	}
	
	
	//滑动返回
	private float xDown;
	private float xMove;
	private float yDown;
	private float yMove;
	/**
	 * Obtained lazily by the first event of a gesture and recycled on ACTION_UP.
	 */
	private VelocityTracker mVelocityTracker;
	// 用户滑动的最小距离
	private final static int XDISTANCE_MIN = 50;
	private final static int YDISTANCE_MIN = 100;
	// 滑动的速度
	private final static int YSPEED_MIN = 1000;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The tracker is fed before the switch so the velocity computed on ACTION_MOVE includes
		// this event.
		createVelocityTracker(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = event.getRawX();
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_MOVE:
			xMove = event.getRawX();
			yMove = event.getRawY();
			/* 获取滑动距离 */
			int distanceX = (int) (xMove - xDown);
			int distanceY = (int) (yMove - yDown);
			int ySpeed = getScrollVelocity();
			/* 向右滑动且纵向位移和速度较小时关闭页面 */
			if (distanceX > XDISTANCE_MIN&& distanceY < YDISTANCE_MIN && distanceY > -YDISTANCE_MIN&& ySpeed < YSPEED_MIN) {
				finish();
			}
			break;
			
		}
			return super.dispatchTouchEvent(event);
		
		
		
	}
	/**
	 * Creates a tracker only when none exists, so each gesture after a recycle gets a fresh one.
	 */
	private void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * 回收 VelocityTracker
	 */
	private void recycleVelocityTracker() {
		// Nulled after recycling so the next event obtains a new tracker instead of reusing a
		// released one.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * 获取手指在 content 界面滑动的速度
	 * 
	 * @return 滑动速度，以每秒钟移动了多少像素值为单位
	 */
	private int getScrollVelocity() {
		// A unit of 1000 gives pixels per second. Only the vertical component is used, as an
		// absolute value.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getYVelocity();
		return Math.abs(velocity);
	}

	
}
