/*
 * Edits one profile value (email, label, nickname or signature), chosen by the "flag" intent extra
 * and prefilled from the "content" extra. judgment fills in the title, text and hint for that
 * flag. On confirm, check validates email and name input, and UpUserInfo posts the new value to
 * /user/updateBaseInfo under the flag as its key, together with the stored zhiyuNum. On success,
 * nickname and signature are cached in SPManager, and the new value is returned to the caller in a
 * result intent keyed by the flag before the screen closes.
 */
package com.evtelin.zy.my.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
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

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ResetInfoContentActivity extends TActivity implements TextWatcher {
    @Bind(R.id.title_layout_content)TextView title_layout_content;
    @Bind(R.id.et_content) EditText et_content;
    @Bind(R.id.tv_Prompt) TextView tv_Prompt;
    @Bind(R.id.bt_confirm) Button bt_confirm;
    private String mContent;
    private String mFlag;
    private SPManager sp;
    @OnClick(R.id.title_layout_rl)public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_content);
        // Binding must happen before initDate, because judgment writes into the bound views.
        ButterKnife.bind(this);
        initDate();
    }
    /**
     * Reads both extras; judgment runs only when a flag was passed, otherwise the views keep their
     * layout defaults.
     */
    public void initDate() {
        sp = SPManager.getInstance(this);
        mContent =getIntent().getStringExtra("content");
        mFlag =getIntent().getStringExtra("flag");
        if(mFlag!=null){
            judgment(mContent,mFlag);
        }
    }

    /**
     * Bound to bt_confirm by the generated binder; the server is called only when check passes,
     * otherwise showToast names the rule that failed.
     */
    @OnClick(R.id.bt_confirm) public void finisht(){
       if(check(mFlag)){
           UpUserInfo(mFlag,et_content.getText().toString());
       }else
           showToast(mFlag);

    };
    private Boolean isSuccess=true;
    /**
     * Param is both the JSON key and the key of the result extra, and zhi is the entered text.
     */
    private void UpUserInfo(final  String Param,final String zhi) {
        String httpurl = HttpContants.SERVER + "/user/updateBaseInfo";
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<String, String>();
        SPManager.getInstance(this);
        map.put("zhiyuNum", SPManager.getString("zhiyuNum",""));
        // For example, flag "name" and text "abc" give the body {"zhiyuNum":"...","name":"abc"}.
        map.put(Param,zhi);
        final JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
                Request.Method.POST,
                httpurl,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("提交数据+++" + response.toString());
                        CommonJson upUserInfo= GsonUtils.jsonToBean(response.toString(), CommonJson.class);
                        if(upUserInfo.getMsgCode()==200){
                            Toast.makeText(ResetInfoContentActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                            // Only nickname and signature are cached locally; an email or label
                            // change reaches the caller only through the result intent.
                            if(Param.equals("name")){
                                sp.setString("user_name",zhi);
                                sp.EditCommit();
                            }
                            if(Param.equals("signature")){
                                sp.setString("user_signature",zhi);
                                sp.EditCommit();
                            }
                            // The result is keyed by the flag so the caller can tell which field
                            // changed and read its new value.
                            Intent intent =new Intent(ResetInfoContentActivity.this,ResetUserInfoActivity.class);
                            intent.putExtra(Param,zhi);
                            setResult(RESULT_OK, intent);
                            // Qualified super call runs TActivity's onBackPressed from inside the
                            // listener; the result is set before this, so it is delivered when the
                            // screen closes.
                            ResetInfoContentActivity.super.onBackPressed();
                        }else
                            Toast.makeText(ResetInfoContentActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("新好友错误列表" + error);
                        Toast.makeText(ResetInfoContentActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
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

    /**
     * Only email and name have messages, and they are the only flags for which check can return
     * false.
     */
    void showToast(String flag){
        if(flag.equals("email")){
            Toast.makeText(this,"邮箱不合理", Toast.LENGTH_SHORT).show();
        }
        if(flag.equals("name")){
            Toast.makeText(this,"昵称为空", Toast.LENGTH_SHORT).show();
        }
    }

    public Boolean check(String flag){
        // Chooses a validator by flag: "email" uses checkMail and "name" uses checkName; any other
        // flag passes. For example, name with "" gives false, and signature with "" gives true.
        return flag.equals("email")?checkMail(et_content.getText().toString()):flag.equals("name")?checkName(et_content.getText().toString()):true;
    }
    public Boolean checkName(String name){
       // The text is not trimmed, so a name made of spaces passes.
       return !name.isEmpty();
    }
    /** 判断邮箱输入是否正确*/
    public Boolean checkMail(String mail){
        String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(mail);
        return matcher.matches();
        }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Sets the title, the starting text and the hint for the given flag; a flag matching no case
     * leaves the views untouched. The key "lable" must match what callers pass.
     */
    public void judgment(String content,String flag){
        switch (flag){
            case "email":
                title_layout_content.setText("修改邮箱");
                et_content.setText(content);
                tv_Prompt.setText("准确的邮箱，你的沟通将更方便");
                break;
            case "lable":
                title_layout_content.setText("修改标签");
                et_content.setText(content);
                tv_Prompt.setText("合适的标签，将让你更加有魅力");
                break;
            case "name":
                title_layout_content.setText("修改昵称");
                et_content.setText(content);
                tv_Prompt.setText("您的昵称，就是你我沟通的窗口");
                break;
            case "signature":
                title_layout_content.setText("修改个性签名");
                et_content.setText(content);
                tv_Prompt.setText("您的个性，肆意片句之间");
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }


}
