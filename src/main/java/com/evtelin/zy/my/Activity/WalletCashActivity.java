/*
 * Shows the user's withdrawal records in a pull-to-refresh list and opens the withdrawal form.
 * Pulling down calls getCashInfo, which posts the stored zhiyuNum to /psn/getCashInfo and replaces
 * the adapter rows. Pulling up calls DataCashInfo, which also sends the id of the last record
 * received and appends the next page. Both responses arrive through Volley listeners. Every branch
 * ends the refresh animation, either at once or after one second through the handler. The Alipay
 * account and name from the last successful reply are kept and passed to CashEdixtActivity.
 */
package com.evtelin.zy.my.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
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
import com.evtelin.zy.my.adapter.CashAdapter;
import com.evtelin.zy.my.bean.CashJson;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_cash)
public class WalletCashActivity extends TActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.cash_fs)
    private LinearLayout cash_fs;
    @ViewInject(R.id.listView_cash)
    private PullToRefreshListView mPullScrollView;
    /**
     * Holds the most recently received page of records, not the full set shown. After the first
     * reply it points at the response list, while the adapter keeps its own list.
     */
    private List<CashJson.BodyEntity.CashRecordsEntity> list;
    private ListView listView;
    private CashAdapter cashAdapter;
    /**
     * Stays null until a reply with msgCode 200 arrives, and is forwarded as the "cash_account"
     * extra.
     */
    private String cash_account;
    private String cash_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields, so it must run before initView, which reads them.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initData() {
        getCashInfo();
        // Volley delivers replies on the main thread after onCreate returns, so the adapter is
        // attached before any response can update it.
        listView.setAdapter(cashAdapter);
    }

    private void initView() {
        title_layout_content.setText("提现");
        title_layout_rl.setOnClickListener(this);
        cash_fs.setOnClickListener(this);
        // Starts as the same ArrayList object the adapter holds, until the first response
        // reassigns this field.
        list = new ArrayList<>();
        listView = mPullScrollView.getRefreshableView();
        cashAdapter = new CashAdapter(this, list);
        listView = mPullScrollView.getRefreshableView();
        // BOTH lets a header pull reach onPullDownToRefresh and a footer pull reach
        // onPullUpToRefresh.
        mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullScrollView.setOnRefreshListener(this);
        //下拉刷新提示
        mPullScrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
        // The first argument pair selects the header layout (true, false), and the later block
        // uses (false, true) for the footer.
        mPullScrollView.getLoadingLayoutProxy(true, false).setPullLabel("");
        mPullScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        //上拉加载的显示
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
            case R.id.cash_fs:
                // Forwards whatever account and name the last 200 reply held, which can be null.
                // finish() then drops this screen from the back stack.
                Intent intent = new Intent(this, CashEdixtActivity.class);
                intent.putExtra("cash_account", cash_account);
                intent.putExtra("cash_name", cash_name);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Fetches the first page. It runs at startup and on every pull-down.
     */
    private void getCashInfo() {
        String httpurl = HttpContants.SERVER + "/psn/getCashInfo";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;

        Map<String, String> map = new HashMap<>();
        // The returned instance is discarded. The static getString that follows reads the value.
        SPManager.getInstance(WalletCashActivity.this);
        // Sends an empty string when no zhiyuNum is stored.
        map.put("zhiyuNum", SPManager.getString("zhiyuNum", ""));

        // The request body is a flat object such as {"zhiyuNum":"..."}.
        JSONObject jsonObject = new JSONObject(map);

        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                Request.Method.POST, httpurl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("tixian////" + response);
                        CashJson cashJson = GsonUtils.jsonToBean(response.toString(), CashJson.class);
                        // Only msgCode 200 counts as success. Any other code shows the
                        // server-error toast.
                        if (cashJson.getMsgCode() == 200) {
                            cash_account = cashJson.getBody().getCashInfo().getZfb_account();
                            cash_name = cashJson.getBody().getCashInfo().getZfb_name();
                            // An empty record list leaves the rows already shown in place and only
                            // shows the hint toast.
                            if (cashJson.getBody().getCash_records().size() != 0) {
                                list = cashJson.getBody().getCash_records();
                                // Replaces all adapter rows with this page, so a pull-down resets
                                // any pages appended earlier.
                                cashAdapter.upDateRes(list);
                                // Each branch must call onRefreshComplete, or the header spinner
                                // keeps showing.
                                mPullScrollView.onRefreshComplete();
                            } else {
                                showErrerMsg("你还没有提现过，赶紧提现吧");
                                mPullScrollView.onRefreshComplete();
                            }
                        } else {
                            showErrerMsg("服务器异常");
                            mPullScrollView.onRefreshComplete();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("广运奖" + error);
                showErrerMsg("服务器异常");
                mPullScrollView.onRefreshComplete();
            }
        }) {
            // Declares JSON for both the reply and the UTF-8 request body.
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
     * Loads the next page on pull-up, using the last received record's id as the cursor.
     */
    public void DataCashInfo() {
        String httpurl = HttpContants.SERVER + "/psn/getCashInfo";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;

        Map<String, String> map = new HashMap<>();
        SPManager.getInstance(WalletCashActivity.this);
        map.put("zhiyuNum", SPManager.getString("zhiyuNum", ""));

        // Before any record has arrived, no id is sent, so the request matches getCashInfo. If the
        // last page ended with id 57, the body carries "id":"57".
        if (list.size() != 0) {
            map.put("id", "" + list.get(list.size() - 1).getId());
        }

        JSONObject jsonObject = new JSONObject(map);

        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                Request.Method.POST, httpurl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("tixian////" + response);
                        CashJson cashJson = GsonUtils.jsonToBean(response.toString(), CashJson.class);
                        if (cashJson.getMsgCode() == 200) {
                            if (cashJson.getBody().getCash_records().size() != 0) {
                                // The field now points at this new page, so the next pull-up uses
                                // this page's last id.
                                list = cashJson.getBody().getCash_records();
                                // Appends rather than replaces, so earlier pages stay visible
                                // above the new ones.
                                cashAdapter.addRes(list);
                                mPullScrollView.onRefreshComplete();
                            } else {
                                showErrerMsg("没有数据");
                                // With no more data, the footer is closed one second later by
                                // message 1 instead of at once.
                                handler.sendEmptyMessageDelayed(1,
                                        1000);
                            }
                        } else {
                            showErrerMsg("服务器异常");
                            mPullScrollView.onRefreshComplete();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("广运奖" + error);
                showErrerMsg("服务器异常");
                mPullScrollView.onRefreshComplete();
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

    /**
     * Message 1 ends the pull-up refresh. Any other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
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
        getCashInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        DataCashInfo();
    }

    /**
     * Shows a short toast with the given text.
     */
    public void showErrerMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
