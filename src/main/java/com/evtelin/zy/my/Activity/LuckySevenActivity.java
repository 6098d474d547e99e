/*
 * Shows yesterday's lucky-draw summary and a paged list of draw records, both read from the
 * /psn/warInfo endpoint. Pulling down calls getLuckData, which posts an empty JSON body, refills
 * the header texts and replaces the adapter contents. Pulling up calls DownLoadData, which posts
 * the stored zhiyuNum plus the id of the last record held in list as a paging cursor, then appends
 * the new page. Both paths end the pull-to-refresh animation on every outcome. When no further
 * records come back, that happens one second later through the handler.
 */
package com.evtelin.zy.my.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.my.adapter.LuckyAdapter;
import com.evtelin.zy.my.bean.LucklyJson;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The layout comes from the xUtils ContentView annotation and is bound with the ViewInject fields
 * when ViewUtils.inject runs. The activity listens for both the title-bar click and both refresh
 * directions itself.
 */
@ContentView(R.layout.activity_lucky)
public class LuckySevenActivity extends TActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;

    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;

    @ViewInject(R.id.title_layout_back_tv)
    private TextView title_layout_back_tv;

    @ViewInject(R.id.yesterday_num_people)
    private TextView yesterday_num_people;

    @ViewInject(R.id.yesterday_all_money)
    private TextView yesterday_all_money;

    @ViewInject(R.id.listView_lucky)
    private PullToRefreshListView mPullScrollView;
    private ListView listView;
    private LuckyAdapter luckyAdapter;
    /**
     * Holds only the most recent non-empty page from the server, not everything the adapter shows.
     * Its last element's id is the cursor that DownLoadData sends for the next page.
     */
    private List<LucklyJson.BodyEntity.WarRecodesEntity> list;

    /**
     * Per-tier winner counts copied from warInfo. They are only used to build the
     * yesterday_num_people label.
     */
    private int war_p1,war_p2,war_p3;

    private double all_money;
    private int luckly_people_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, because every ViewInject field stays null until
        // then.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initData() {
        // The request is asynchronous and Volley delivers the response on the main thread. By then
        // setAdapter below has already attached luckyAdapter, so upDateRes updates a visible list.
        getLuckData();
        listView.setAdapter(luckyAdapter);
    }

    private void initView() {
        title_layout_content.setText("广运奖名单");
        title_layout_rl.setOnClickListener(this);
        listView = mPullScrollView.getRefreshableView();
        // list is still null at this point; records only arrive later through upDateRes or addRes.
        luckyAdapter = new LuckyAdapter(this, list);
        listView = mPullScrollView.getRefreshableView();
        // BOTH enables header and footer pulls, which reach onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);

        //下拉
        mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        // getLoadingLayoutProxy(true, false) addresses only the pull-down header. The (false,
        // true) calls below address only the pull-up footer.
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        //上拉
        mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_rl:
                onBackPressed();
                break;
        }
    }

    /**
     * Loads the next page for a pull-up. Its results are appended to the adapter, never replacing
     * what is already shown.
     */
    private void DownLoadData() {
        String httpurl = HttpContants.SERVER + "/psn/warInfo";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        SPManager.getInstance(this);
        map.put("zhiyuNum", SPManager.getString("zhiyuNum", ""));
        // With no page held yet, no id key is sent and the server sees only zhiyuNum. If the last
        // held record has id 57, the body becomes {"zhiyuNum":"…","id":"57"}.
        if (list != null && list.size() != 0) {
            map.put("id", "" + list.get(list.size() - 1).getId() + "");
        }
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("个人抢红包明细" + response);
                LucklyJson lucklyJson = GsonUtils.jsonToBean(response.toString(), LucklyJson.class);
                // Any msgCode other than 200 shows the server-error toast and closes the refresh
                // immediately.
                if (lucklyJson.getMsgCode() == 200) {
                    // The summary header is rewritten on every page. Unlike getLuckData, a missing
                    // warInfo here is skipped without a toast.
                    if (lucklyJson.getBody().getWarInfo() != null) {
                        all_money = lucklyJson.getBody().getWarInfo().getReward();
                        luckly_people_num = lucklyJson.getBody().getWarInfo().getReward_all();
                        // String.valueOf on the double keeps a decimal, so a reward of 12.5 with 3
                        // winners reads "昨日广告分成：12.5元，共有3人中奖". A reward of 100 shows as "100.0".
                        yesterday_all_money.setText("昨日广告分成：" + String.valueOf(all_money) + "元，共有" + luckly_people_num + "人中奖");
                        war_p1 = lucklyJson.getBody().getWarInfo().getWar_p1();
                        war_p2 = lucklyJson.getBody().getWarInfo().getWar_p2();
                        war_p3 = lucklyJson.getBody().getWarInfo().getWar_p3();
                        yesterday_num_people.setText("一等奖" + war_p1 + "人，二等奖" + war_p2 + "人，三等奖" + war_p3 + "人");
                    }
                    if (lucklyJson.getBody().getWarRecodes() != null && lucklyJson.getBody().getWarRecodes().size() != 0) {
                        // Replacing list with this page moves the cursor forward, so the next
                        // pull-up asks for records after this page's last id.
                        list = lucklyJson.getBody().getWarRecodes();
                        luckyAdapter.addRes(list);
                        mPullScrollView.onRefreshComplete();
                    }else {
                        // Empty page: list is left as it was and the footer keeps spinning for
                        // about 1000 ms. Then handler message 1 shows the no-more-data toast and
                        // closes the refresh.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    showToast("服务器异常");
                    mPullScrollView.onRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("服务器异常");
                // Closing the refresh here is what stops the footer indicator when the request
                // fails.
                mPullScrollView.onRefreshComplete();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }

    /**
     * Loads the first page for startup and pull-down. The body is an empty JSON object, so neither
     * zhiyuNum nor a cursor id is sent.
     */
    private void getLuckData() {
        String httpurl = HttpContants.SERVER + "/psn/warInfo";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("幸运奖" + response);
                LucklyJson lucklyJson = GsonUtils.jsonToBean(response.toString(), LucklyJson.class);
                if (lucklyJson.getMsgCode() == 200) {

                    if (lucklyJson.getBody().getWarInfo() != null) {
                        all_money = lucklyJson.getBody().getWarInfo().getReward();
                        luckly_people_num = lucklyJson.getBody().getWarInfo().getReward_all();
                        yesterday_all_money.setText("昨日广告分成：" + String.valueOf(all_money) + "元，共有" + luckly_people_num + "人中奖");
                        war_p1 = lucklyJson.getBody().getWarInfo().getWar_p1();
                        war_p2 = lucklyJson.getBody().getWarInfo().getWar_p2();
                        war_p3 = lucklyJson.getBody().getWarInfo().getWar_p3();
                        yesterday_num_people.setText("一等奖" + war_p1 + "人，二等奖" + war_p2 + "人，三等奖" + war_p3 + "人");
                    } else {
                        // Only this first-page path tells the user that nobody won yesterday.
                        showToast("昨天没有人中奖");
                    }
                    if (lucklyJson.getBody().getWarRecodes() != null && lucklyJson.getBody().getWarRecodes().size() != 0) {
                        list = lucklyJson.getBody().getWarRecodes();
                        // upDateRes replaces the adapter contents, and assigning list resets the
                        // paging cursor to the last record of this first page.
                        luckyAdapter.upDateRes(list);
                        mPullScrollView.onRefreshComplete();
                    } else {
                        // An empty first page leaves list and the adapter unchanged and closes the
                        // refresh without a message.
                        mPullScrollView.onRefreshComplete();
                    }
                } else {
                    showToast("服务器异常");
                    mPullScrollView.onRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("幸运奖" + error);
                showToast("服务器异常");
                mPullScrollView.onRefreshComplete();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getLuckData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        DownLoadData();
    }

    private void showToast(String msg) {
        Toast.makeText(LuckySevenActivity.this, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Created during field initialisation on the main thread, so its messages run there. Only what
     * == 1 is handled, which DownLoadData posts with a one-second delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    LuckySevenActivity.this.showToast("已经没有数据了，亲！！！");
                    mPullScrollView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };
}
