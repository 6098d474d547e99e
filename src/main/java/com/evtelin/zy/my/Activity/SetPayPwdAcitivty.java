/*
 * Lets the user set a payment password. The confirm button posts the typed password, with the
 * stored account and zhiyuNum, as JSON to the server. The reply's msgCode decides the outcome. On
 * 200 it records in SPManager that a password is set, opens MyWalletActivity and closes this
 * screen. Any other code only shows a toast and leaves the form open for another try.
 * ViewUtils.inject in onCreate must bind the fields before initView uses them.
 */
package com.evtelin.zy.my.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.evtelin.zy.login.bean.CommonJson;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.activity_set_pay_pwd)
public class SetPayPwdAcitivty extends TActivity implements View.OnClickListener{
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.title_layout_back_tv)
    private TextView title_layout_back_tv;
    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.frist_new_password)
    private EditText frist_new_password;
    @ViewInject(R.id.quie_first_pay)
    private Button quie_first_pay;
    /**
     * Set in initView and used by the response callback to record that a payment password now
     * exists.
     */
    private SPManager sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title_layout_content.setText("设置支付密码");
        title_layout_rl.setOnClickListener(this);
        quie_first_pay.setOnClickListener(this);
        sp = SPManager.getInstance(SetPayPwdAcitivty.this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_layout_rl:
                onBackPressed();
                break;
            case R.id.quie_first_pay:
                setWpawd();
                break;
        }
    }

    /**
     * Every tap goes through the app's one request queue. The password is sent as typed, and a malformed
     * value comes back from the server as code 506.
     */
    public void setWpawd(){
        // Built on each call from HttpContants.SERVER, so the request goes to whatever server that
        // constant names.
        String httpurl=HttpContants.SERVER + "/user/setWpwd";
        //创建一个请求队列
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        //提交json数据
        Map<String, String> map = new HashMap<String, String>();
        // Account and zhiyuNum both fall back to an empty string when nothing is saved, and that
        // empty value is still sent.
        map.put("account", SPManager.getInstance(SetPayPwdAcitivty.this).getString("user_account", ""));
        map.put("pay_pwd", frist_new_password.getText().toString());
        map.put("zhiyuNum", SPManager.getInstance(SetPayPwdAcitivty.this).getString("zhiyuNum", ""));
        // The map becomes the request body with the keys account, pay_pwd and zhiyuNum. Their
        // order in the JSON is not fixed, because they come from a HashMap.
        JSONObject jsonObject = new JSONObject(map);
        //创建一个自定义的Volley请求
        final JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject, new Response.Listener<JSONObject>() {

            //服务器响应成功的回调
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("sheze++++" + response.toString());
                // The reply is turned back into text and parsed with Gson into CommonJson, whose
                // msgCode picks the branch below.
                CommonJson commonJson = GsonUtils.jsonToBean(response.toString(), CommonJson.class);
                if (200 == commonJson.getMsgCode()) {
                    showErrerMsg("设置成功");
                    // The flag is committed before the wallet screen starts, so it is stored even
                    // though this activity finishes right after.
                    sp.setString("user_is_pay_pwd", "1");
                    sp.EditCommit();
                    Intent intent = new Intent(SetPayPwdAcitivty.this, MyWalletActivity.class);
                    startActivity(intent);
                    // Removes this form, so pressing back from the wallet does not return to it.
                    finish();
                } else if (506 == commonJson.getMsgCode()) {
                    showErrerMsg("密码格式错误");
                } else {
                    // Any other code shows the server's own message text unchanged.
                    showErrerMsg(commonJson.getMsgString());
                }
            }
            //服务器响应失败的回调
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures are printed and shown as a server error.
                System.out.println("删除好友" + volleyError);
                // No retry is made, so the user must tap confirm again.
                showErrerMsg("服务器异常");
            }
        }) {
            //重写头部，设置json数据
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Only queues the request, so the method returns at once and the listeners above run
        // later, when the reply or the error arrives.
        requestQueue.add(jsonRequest);
    }
    public void showErrerMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
