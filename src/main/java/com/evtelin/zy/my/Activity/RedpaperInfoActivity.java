/*
 * Shows the signed-in user's red packet records in a pull-to-refresh list that loads more from
 * both ends. Pulling down (and the first load) runs UpDataRep, which posts the stored zhiyuNum and
 * replaces the adapter contents with the first page. Pulling up runs DownLoadData, which also
 * sends the id of the last loaded record so the server returns the following page, and appends it.
 * The field list always holds the most recently received page, which DownLoadData reads for that
 * id. Each path ends the refresh indicator, either at once or through the handler's delayed
 * MSG_SET_REFRESH message, so the list never stays in its loading state.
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

import com.android.volley.AuthFailureError;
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
import com.evtelin.zy.my.adapter.RedPaperAdapter;
import com.evtelin.zy.my.bean.RedPaperJson;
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

@ContentView(R.layout.activity_mywalletinfo)
public class RedpaperInfoActivity extends TActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.title_layout_rl) private RelativeLayout title_layout_rl;
    @ViewInject(R.id.title_layout_content) private TextView title_layout_content;
    @ViewInject(R.id.listView_info) private PullToRefreshListView mPullScrollView;
    private ListView listView;
    private RedPaperAdapter redPaperAdapter;
    private List<RedPaperJson.BodyEntity.URpksEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // initview must run first: it creates redPaperAdapter and listView, which initData and the
        // response callbacks rely on.
        initview();
        initData();
    }

    private void initData() {
    // The request is asynchronous and Volley delivers its response on the main thread later, so
    // the adapter is attached before any data reaches it.
    UpDataRep();
    listView.setAdapter(redPaperAdapter);
    }
    private void initview() {
        title_layout_content.setText("明细");
       title_layout_rl.setOnClickListener(this);
        listView=mPullScrollView.getRefreshableView();
        // The adapter starts with whatever list holds at this point; rows arrive later through
        // upDateRes and addRes.
        redPaperAdapter=new RedPaperAdapter(RedpaperInfoActivity.this,list);
        listView=mPullScrollView.getRefreshableView();
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh); the
        // proxies below label the header (true, false) and the footer (false, true) separately.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");// 最后更新的提示
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");// 刚下拉时，显示的提示
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        mPullScrollView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");// 最后更新的提示
        mPullScrollView.getLoadingLayoutProxy(false, true).setPullLabel("");// 出拉时，显示的提示
        mPullScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        mPullScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");// 手指上拉时，显示的提示
    }

    /**
     * Loads the first page. With no id in the body, the server is asked for the newest records,
     * and the result replaces what the adapter shows.
     */
    public void UpDataRep(){
        String httpurl = HttpContants.SERVER + "/psn/getURpks";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<String, String>();
        SPManager.getInstance(this);
        map.put("zhiyuNum", SPManager.getString("zhiyuNum",""));
        // Builds the request body from the map, for example {"zhiyuNum":"<stored value>"}; an
        // empty string is sent when nothing is stored.
        final JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                Request.Method.POST,
                httpurl,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("个人红包明细"  + response);
                        RedPaperJson redPaperJson =GsonUtils.jsonToBean(response.toString(), RedPaperJson.class);
                        if(redPaperJson.getMsgCode()==200){
                            // An empty page keeps the current rows and list unchanged and only
                            // informs the user that there are no records yet.
                            if(redPaperJson.getBody().getURpks().size()!=0){
                            list=redPaperJson.getBody().getURpks();
                            redPaperAdapter.upDateRes(list);
                            mPullScrollView.onRefreshComplete();
                            }else {
                               Toast.makeText(RedpaperInfoActivity.this,"你还没有抢红包呢，赶紧行动吧",Toast.LENGTH_LONG).show();
                               mPullScrollView.onRefreshComplete();
                            }
                        }else {
                            showToast("服务器异常");
                            mPullScrollView.onRefreshComplete();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("个人抢明细"  + error);
                        showToast("服务器异常");
                        mPullScrollView.onRefreshComplete();
                    }
                }
        ) {
            // Both headers are overridden so the server receives and answers JSON in UTF-8.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }

    /**
     * Loads the next page after the last shown record and appends it, using list's last element as
     * the paging cursor.
     */
    private void DownLoadData() {
        // Nothing loaded yet, so there is no last id to page from
        if (list == null || list.isEmpty()) {
            // With no cursor there is nothing to page from, so no request is made and the footer
            // is closed after one second.
            handler.sendEmptyMessageDelayed(MSG_SET_REFRESH, 1000);
            return;
        }
        String httpurl = HttpContants.SERVER + "/psn/getURpks";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<String, String>();
        SPManager.getInstance(this);
        map.put("zhiyuNum", SPManager.getString("zhiyuNum",""));
        // Values in the map are strings, so the id is sent as text; for example, a last record
        // with id 57 gives {"zhiyuNum":"...","id":"57"}.
        map.put("id",list.get(list.size()-1).getId()+"");
        final JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                Request.Method.POST,
                httpurl,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("个人抢红包明细"  + response);
                        RedPaperJson redPaperJson =GsonUtils.jsonToBean(response.toString(), RedPaperJson.class);
                        if(redPaperJson!=null) {
                            if (redPaperJson.getMsgCode() == 200) {
                                if(redPaperJson.getBody().getURpks().size()!=0){
                                // list is replaced, not extended, by the new page; because that
                                // page is also the tail of the adapter, its last element is still
                                // the correct cursor for the next pull-up.
                                list=redPaperJson.getBody().getURpks();
                                redPaperAdapter.addRes(list);
                                mPullScrollView.onRefreshComplete();
                            }else {
                                    // When the server has no more records, list keeps the old
                                    // page, so a further pull-up sends the same id again.
                                    Toast.makeText(RedpaperInfoActivity.this,"没有数据了",Toast.LENGTH_LONG).show();
                                    handler.sendEmptyMessageDelayed(MSG_SET_REFRESH, 1000);
                                }
                            } else {
                                showToast("服务器异常");
                                mPullScrollView.onRefreshComplete();
                            }
                        } else {
                            showToast("服务器异常");
                            mPullScrollView.onRefreshComplete();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("抢红包"  + error);
                        showToast("服务器异常");
                        mPullScrollView.onRefreshComplete();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        requestQueue.add(jsonRequest);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_layout_rl:
                onBackPressed();
                break;
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        UpDataRep();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
       DownLoadData();
    }
    /**
     * Message code that closes the refresh indicator after a delay, used when a pull ends without
     * new rows.
     */
    private static final int MSG_SET_REFRESH = 1;
    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread and
     * can touch mPullScrollView.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SET_REFRESH:
                    mPullScrollView.onRefreshComplete();
                    break;
            }
        }
    };
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
