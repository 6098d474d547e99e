/*
 * Shows the detail page of an advert article. On create it reads the advert id from the intent and
 * posts a click request. The reply gives the article URL, the like and collect state, the counts
 * and a red-packet type, and these fill a WebView, the action bar and a delayed banner. A second
 * request fills the comment list that is shared with SurpriseContentCommAdapter. Every request
 * uses the stored zhiyuNum when it is non-empty, otherwise the device ID. Like, collect and
 * comment-like changes go through SurpriseHttp callbacks that flip the local UI state on success,
 * and a rightward swipe anywhere on the screen closes it.
 */
package com.evtelin.zy.surprise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.model.ClickRes;
import com.evtelin.zy.surprise.activity.RedPaperActivity;
import com.evtelin.zy.surprise.adapter.MyListView;
import com.evtelin.zy.surprise.adapter.SurpriseContentCommAdapter;
import com.evtelin.zy.surprise.bean.AdfavoJson;
import com.evtelin.zy.surprise.bean.BelowComms;
import com.evtelin.zy.surprise.bean.ClickResJson;
import com.evtelin.zy.surprise.bean.Comment;
import com.evtelin.zy.surprise.bean.DiscussCommentJson;
import com.evtelin.zy.surprise.http.SurpriseHttp;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.appinfo.AppInfo;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;

public class SurpriseContentActivity extends TActivity {
    private RelativeLayout title_layout_rl;
    private TextView title_layout_back_tv;
    private TextView title_layout_content;

    private RelativeLayout surprise_content_surprise;//惊喜点
    private RelativeLayout surprise_content_click;//点赞
    private RelativeLayout surprise_content_discuss;//评论
    private RelativeLayout surprise_content_collection;//收藏
    private RelativeLayout surprise_content_more;//更多

    private TextView surprise_content_gread_num;//点赞的数量
    private TextView surprise_content_discuss_num;//评论的数量

    private WebView surprise_content_web;

    private ImageView surprise_content_collection_img;//是否收藏
    private ImageView surprise_content_click_img;//是否点赞
    /**
     * Set from the server's isfavo in clickAdvert. While true, the next successful like toggle is
     * treated as removing that existing like; after that it stays false and the click image level
     * decides the direction.
     */
    private boolean firstIsfavo;

    private LinearLayout banner_1;//banner条
    private TextView get_moeny;

    MyListView listView_comm;
    private SurpriseContentCommAdapter adapter;
    private List<Comment> alllist;

    private LinearLayout well_comm;
    private TextView comm_tilte;

    private TextView no_comm;//无评论

    /**
     * Row index in alllist whose comment like is being toggled; commFavoTask writes it and
     * commFavo copies it for its callback.
     */
    private int postion;

    private ClickRes clickRes;
    private Intent intent;

    private TextView more_comm;

    private int adid;
    private String redPaper_type;
    private String zhiyuNum;
    //点赞标记
    private boolean isfacvo = true;
    /**
     * Local like count, seeded from favonum in clickAdvert and moved by one on each successful
     * adfavo, so the label updates without asking the server again.
     */
    private int new_favo_num;// 本地点赞数量

    /**
     * 滑动关闭页面
     */
    private static final int XDISTANCE_MIN = 50;
    /**
     * Thresholds for the swipe-to-close check in dispatchTouchEvent: distances are raw screen
     * pixels, and YSPEED_MIN is pixels per second because getScrollVelocity computes over 1000 ms.
     */
    private static final int YDISTANCE_MIN = 100;
    private static final int YSPEED_MIN = 1000;
    /**
     * Down and latest move coordinates of the current gesture, taken from getRawX/getRawY so they
     * are screen-relative and not view-relative.
     */
    private float xDown;
    private VelocityTracker mVelocityTracker;
    private float xMove;
    private float yMove;
    private float yDown;

