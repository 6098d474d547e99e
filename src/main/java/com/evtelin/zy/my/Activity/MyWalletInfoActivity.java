/*
 * Lists the user's wallet transactions in a pull-to-refresh list that works in both directions.
 * Pulling down, and the first load from onCreate, post zhiyuNum to getUTrades and hand the
 * returned page to the adapter through upDateRes. Pulling up posts the same request plus the id of
 * the last item in the list field, and appends the returned page through addRes. The list field
 * always holds the latest page received, not all rows, and that page is what supplies the id for
 * the next load-more. Every outcome ends the refresh indicator, either directly or through the
 * handler after a 500 ms delay.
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
import com.evtelin.zy.my.adapter.MyWalletInfoAdapter;
import com.evtelin.zy.my.bean.WalletInfoJson;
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
 * ClassName: MyWalletInfoActivity
 * Description: 我的钱包明细界面
 */
@ContentView(R.layout.activity_mywalletinfo)
public class MyWalletInfoActivity extends TActivity implements View.OnClickListener  ,PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.title_layout_content)//钱包明细
    private TextView title_layout_content;
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.listView_info)
    private PullToRefreshListView mPullScrollView;
    @ViewInject(R.id.line_gone)
    private View line_gone;
    private MyWalletInfoAdapter myWalletInfoAdapter;
    /**
     * Null until the first non-empty page arrives. After that it is replaced by each new non-empty
     * page, so it is the source of the cursor id in DownLoadData.
     */
    private List<WalletInfoJson.BodyEntity.UTradesEntity> list;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // The line_gone divider is hidden on this screen.
        line_gone.setVisibility(View.GONE);
        initview();
        initData();
    }

    private void initData() {
        // The request is asynchronous, so the adapter is attached in the next line before any data
        // has arrived.
        UpDataWallet();
        listView.setAdapter(myWalletInfoAdapter);

    }

    private void initview() {
        title_layout_content.setText("明细");
        title_layout_rl.setOnClickListener(this);
        // The adapter and listeners attach to the inner ListView that the pull-to-refresh view
        // wraps.
        listView=mPullScrollView.getRefreshableView();

        // The list is still null here. The adapter gets its rows only later, through upDateRes or
        // addRes.
        myWalletInfoAdapter=new MyWalletInfoAdapter(this,list);
        listView=mPullScrollView.getRefreshableView();

        // BOTH enables pulling down and pulling up, which route to onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        // The (true, false) proxy sets the labels for the top pull-down header.
        mPullScrollView .getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        mPullScrollView .getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullScrollView .getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullScrollView .getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        // The (false, true) proxy sets the labels for the bottom pull-up footer.
        mPullScrollView .getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        mPullScrollView .getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullScrollView .getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullScrollView .getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_layout_rl:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 刷新当前数据
        UpDataWallet();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载更多，回传最后一条数据的id
        DownLoadData();
    }


    private void showToast(String message){
        Toast.makeText( this,message,Toast.LENGTH_LONG).show();
    }


    /**
     *  刷新数据
     */
    public void UpDataWallet(){
        String httpurl=HttpContants.SERVER + "/psn/getUTrades";
        // This uses the queue held statically in RequesQueuetManager rather than creating a new
        // one.
        RequestQueue requestQueue=RequesQueuetManager.mRequestQueue;
        Map<String,String> map=new HashMap<>();
        SPManager.getInstance(this);
        // No id is sent here, unlike in DownLoadData, so this is the request without a cursor.
        map.put( "zhiyuNum",SPManager.getString( "zhiyuNum","" ) );
        JSONObject res=new JSONObject(map);

        JsonRequest<JSONObject> jsonRequest= new JsonObjectRequest(Request.Method.POST,
                httpurl,
                res,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("个人钱包明细"+response);
                        WalletInfoJson walletInfoJson= GsonUtils.jsonToBean( response.toString(),WalletInfoJson.class);
                        if(walletInfoJson.getMsgCode()==200){
                            // An empty page only shows a toast. The list field and the adapter
                            // keep their previous contents.
                            if(walletInfoJson.getBody().getUTrades().size()!=0){
                                // 直接把数据都放到list集合里面去
                                list=walletInfoJson.getBody().getUTrades();
                                myWalletInfoAdapter.upDateRes(list);
                                // Each branch of both callbacks stops the refresh indicator;
                                // otherwise the spinner would stay visible.
                                mPullScrollView.onRefreshComplete();
                            }else{
                                showToast("你都还没有抢过红包吧，赶紧行动");
                                mPullScrollView.onRefreshComplete();
                            }
                        }else{
                            showToast("服务器异常");
                            mPullScrollView.onRefreshComplete();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("个人明细"+error);
                        showToast("服务器异常");
                        mPullScrollView.onRefreshComplete();
                    }
                }){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String,String> headers=new HashMap<>();
                headers.put( "Accept","application/json" );
                headers.put( "Content-Type","application/json; charset=UTF-8" );
                return headers;
            }
        };
        requestQueue.add( jsonRequest );

    }

    /**
     * 加载更多数据
     */
    private void DownLoadData(){
        // 还没有任何数据时没有可回传的id
        if(list==null||list.isEmpty()){
            showToast("没有数据了");
            // The indicator is closed 500 ms later through the handler rather than at once.
            handler.sendEmptyMessageDelayed(1,500 );
            return;
        }
        String httpurl=HttpContants.SERVER + "/psn/getUTrades";
        RequestQueue requestQueue=RequesQueuetManager.mRequestQueue;
        Map<String,String> map=new HashMap<>();
        SPManager.getInstance(this);
        map.put( "zhiyuNum",SPManager.getString( "zhiyuNum","" ) );
        // The cursor is the id of the last item in the latest page as a string. For example, a
        // last item with id 57 sends "57".
        map.put( "id",list.get(list.size()-1).getId()+"" );
        JSONObject res=new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest= new JsonObjectRequest(Request.Method.POST,
                httpurl,
                res,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("个人红包明细"+response);
                        WalletInfoJson walletInfoJson= GsonUtils.jsonToBean( response.toString(),WalletInfoJson.class);
                        if(walletInfoJson.getMsgCode()==200){
                            // 没有数据了，就不显示了，如果有数据的话，数据向下添加。
                            if(walletInfoJson.getBody().getUTrades().size()!=0){
                                // 直接把数据都放到list集合里面去
                                list=walletInfoJson.getBody().getUTrades();
                                myWalletInfoAdapter.addRes(list);
                                mPullScrollView.onRefreshComplete();
                            }else{
                                showToast("没有数据了");
                                // 刷新完成
                                handler.sendEmptyMessageDelayed(1,500 );
                            }
                        }else{
                            showToast("服务器异常");
                            mPullScrollView.onRefreshComplete();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("红包明细"+error);
                        showToast("服务器异常");
                        mPullScrollView.onRefreshComplete();
                    }
                }){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String,String> headers=new HashMap<>();
                headers.put( "Accept","application/json" );
                headers.put( "Content-Type","application/json; charset=UTF-8" );
                return headers;
            }
        };

        requestQueue.add( jsonRequest );
    }

    /**
     * Created as a field, so it binds to the thread that constructs the activity, and its messages
     * are handled on that thread. Only what == 1 is acted on, and it closes the indicator.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            switch (msg.what){
                case 1:
                    mPullScrollView.onRefreshComplete();
                    break;
            }
        }
    };
}
