/*
 * Collects a withdrawal request and posts it to the server. The account and name may arrive
 * prefilled from the launching intent. Pressing the withdraw button validates the three text
 * fields in checkCash, then editPassword asks for a payment password in a dialog, stores it in
 * pay_password and calls saveCash. saveCash checks again, this time including the password, builds
 * a JSON body and sends it through the shared Volley queue. The response code decides between
 * opening WalletCashActivity and showing an error toast.
 */
package com.evtelin.zy.my.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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

@ContentView(R.layout.activity_cash_accountinfo)
public class CashEdixtActivity extends TActivity implements View.OnClickListener{

    /**
     * These values come from intent extras, and either may be null when the launcher did not
     * supply it.
     */
    private  String cash_account;
    private String cash_name;

    @ViewInject(R.id.title_layout_back_tv)
    private TextView title_layout_back_tv;
    @ViewInject(R.id.title_layout_content)
    private TextView title_layout_content;
    @ViewInject(R.id.title_layout_rl)
    private RelativeLayout title_layout_rl;
    @ViewInject(R.id.zfb_account)//支付宝账号
    private EditText zfb_account;
    @ViewInject(R.id.zfb_name)
    private EditText zfb_name; //姓名
    @ViewInject(R.id.cash_je)
    private EditText cash_je; //金额
    @ViewInject(R.id.quie_cash)
    private Button quie_cash;//提现
    /**
     * Set only by the dialog's confirm button and read by checkParameter and saveCash; it holds
     * the latest confirmed entry.
     */
    private String pay_password;
    /**
     * A new input is built for each dialog, and the confirm callback reads its text from this
     * field.
     */
    private EditText et;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        title_layout_content.setText("提现");
        title_layout_rl.setOnClickListener(this);
        quie_cash.setOnClickListener(this);

        cash_account = getIntent().getStringExtra("cash_account");
        cash_name = getIntent().getStringExtra("cash_name");
        // Only non-null extras are copied, so the layout's own text stays when an extra is absent.
        if (cash_account!=null) {
            zfb_account.setText(cash_account);
        }
        if (cash_name!=null){
            zfb_name.setText(cash_name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_layout_rl://返回键
                onBackPressed();
                break;
            case R.id.quie_cash://提现
                if (checkCash()){
                    editPassword();
                }
                break;

        }
    }

    private void editPassword() {
        et = new EditText(this);
        // Text class with the password variation, so typed characters are masked.
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Only the confirm button leads to saveCash. Cancel just shows a toast, and no request is
        // sent.
        new AlertDialog.Builder(this).setTitle("请输入支付密码").setIcon(android.R.drawable.ic_dialog_info)
                .setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pay_password = et.getText().toString();
                saveCash();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(CashEdixtActivity.this, "取消提现", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }

    /**
     * Runs the same checks as checkCash plus the payment password. The first empty value in field
     * order produces its toast and a false result; for example, a blank password after filled
     * fields shows the password message.
     */
    private boolean checkParameter(){
        boolean isValid = false;
        if (TextUtils.isEmpty(zfb_account.getText().toString())) {
            showErrerMsg("支付宝账号不能为空");
        } else if (TextUtils.isEmpty(zfb_name.getText().toString())) { //姓名
            showErrerMsg("支付宝的姓名不能为空");
        } else if (TextUtils.isEmpty(cash_je.getText().toString())) {
            showErrerMsg("提现金额不能为空");
        } else if (TextUtils.isEmpty(pay_password)) {
            showErrerMsg("支付密码不能为空");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Runs before the dialog, so a missing account, name or amount is reported without asking for
     * a password. Only emptiness is checked, and the amount text is sent as typed.
     */
    private boolean checkCash(){
        boolean isValid = false;
        if (TextUtils.isEmpty(zfb_account.getText().toString())) {
            showErrerMsg("支付宝账号不能为空");
        } else if (TextUtils.isEmpty(zfb_name.getText().toString())) { //姓名
            showErrerMsg("支付宝的姓名不能为空");
        } else if (TextUtils.isEmpty(cash_je.getText().toString())) {
            showErrerMsg("提现金额不能为空");
        } else {
            isValid = true;
        }
        return isValid;
    }

    public void showErrerMsg(String msg) {

        Toast.makeText(CashEdixtActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private void saveCash() {
        // Validates again because the password is only known after the dialog; an empty entry
        // stops here with a toast.
        if (checkParameter()) {
            String httpurl = HttpContants.SERVER + "/psn/saveCash";
            // Each withdrawal request goes through the app's one Volley queue.
            RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
            Map<String, String> map = new HashMap();
            map.put("cash_account", zfb_account.getText().toString());
            map.put("cash_name",zfb_name.getText().toString());//姓名
            map.put("pay_pwd", pay_password);
            // The cash type is a fixed value, and every entry, the amount included, goes into the
            // body as a string.
            map.put("cashtype", "1");
            map.put("quantity", cash_je.getText().toString());
            SPManager.getInstance(CashEdixtActivity.this);
            // The user number comes from preferences and defaults to an empty string when nothing
            // is stored.
            map.put("zhiyuNum",SPManager.getString("zhiyuNum",""));
            System.out.println("参数"+zfb_account.getText().toString()+"  "+zfb_name.getText().toString()
                    +"   "+cash_je.getText().toString());
            JSONObject jsonObject = new JSONObject(map);
            JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println("tixian////+++"+response);
                            CommonJson commonJson = GsonUtils.jsonToBean(response.toString(), CommonJson.class);
                            // A 200 code counts as success: the wallet screen opens and this
                            // activity finishes, so back does not return to the filled form. Codes
                            // 302 and 602 get fixed messages, and any other code shows the
                            // server's own message string.
                            if (commonJson.getMsgCode()==200){
                                showErrerMsg("提现成功，请耐心等待");
                                Intent intent = new Intent(CashEdixtActivity.this,WalletCashActivity.class);
                                startActivity(intent);
                                finish();
                            }else if (commonJson.getMsgCode()==302){
                                showErrerMsg("支付密码错误");
                            }else if (commonJson.getMsgCode()==602){
                                showErrerMsg("余额不足");
                            }else {
                                showErrerMsg(commonJson.getMsgString());
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("广运奖" + error);
                    // Every network or HTTP error shows the same generic server-error toast.
                    showErrerMsg("服务器异常");
                }
            }) {
                // These headers ask for, and declare, a UTF-8 JSON body for the POST.
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            requestQueue.add(jsonRequest);
        }
    }
}