    /**
     * Created on the activity thread, so its messages run there and may touch views. Only
     * clickAdvert posts to it, after a successful reply: 88 reveals a banner and 77 reveals the
     * comment header and the more-comments link.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 88:
                    //显示领红包条
                    if (redPaper_type.equals("0")) {//无红包并且无人抢了
                        bannerContainer.setVisibility(View.VISIBLE);
                    } else {
                        banner_1.setVisibility(View.VISIBLE);
                    }

                    break;
                case 77:
                    well_comm.setVisibility(View.VISIBLE);
                    more_comm.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surprise_content);
        // The int extra "adid" defaults to 0; a string extra "adids", when present, replaces it
        // and must be numeric, or Integer.valueOf throws NumberFormatException.
        adid = getIntent().getIntExtra("adid", 0);
        if (getIntent().getStringExtra("adids") != null) {
            adid = Integer.valueOf(getIntent().getStringExtra("adids"));
        }
        System.out.println("aaaaaaaaaaa" + String.valueOf(adid));
        // initView must run first because initData and every callback use the looked-up views.
        // bv.loadAD comes last because bv is only created inside initData via initBanner.
        initView();
        initData();
        bv.loadAD();
    }

    private void initView() {
        title_layout_rl = (RelativeLayout) findViewById(R.id.title_layout_rl);
        title_layout_back_tv = (TextView) findViewById(R.id.title_layout_back_tv);
        title_layout_content = (TextView) findViewById(R.id.title_layout_content);

        surprise_content_surprise = (RelativeLayout) findViewById(R.id.surprise_content_surprise);
        surprise_content_click = (RelativeLayout) findViewById(R.id.surprise_content_click);
        surprise_content_discuss = (RelativeLayout) findViewById(R.id.surprise_content_discuss);
        surprise_content_collection = (RelativeLayout) findViewById(R.id.surprise_content_collection);
        surprise_content_more = (RelativeLayout) findViewById(R.id.surprise_content_more);
        surprise_content_gread_num = (TextView) findViewById(R.id.surprise_content_gread_num);
        surprise_content_discuss_num = (TextView) findViewById(R.id.surprise_content_discuss_num);
        surprise_content_web = (WebView) findViewById(R.id.surprise_content_web);

        surprise_content_collection_img = (ImageView) findViewById(R.id.surprise_content_collection_img);
        surprise_content_click_img = (ImageView) findViewById(R.id.surprise_content_click_img);
        banner_1 = (LinearLayout) findViewById(R.id.ll_banner);
        get_moeny = (TextView) findViewById(R.id.get_moeny);

        listView_comm = (MyListView) findViewById(R.id.listView_comm);
        well_comm = (LinearLayout) findViewById(R.id.well_comm);
        comm_tilte = (TextView) findViewById(R.id.comm_tilte);
        no_comm = (TextView) findViewById(R.id.no_comm);
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        more_comm = (TextView) findViewById(R.id.more_comm);
    }

    /**
     * Both ids are passed straight to the BannerView constructor in initBanner.
     */
    private String appID = "YOUR_APP_ID";
    private String bannerID = "YOUR_BANNER_ID";
    ViewGroup bannerContainer;
    BannerView bv;

