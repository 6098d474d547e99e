/*
 * Runs password login: it checks account and password, posts them with the device id as JSON
 * through Volley, stores the returned user's profile in SPManager, and then logs the same user
 * into the IM service from MyApplication.mIMKit. Only a successful IM login moves the view on,
 * passing the user kept in the field. Server msgCodes 201 and 302 map to specific messages and
 * every other non-200 code to login_fail. The view must also be a Context, since it is cast to one
 * for strings and toasts.
 */
package com.evtelin.zy.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.login.activity.iview.ILoginView;
import com.evtelin.zy.login.bean.LoginResponseJson;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.appinfo.AppInfo;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresent {
    private static final String TAG = "LoginPresent";
    private Context mContext;
    private ILoginView mView;
    /**
     * Set from the login response before LoginBC runs; the IM success callback reads it, so it
     * must be assigned first or startActivity would receive null.
     */
    private User user;
    private SPManager sp;
    
    public LoginPresent(ILoginView view) {
        super();
        this.mContext = (Context) view;
        this.mView = view;
    }

    public void login(){
        
        // Stops before building any request when the account or password is empty; checkParameter
        // has already shown the message.
        if(!checkParameter()){
            return;
        }
        
        String httpurl = HttpContants.SERVER + "/user/login";
        // Each login call goes through the app's one RequestQueue.
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<String, String>();
        map.put("account", mView.getAccount());
        map.put("password", mView.getPassword());
        map.put("uuid", AppInfo.deviceID());
        map.put("loginway", "1");
        
        // The map becomes the JSON body, e.g. {"account":..., "password":..., "uuid":...,
        // "loginway":"1"}, sent by POST to HttpContants.SERVER plus /user/login.
        JSONObject jsonObject = new JSONObject(map);
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, httpurl, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("---------");
                        
                        // The Volley JSONObject is turned back into a string and parsed with Gson
                        // into the same LoginResponseJson type that LoginHttp.login uses, so the
                        // msgCode checks below match that path.
                        LoginResponseJson responseJson = GsonUtils.jsonToBean(response.toString(), LoginResponseJson.class);
                        if (200 == responseJson.getMsgCode()) {
                            user = responseJson.getBody().getUser();
                            
                            sp = SPManager.getInstance(mContext);
                            // These six keys are set and then committed once by EditCommit before
                            // the IM login starts, so they stay stored even if the IM login later
                            // fails.
                            SPManager.setString("zhiyuNum", user.getZhiyuNum());
                            SPManager.setString("user_icon",user.getImgUrl());
                            SPManager.setString("user_name",user.getName());
                            SPManager.setString("user_signature",user.getSignature());
                            SPManager.setString("user_account",user.getAccount());
                            SPManager.setString("user_is_pay_pwd",user.getIs_pay_pwd());
                            SPManager.EditCommit();
                            
                            // The IM account is the user's zhiyuNum, and the password comes from
                            // the server's user object, not from the text the user typed.
                            LoginBC(user.getZhiyuNum(),user.getPassword());
                        } else if(201 == responseJson.getMsgCode()){
                            mView.showErrerMsg(mContext.getString(R.string.user_unexister));
                        } else if(302 == responseJson.getMsgCode()){
                            mView.showErrerMsg(mContext.getString(R.string.password_error));
                        } else {
                            mView.showErrerMsg(mContext.getString(R.string.login_fail));
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("幸运奖" + error);
                        // Volley errors, including error HTTP statuses, land here and show the
                        // same login_fail text as an unknown msgCode.
                        mView.showErrerMsg(mContext.getString(R.string.login_fail));
                    }

                }) {

            @Override
            public Map<String, String> getHeaders() {
                // 重写getHeaders(),因为StringRequest和JsonRequest都默认实现了getHeaders方法
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        requestQueue.add(jsonRequest);
    }
    
    /**
     * Account is checked before password, so with both empty only account_empty is shown.
     */
    private boolean checkParameter() {
        if (TextUtils.isEmpty(mView.getAccount())) {
            mView.showErrerMsg(mContext.getString(R.string.account_empty));
            return false;
        } else if (TextUtils.isEmpty(mView.getPassword())) {
            mView.showErrerMsg(mContext.getString(R.string.password_empty));
            return false;
        } else {
            return true;
        }
    }
    
    // 关联百川
    public void LoginBC(String userid, String password){
        // mIMKit must be initialised in MyApplication before this runs, or getLoginService is
        // called on null.
        IYWLoginService loginService = MyApplication.mIMKit.getLoginService();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userid,
                password);
        loginService.login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... results) {
                System.out.println("-------------------***-");
                mView.startActivity(user);
            }

            @Override
            public void onProgress(int progress) {
                System.out.println("-----------------1111---");
            }

            // On an IM error the view stays where it is and only a long toast with the SDK's
            // description is shown; no retry is made.
            @Override
            public void onError(int errCode, String description) {
                Toast.makeText(mContext, "BC服务器异常" + description, Toast.LENGTH_LONG).show();
            }
        });
    }
}
