/*
 * Shows a report screen with eight fixed reasons, lets the user pick one, and on save posts the
 * advert id, the stored zhiyuNum and the chosen position to the server. Row clicks and the adapter
 * callback SetPisition share the same toggle logic and the same index field, which is the selected
 * position or -1. The adid extra is read in onCreate before any save can send it. A reply with
 * code 200 closes the screen, and 211 or 500 show a message.
 */
package com.evtelin.zy.surprise.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.evtelin.zy.R;
import com.evtelin.zy.base.TActivity;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.surprise.adapter.ReportAdapter;
import com.evtelin.zy.surprise.bean.Report;
import com.evtelin.zy.surprise.bean.ReportJson;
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

@ContentView(R.layout.activity_report)
public class ReportAdvertActivity extends TActivity implements View.OnClickListener, ReportAdapter.OnSelectCallBack1 {
    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.title_layout_back_tv)
    private TextView title_layout_back_tv;
    @ViewInject(R.id.title_layout_save)
    private TextView title_layout_save;
    @ViewInject(R.id.listView_report)
    private ListView listView_report;

    private List<Report> list;
    private ReportAdapter reportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Read once here; every later report from this screen sends this value.
        adid=getIntent().getStringExtra("adid");
        initView();
    }

    private void initView() {
        title_layout_rl.setOnClickListener(this);
        title_layout_save.setOnClickListener(this);
        title_layout_back_tv.setText("返回");
        title_layout_content.setText("举报");
        title_layout_save.setVisibility(View.VISIBLE);
        // Order matters because the position itself is sent as reportType: the first reason sends
        // "0" and the second sends "1".
        list = new ArrayList<Report>();
        list.add(new Report("政治敏感"));
        list.add(new Report("色情低俗"));
        list.add(new Report("格式有误"));
        list.add(new Report("标题夸张"));
        list.add(new Report("信息过时"));
        list.add(new Report("事实不符"));
        list.add(new Report("讹传谣言"));
        list.add(new Report("侵权举报"));
        reportAdapter = new ReportAdapter(this, list);
        listView_report.setAdapter(reportAdapter);
        reportAdapter.setCallBack(this);
        listView_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the previous row first so at most one is selected. Tapping the already
                // selected row therefore clears it, finds it unselected and selects it again. In
                // this handler a selection can be moved but not removed.
                if (index != -1) {
                    ((Report) reportAdapter.getItem(index)).setIsselected(false);
                    index = -1;
                }
                if (((Report) reportAdapter.getItem(position)).isselected()) {
                    ((Report) reportAdapter.getItem(position)).setIsselected(false);
                } else {
                    ((Report) reportAdapter.getItem(position)).setIsselected(true);
                    index = position;
                }
                // Redraws the rows so their look matches the updated isselected flags.
                reportAdapter.notifyDataSetChanged();

            }
        });
    }

    private Report report;
    private String adid;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_rl:
                onBackPressed();
                break;
            case R.id.title_layout_save:
                // -1 means nothing has been chosen yet; a toast is shown and no request is sent.
                if (index == -1) {
                    Toast.makeText(this, "你还没有选择举报类型", Toast.LENGTH_LONG).show();
                } else {
                    reportAdvert();
                }
                break;

        }


    }

    private void reportAdvert() {
        String httpurl = HttpContants.SERVER + "/advert/adReport";
        // Reuses the static queue held by RequesQueuetManager rather than creating one here.
        RequestQueue requestQueue=RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        System.out.println("@@@@"+adid+"####"+SPManager.getInstance(this).getString("zhiyuNum", "")+"%%%%%"+index);
        map.put("adid",adid);
        map.put("zhiyuNum", SPManager.getInstance(this).getString("zhiyuNum", ""));
        // The position is turned into a decimal string, so choosing the fourth reason sends "3".
        map.put("reportType", index + "");
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Gson rebuilds the reply as a ReportJson; only msgCode and msgString are used
                // below.
                ReportJson reportJson = GsonUtils.jsonToBean(response.toString(), ReportJson.class);
                // Any code other than 200, 211 or 500 leaves the screen open without feedback.
                if (reportJson.getMsgCode()==200){
                    Toast.makeText(ReportAdvertActivity.this, "举报成功", Toast.LENGTH_LONG).show();
                    finish();
                }else if(reportJson.getMsgCode()==211){
                    Toast.makeText(ReportAdvertActivity.this,reportJson.getMsgString(),Toast.LENGTH_LONG).show();
                }else if (reportJson.getMsgCode()==500){
                    Toast.makeText(ReportAdvertActivity.this,"服务器异常",Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("新好友错误列表"+error);
                Toast.makeText(ReportAdvertActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
            }
        }){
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
     * Selected row position, or -1 when none is selected; both selection paths keep it in step
     * with the Report flags.
     */
    private int index = -1;

    /**
     * Adapter callback that runs the same toggle as the row click, so a selection made through the
     * adapter also updates index before save reads it.
     */
    @Override
    public void SetPisition(int position) {
        if (index != -1) {
            ((Report) reportAdapter.getItem(index)).setIsselected(false);
            index = -1;
        }
        if (((Report) reportAdapter.getItem(position)).isselected()) {
            ((Report) reportAdapter.getItem(position)).setIsselected(false);
        } else {
            ((Report) reportAdapter.getItem(position)).setIsselected(true);
            index = position;
        }
        reportAdapter.notifyDataSetChanged();
    }
}