    /**
     * Builds the banner with a 30 second refresh and a listener that only logs, then attaches it
     * to bannerContainer. The container stays hidden until message 88 arrives with red-packet type
     * "0"; loading starts in onCreate.
     */
    private void initBanner() {
        this.bv = new BannerView(this, ADSize.BANNER, appID, bannerID);
        this.bv.setRefresh(30);
        this.bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(int arg0) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + arg0);
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        bannerContainer.addView(bv);

    }

    private int sort = 0;
    private int commid = 0;

    /**
     * SPManager.getInstance(this) is called before getString so the preferences are bound to this
     * context. A non-empty zhiyuNum sends acctype "1" with that id; otherwise the device ID goes
     * with acctype "0".
     */
    private void initData() {
        initBanner();

        SPManager.getInstance(this);
        zhiyuNum = SPManager.getString("zhiyuNum", "");
        System.out.println("aaaaaaaaaaa" + zhiyuNum);
        Log.d("zhiyuNum...", "===" + zhiyuNum);

        if (zhiyuNum != null && !zhiyuNum.equals("")) {
            // ----文章详情
            clickAdvert(adid, "" + zhiyuNum, "1");
        } else {
            clickAdvert(adid, AppInfo.deviceID(), "0");
        }

        title_layout_content.setText("文章详情");
        title_layout_back_tv.setText("返回");
        setOnViewClick();

        // The list and adapter must exist before getBelowAdC is sent, because its reply adds into
        // alllist, the same list handed to the adapter.
        alllist = new ArrayList<Comment>();
        adapter = new SurpriseContentCommAdapter(SurpriseContentActivity.this, alllist);
        listView_comm.setAdapter(adapter);

        if (zhiyuNum != null && !zhiyuNum.equals("")) {
            // 评论b接口
            getBelowAdC(adid, "" + zhiyuNum);
        } else {
            // 评论b接口
            getBelowAdC(adid, "" + AppInfo.deviceID());
        }

    }

    private void setOnViewClick() {
        title_layout_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 分享
        surprise_content_surprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickRes stays null until clickAdvert succeeds, and sharing needs its s_url, so
                // early taps only show the error toast.
                if (clickRes == null) {
                    showErrerMsg(getString(R.string.errer));
                    return;
                }
                intent = new Intent(SurpriseContentActivity.this, ShardMoreActivity.class);
                intent.putExtra("Sing_Name", "");
                intent.putExtra("Song_id", "" + clickRes.getS_url());
                intent.putExtra("adid", adid);
                // The account extra is always the device ID, even when a zhiyuNum is stored.
                intent.putExtra("account", "" + AppInfo.deviceID());
                startActivity(intent);
            }
        });
        // 点赞
        surprise_content_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhiyuNum != null && !zhiyuNum.equals("")) {
                    adfavo(adid, "" + zhiyuNum);
                } else {
                    adfavo(adid, AppInfo.deviceID());
                }

            }
        });
        // 更多评论
        more_comm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(SurpriseContentActivity.this, SurpriseContentDiscussActivity.class);
                intent.putExtra("adid", adid);
                startActivity(intent);
            }
        });

        // 评论
        surprise_content_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.setClass(SurpriseContentActivity.this, SurpriseContentDiscussActivity.class);
                intent.putExtra("adid", adid);
                startActivity(intent);
            }
        });

        // 收藏
        surprise_content_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting and reporting need a stored zhiyuNum; without one they only show a
                // toast and send nothing.
                if (zhiyuNum != null && !zhiyuNum.equals("")) {
                    adcoll(adid, "" + zhiyuNum);
                } else {
                    showErrerMsg("登入后才能收藏");

                }
            }
        });

        // 举报
        surprise_content_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (zhiyuNum != null && !zhiyuNum.equals("")) {
                    intent = new Intent(SurpriseContentActivity.this, ReportAdvertActivity.class);
                    intent.putExtra("adid", "" + adid);
                    startActivity(intent);
                } else {
                    showErrerMsg("登入后才能举报");

                }
            }
        });

        banner_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhiyuNum != null && !zhiyuNum.equals("")) {
                    // Type "1" opens the red-packet screen; "2" and "5" only show a toast, and any
                    // other type does nothing on tap.
                    if (redPaper_type.equals("1")) {
                        intent = new Intent(SurpriseContentActivity.this, RedPaperActivity.class);
                        intent.putExtra("adid", adid);
                        startActivity(intent);
                    } else if (redPaper_type.equals("2")) {
                        showErrerMsg("红包已经抢完了");
                    }else if (redPaper_type.equals("5")){
                        showErrerMsg("你已经抢过红包了");
                    }

                } else {

                    showErrerMsg("登入后才能领取");
                }

            }
        });
    }

    /**
     * 广告点击事件
     */
    private void clickAdvert(int adid, final String zhiyuNum, final String acctype) {

        String httpurl = HttpContants.SERVER + "/advert/clickAdvert";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;

        Map<String, String> map = new HashMap<String, String>();
        map.put("adid", "" + adid);
        map.put("zhiyuNum", zhiyuNum);
        map.put("acctype", acctype);
        JSONObject jsonObject = new JSONObject(map);

        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                System.out.println("文章详情---" + String.valueOf(response));
                try {
                    ClickResJson body = GsonUtils.jsonToBean(response.toString(), ClickResJson.class);
                    if (200 == body.getMsgCode()) {

                        clickRes = body.getBody().getClickRes();
                        // iscoll and isfavo are used directly as drawable levels; adfavo and
                        // adcoll later read the level back, treating 0 as not set and anything
                        // else as set.
                        surprise_content_collection_img.setImageLevel(clickRes.getIscoll());
                        surprise_content_click_img.setImageLevel(clickRes.getIsfavo());
                        if (clickRes.getIsfavo() == 1) {
                            firstIsfavo = true;
                        } else {
                            firstIsfavo = false;
                        }

                        // JavaScript is enabled before loadUrl so the article's scripts run on
                        // this first load.
                        surprise_content_web.getSettings().setJavaScriptEnabled(true);
                        surprise_content_web.loadUrl("" + clickRes.getUrl());
                        // 解决要进入新网页时候不启动系统浏览器
                        surprise_content_web.setWebViewClient(new WebViewClient());
                        // A zero count hides its label instead of showing "0". For example,
                        // favonum 5 shows "5" and seeds new_favo_num with 5.
                        if (clickRes.getFavonum() == 0) {
                            surprise_content_gread_num.setVisibility(View.GONE);
                        } else {
                            surprise_content_gread_num.setVisibility(View.VISIBLE);
                            surprise_content_gread_num.setText("" + clickRes.getFavonum());
                        }
                        new_favo_num = clickRes.getFavonum();
                        if (clickRes.getCommnum() == 0) {
                            surprise_content_discuss_num.setVisibility(View.GONE);
                        } else {
                            surprise_content_discuss_num.setVisibility(View.VISIBLE);
                            surprise_content_discuss_num.setText("" + clickRes.getCommnum());
                        }

                        redPaper_type = clickRes.getRpktype();

                        // Only types "1", "2" and "5" change the label text; any other type keeps
                        // the layout's text.
                        if (redPaper_type.equals("1")) {
                            get_moeny.setText("领取红包");
                        } else if (redPaper_type.equals("2")) {
                            get_moeny.setText("红包已经抢完");
                        }else if (redPaper_type.equals("5")){
                            get_moeny.setText("你已经抢过该红包");
                        }

                        // The 1001 ms delay puts message 77 just after 88, so the banner appears
                        // before the comment header.
                        handler.sendEmptyMessageDelayed(88, 1000);
                        handler.sendEmptyMessageDelayed(77, 1001);

                    } else {
                        Log.d("error", "===fail");
                        showErrerMsg(getString(R.string.errer));
                    }
                } catch (Exception e) {
                    Log.d("error", "===" + e.getMessage());
                    showErrerMsg(e.getMessage());
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("新好友错误列表" + error);
                showErrerMsg(getString(R.string.errer));
            }
        }) {
            // Adds JSON Accept and Content-Type headers to the request.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }

    /**
     * 点赞
     *
     * @param adid
     * @param zhiyuNum
     */
    private void adfavo(int adid, String zhiyuNum) {
        SurpriseHttp.adfavo(adid, zhiyuNum, new Callback<AdfavoJson>() {
            @Override
            public void onResponse(retrofit.Response<AdfavoJson> response) {
                try {
                    AdfavoJson advertRes = response.body();
                    if (200 == advertRes.getMsgCode()) {

                        Log.d("点赞了吗？", "===***" + JSON.toJSONString(advertRes) + "asdqwe " + clickRes.getFavonum());

                        if (firstIsfavo) {
                            surprise_content_gread_num.setVisibility(View.VISIBLE);
                            new_favo_num = new_favo_num - 1;
                            surprise_content_gread_num.setText("" + new_favo_num);
                            surprise_content_click_img.setImageLevel(0);
                            firstIsfavo = false;
                        } else {
                            firstIsfavo = false;
                            if (surprise_content_click_img.getDrawable().getLevel() == 0) {
                                surprise_content_click_img.setImageLevel(1);
                                surprise_content_gread_num.setVisibility(View.VISIBLE);
                                surprise_content_gread_num.setText("" + (new_favo_num + 1));
                                // 本地点赞数量
                                new_favo_num = new_favo_num + 1;
                            } else {
                                if (new_favo_num != 0) {
                                    surprise_content_gread_num.setVisibility(View.VISIBLE);
                                    surprise_content_gread_num.setText("" + (new_favo_num - 1));
                                    // 本地点赞数量
                                    new_favo_num = new_favo_num - 1;
                                } else {
                                    surprise_content_gread_num.setVisibility(View.GONE);
                                }

                                surprise_content_click_img.setImageLevel(0);
                            }


                        }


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
     * 收藏事件
     *
     * @param adid
     * @param zhiyuNum
     */
    private void adcoll(int adid, String zhiyuNum) {
        SurpriseHttp.adcoll(adid, zhiyuNum, new Callback<AdfavoJson>() {
            @Override
            public void onResponse(retrofit.Response<AdfavoJson> response) {
                try {
                    AdfavoJson advertRes = response.body();
                    if (200 == advertRes.getMsgCode()) {
                        if (surprise_content_collection_img.getDrawable().getLevel() == 0) {
                            surprise_content_collection_img.setImageLevel(1);
                            Toast.makeText(SurpriseContentActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            surprise_content_collection_img.setImageLevel(0);
                            Toast.makeText(SurpriseContentActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.d("error", "===failadcoll");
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
     * Below更多评论
     *
     * @param adid
     * @param zhiyuNum
     */
    private void getBelowAdC(int adid, final String zhiyuNum) {
        String httpurl = HttpContants.SERVER + "/advert/getBelowAdC";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;

        Map<String, String> map = new HashMap<String, String>();
        map.put("adid", "" + adid);
        map.put("zhiyuNum", "" + zhiyuNum);
        JSONObject jsonObject = new JSONObject(map);

        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                System.out.println("评论详情---" + String.valueOf(response));
                BelowComms belowComms = GsonUtils.jsonToBean(response.toString(), BelowComms.class);
                if (200 == belowComms.getMsgCode()) {
                    if (commid == 0) {
                        alllist.clear();
                    }

                    if (belowComms.getBody().getBelowComms() != null) {
                        alllist.addAll(belowComms.getBody().getBelowComms());
                    }


                    if (alllist.size() != 0) {
                        // Integer.valueOf throws if a commid string is not numeric, and nothing in
                        // this callback catches it.
                        commid = Integer.valueOf(alllist.get(alllist.size() - 1).getCommid());
                    }


                    if (alllist.size() == 0) {
                        no_comm.setVisibility(View.VISIBLE);
                    }

                    // The adapter already holds alllist; setListData is called again before
                    // notifyDataSetChanged so the adapter refreshes its rows.
                    adapter.setListData(alllist);
                    adapter.notifyDataSetChanged();

                } else {
                    Log.d("error", "===fail");
                    showErrerMsg(getString(R.string.errer));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }

    // ---commFavotype点赞 0-没点过,1-点过了
    public void commFavoTask(int postion) {
        this.postion = postion;

        if (zhiyuNum != null && !zhiyuNum.equals("")) {
            // 点赞
            commFavo(0, "" + zhiyuNum, 0, Integer.valueOf(alllist.get(postion).getCommid()), null);
        } else {

            commFavo(0, "" + AppInfo.deviceID(), 0, Integer.valueOf(alllist.get(postion).getCommid()), null);
        }
    }

    /**
     * 是否点赞
     *
     * @param adid
     * @param zhiyuNum
     * @param sort
     * @param commid
     * @param commtxt
     */
    private void commFavo(int adid, String zhiyuNum, int sort, int commid, String commtxt) {
        // Copied to a final local when the request is sent, so the reply updates the row that was
        // tapped, even if another tap changes the field first.
        final int postion = this.postion;

        Log.d("SSS", "====" + adid + " " + zhiyuNum + " " + sort + " " + commid + " " + commtxt);

        SurpriseHttp.commFavo(adid, zhiyuNum, sort, commid, commtxt, new Callback<DiscussCommentJson>() {
            @Override
            public void onResponse(retrofit.Response<DiscussCommentJson> response) {
                Log.d("sec", "===" + response.toString());
                try {
                    DiscussCommentJson advertRes = response.body();
                    if (200 == advertRes.getMsgCode()) {

                        // Flips the row's own like flag and count. For example, commfavo 3 with
                        // iscommfavo 0 becomes 4 with iscommfavo 1, and a second success takes it
                        // back to 3 and 0.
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
     * 计算ListView高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
    }

    /**
     * Toast提示
     *
     * @param msg
     */
    public void showErrerMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads every navigated URL in the same WebView and returns true, so the system does not hand
     * the link to another app.
     */
    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Overriding at activity level sees every touch before child views, the WebView included. The
     * screen finishes when a move is over 50 px to the right, within ±100 px vertically (bounds
     * excluded), and the vertical speed is under 1000 px/s. Example: down at x=100, move to x=160
     * with y changed by 30 and slow vertical motion gives distanceX 60 and closes the screen. The
     * event is always passed on to super, so children still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        /** 创建VelocityTracker对象，并将触摸内容加入到VelocityTracker当中 **/
        createVelocityTracker(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getRawX();
                yDown = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = event.getRawX();
                yMove = event.getRawY();
                int distanceX = (int) (xMove - xDown);
                int distanceY = (int) (yMove - yDown);
                int ySpeed = getScrollVelocity();
                if (distanceX > XDISTANCE_MIN && distanceY < YDISTANCE_MIN
                        && distanceY > -YDISTANCE_MIN && ySpeed < YSPEED_MIN) {
                    this.finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 创建VelocityTracker
     *
     * @param event
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 回收VelocityTracker对象
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * 获取Y方向的滑动速度（绝对值）。注意：只能在ACTION_MOVE的动作中调用，不然会检测不到滑动速度
     *
     * @return Y方向的滑动的速度
     */
    private int getScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getYVelocity();
        return Math.abs(velocity);
    }

}
