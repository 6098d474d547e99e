/*
 * Shows the signed-in user's own prize records from /psn/getWars as a paged pull-to-refresh list.
 * UpDataRep, run at startup and on pull-down, sends only the stored zhiyuNum and replaces the
 * adapter contents. DownLoadData, run on pull-up, also sends the id of the last record in list as
 * a cursor and appends the returned page. Each response ends the refresh animation. When a further
 * page is empty, that is delayed one second through the handler after an immediate toast.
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
import com.evtelin.zy.my.adapter.MyLucklyAdapter;
import com.evtelin.zy.my.bean.MyLucklyInfoJson;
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
 * Uses the wallet-detail layout and binds its views through xUtils. The activity is its own click
 * and two-way refresh listener.
 */
@ContentView(R.layout.activity_mywalletinfo)
public class MyLucklyInfoActivity extends TActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;

    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;

    /**
     * Keeps only the latest non-empty page returned; the last element's id is the cursor for
     * DownLoadData.
     */
    private List<MyLucklyInfoJson.BodyEntity.WarsEntity> list;

    @ViewInject(R.id.listView_info)
    private PullToRefreshListView mPullScrollView;
    private ListView listView;

    private MyLucklyAdapter myLucklyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initview touches title_layout_content and mPullScrollView.
        ViewUtils.inject(this);
        initview();
        initData();
    }

    private void initData() {
        // The request completes asynchronously on the main thread, so setAdapter below has
        // attached myLucklyAdapter before upDateRes is called.
        UpDataRep();
        listView.setAdapter(myLucklyAdapter);
    }

    private void initview() {
        title_layout_content.setText("明细");
        title_layout_rl.setOnClickListener(this);
        listView = mPullScrollView.getRefreshableView();
        // list is null here; the adapter is filled later by upDateRes and addRes.
        myLucklyAdapter = new MyLucklyAdapter(this, list);
        listView = mPullScrollView.getRefreshableView();
        // BOTH routes header pulls to UpDataRep and footer pulls to DownLoadData.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);

        //下拉
        mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        //上拉
        mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

    }

    /**
     * Fetches the first page of the user's records, keyed by the zhiyuNum read from SPManager
     * (empty string if none is stored).
     */
    public void UpDataRep(){
        String httpurl = HttpContants.SERVER + "/psn/getWars";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        SPManager.getInstance(this);
        map.put("zhiyuNum", SPManager.getString("zhiyuNum",""));
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("广运奖" + response);
                MyLucklyInfoJson myLucklyInfoJson = GsonUtils.jsonToBean(response.toString(), MyLucklyInfoJson.class);
                if (myLucklyInfoJson.getMsgCode() == 200) {
                    // Empty first page: the user is told they have not won yet. Both branches
                    // close the refresh immediately.
                    if (myLucklyInfoJson.getBody().getWars().size() != 0) {
                        list = myLucklyInfoJson.getBody().getWars();
                        // Replacing the adapter contents and list together resets paging to start
                        // after this page's last record.
                        myLucklyAdapter.upDateRes(list);
                        mPullScrollView.onRefreshComplete();
                    }else {
                        Toast.makeText(MyLucklyInfoActivity.this,"你还没有获奖，努力吧",Toast.LENGTH_LONG).show();
                        mPullScrollView.onRefreshComplete();
                    }
                }else {
                    Toast.makeText(MyLucklyInfoActivity.this,"服务器异常",Toast.LENGTH_LONG).show();
                    mPullScrollView.onRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("广运奖" + error);
                Toast.makeText(MyLucklyInfoActivity.this,"服务器异常",Toast.LENGTH_LONG).show();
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
     * Fetches the next page for a pull-up and appends it to what the adapter already shows.
     */
    private void DownLoadData() {
        String httpurl = HttpContants.SERVER + "/psn/getWars";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        SPManager.getInstance(this);
        map.put("zhiyuNum", SPManager.getString("zhiyuNum",""));
        // For example, if the last held record has id 42, the body is {"zhiyuNum":"…","id":"42"}.
        // With no page held, only zhiyuNum is sent.
        if (list != null && list.size() != 0) {
            map.put("id", "" + list.get(list.size() - 1).getId() + "");
        }
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("广运奖" + response);
                MyLucklyInfoJson myLucklyInfoJson = GsonUtils.jsonToBean(response.toString(), MyLucklyInfoJson.class);
                if (myLucklyInfoJson.getMsgCode() == 200) {
                    if (myLucklyInfoJson.getBody().getWars().size() != 0) {
                        // Assigning the new page to list advances the cursor for the following
                        // pull-up.
                        list = myLucklyInfoJson.getBody().getWars();
                        myLucklyAdapter.addRes(list);
                        mPullScrollView.onRefreshComplete();
                    }else {
                        Toast.makeText(MyLucklyInfoActivity.this,"没有数据了",Toast.LENGTH_LONG).show();
                        // list stays unchanged, so another pull-up resends the same id. The footer
                        // keeps spinning until handler message 1 closes it about 1000 ms later.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }else {
                    Toast.makeText(MyLucklyInfoActivity.this,"服务器异常",Toast.LENGTH_LONG).show();
                    mPullScrollView.onRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("广运奖" + error);
                Toast.makeText(MyLucklyInfoActivity.this,"服务器异常",Toast.LENGTH_LONG).show();
                // Closing the refresh on failure stops the indicator, which would otherwise keep
                // spinning.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_rl:
                onBackPressed();
                break;
        }
    }

    /**
     * Runs on the main thread it was created on. Message 1 only ends the refresh, because
     * DownLoadData has already shown the toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    mPullScrollView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        UpDataRep();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        DownLoadData();
    }
}
