/*
 * Shows a one-question quiz for an advert's red packet and pays out when the answer is right.
 * onCreate binds the views and reads the advert id, then getMoeny posts that id and fills in the
 * question and three options from the reply. Tapping an option stores a letter in choose. The
 * confirm button compares that letter with the server's answer in trues, then either calls getTrue
 * to claim the packet or closes the screen. Both requests go through the shared Volley queue, and
 * their replies arrive as callbacks that write the activity's fields and views.
 */
package com.evtelin.zy.surprise.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.evtelin.zy.R;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.surprise.bean.AnswerEntity;
import com.evtelin.zy.surprise.bean.ReadPacketsEntity;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_red_packets_acytivity)
public class RedPaperActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.readPackets_question)
    private TextView title;
    @ViewInject(R.id.firstChoose)
    private RadioButton rbOne;
    @ViewInject(R.id.secChoose)
    private RadioButton rbTwo;
    @ViewInject(R.id.threadChoose)
    private RadioButton rbThree;
    @ViewInject(R.id.readPackets_sure)
    private Button sure;
    /**
     * question and answer1 to answer3 hold the texts from the getSub reply, and the views are set
     * from them in the same callback.
     */
    private String question;
    private String answer1;
    private String answer2;
    private String answer3;
    /**
     * trues is compared with choose using equals, so a win needs exactly "A", "B" or "C" in the
     * same case.
     */
    private String trues;
    private int adid;
    /**
     * choose stays null until an option is tapped; each later tap overwrites it, so only the last
     * tap counts.
     */
    private String choose;
    /**
     * quantity and code are written only by the clickRpk reply in getTrue.
     */
    private String quantity;
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the listeners below are attached, because it is what assigns rbOne,
        // rbTwo, rbThree and sure.
        ViewUtils.inject(this);
        rbOne.setOnClickListener(this);
        rbTwo.setOnClickListener(this);
        rbThree.setOnClickListener(this);
        sure.setOnClickListener(this);

        // When the extra is missing or 0, adid keeps its default 0, and that 0 is still sent to
        // the server.
        if (getIntent().getIntExtra("adid", 0) != 0) {
            adid = getIntent().getIntExtra("adid", 0);
        }
        System.out.println("adidididi   " + adid);
        // Starts the question request; until its reply arrives, the views show whatever text the
        // layout gives them.
        getMoeny();

    }

    /**
     * 当用户的屏幕被触摸时被调用
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes closes the screen without claiming the packet.
        finish();
        return true;
    }

    private void getMoeny() {
        final String httpurl = HttpContants.SERVER + "/advert/getSub";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        // adid is put in as a string, so for adid 12 the body is {"adid":"12"} rather than a JSON
        // number.
        map.put("adid", adid + "");
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST,
                httpurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //服务器响应的数据
                System.out.println("红包什么？" + response.toString());
                Gson gson = new Gson();
                ReadPacketsEntity packets = gson.fromJson(response.toString(), ReadPacketsEntity.class);
                // The views are filled only when the question text is non-null and non-empty;
                // otherwise nothing changes on screen.
                if (packets.getBody().getSub().getSub() != null && !packets.getBody().getSub().getSub().equals("")) {
                    question = packets.getBody().getSub().getSub();
                    // Reads entries 0, 1 and 2 of subSols in order, so option A shows the first
                    // entry; the list must hold at least three.
                    answer1 = packets.getBody().getSub().getSubSols().get(0).getAnswer();
                    answer2 = packets.getBody().getSub().getSubSols().get(1).getAnswer();
                    answer3 = packets.getBody().getSub().getSubSols().get(2).getAnswer();
                    trues = packets.getBody().getSub().getAnswer();
                    title.setText(question);
                    rbOne.setText(answer1);
                    rbTwo.setText(answer2);
                    rbThree.setText(answer3);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //处理错误
                System.out.println("红包错误" + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // These headers replace Volley's defaults so the body is sent and accepted as
                // UTF-8 JSON.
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
        switch (v.getId()) {
            // Each option records the letter of its position: first A, second B, third C.
            case R.id.firstChoose:
                rbOne.setSelected(false);
                choose = "A";
                break;
            case R.id.secChoose:
                rbTwo.setSelected(false);
                choose = "B";
                break;
            case R.id.threadChoose:
                rbThree.setSelected(false);
                choose = "C";
                break;
            case R.id.readPackets_sure:
                // Example: trues "B" and the second option tapped gives a success toast and
                // getTrue; pressing confirm before any tap leaves choose null and takes the else
                // branch.
                if (choose != null && choose.equals(trues)) {
                    Toast.makeText(this, "回答正确", Toast.LENGTH_SHORT).show();
                    getTrue();
                } else {
                    Toast.makeText(this, "回答错误", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void getTrue() {
        final String httpurl = HttpContants.SERVER + "/advert/clickRpk";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        map.put("adid", adid + "");
        // The user number is read from shared preferences, with null as the default when it was
        // never stored.
        map.put("zhiyuNum", SPManager.getString("zhiyuNum",null));
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST,
                httpurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //服务器响应的数据
                System.out.println("红包什么？" + response.toString());
                Gson gson = new Gson();
                AnswerEntity packets = gson.fromJson(response.toString(), AnswerEntity.class);
                code = packets.getMsgCode();
                // Each of the four known codes shows its own toast and closes the screen; any
                // other code leaves the screen open with no message.
                if (code == 200) {
                    // quantity is shown as sent, e.g. "1.5" becomes a toast reading 恭喜您抢到1.5元.
                    quantity = packets.getBody().getQuantity();
                    Toast.makeText(RedPaperActivity.this, "恭喜您抢到" + quantity + "元", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (code == 500) {
                    Toast.makeText(RedPaperActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (code == 600) {
                    Toast.makeText(RedPaperActivity.this, "红包已经抢完了", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (code == 601) {
                    Toast.makeText(RedPaperActivity.this, "已经抢过该红包了", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //处理错误
                System.out.println("红包错误" + error);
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
}
