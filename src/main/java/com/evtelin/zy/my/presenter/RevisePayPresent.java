/*
 * Handles the wallet payment password screen through an IRegisterView, which the constructor casts
 * to a Context. getRevisePayCode checks the account and asks LoginHttp for an SMS code of type
 * "3". setWpawd builds a JSON body and posts it with Volley to /web/user/setWpwd. The body holds
 * the stored account and zhiyuNum from SPManager and the view's password and code. Server msgCodes
 * from both calls become view messages, and a 200 reply to setWpawd calls startActivity. setWpawd
 * runs no input checks itself, so it sends whatever code and password the view holds.
 */
package com.evtelin.zy.my.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.evtelin.zy.R;
import com.evtelin.zy.http.HttpContants;
import com.evtelin.zy.login.activity.iview.IRegisterView;
import com.evtelin.zy.login.bean.CommonJson;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.login.http.LoginHttp;
import com.evtelin.zy.utils.GsonUtils;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.evtelin.zy.utils.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;

public class RevisePayPresent {
    private static final String TAG = "RevisePhonePresent";
    private Context mContext;
    private IRegisterView mView;
    private  User user;
    /**
     * 构造方法
     * @param view
     */
    public RevisePayPresent( IRegisterView view) {
        // The cast throws ClassCastException unless the view object is also a Context, such as an
        // Activity.
        mContext = (Context)view;
        mView = view;
    }

    /**
     * 获取手机验证码
     */
    public void getRevisePayCode() {
        // For a null or empty account, checkAccount shows the account-empty message and no request
        // is sent.
        if (checkAccount()) {
            // "3" is the code type passed to getSmsCode. RevisePhonePresent passes "2" to the same
            // call.
            LoginHttp.getSmsCode( mView.getAccount(), "3",new Callback<CommonJson>() {
                @Override
                public void onResponse(Response<CommonJson> response) {
                    try {
                        CommonJson responseJson = response.body();//处理返回信息的数据
                        LogUtil.info(TAG, responseJson);
                        // A 200 reply calls successGetSmsCode, and 301 shows the registered
                        // string. Any other code shows the server's own msgString.
                        if (200 == responseJson.getMsgCode()) {
                            mView.successGetSmsCode();
                        } else if (301 == responseJson.getMsgCode()) {
                            mView.showErrerMsg(mContext.getString(R.string.registered));
                        } else {
                            mView.showErrerMsg( responseJson.getMsgString());
                        }
                    } catch (Exception e) {
                        // This branch is reached when the body is null or reading it throws. The
                        // user sees the generic SMS error message.
                        mView.showErrerMsg(mContext.getString(R.string.smscode_errer));
                        LogUtil.errer(TAG, "getSmsCode fail", e);
                    }
                }
                @Override
                public void onFailure(Throwable t) {//处理出错信息的数据输出，把错误的结果打印出来
                    mView.showErrerMsg(mContext.getString(R.string.smscode_errer));
                    LogUtil.errer(TAG, "getSmsCode fail", t);
                }
            });
        }
    }

    /**设置钱包支付*/
    public void setWpawd() {
        // The endpoint URL is built by appending the path to HttpContants.SERVER.
        String httpurl = HttpContants.SERVER + "/web/user/setWpwd";
        // Every call goes through the app's one Volley queue.
        RequestQueue requestQueue = RequesQueuetManager.mRequestQueue;
        Map<String, String> map = new HashMap<>();
        SPManager.getInstance(mContext);
        // Both SPManager reads fall back to an empty string when the key is missing, and that
        // empty value is sent as it is.
        map.put("account",SPManager.getString("user_account",""));
        map.put("pay_pwd", mView.getPassword());
        map.put("code", mView.getCode());
        SPManager.getInstance(mContext);
        map.put("zhiyuNum", SPManager.getString("zhiyuNum",""));
        // The four map entries become one flat JSON object, which is the POST body.
        JSONObject jsonObject = new JSONObject(map);

        // JsonObjectRequest sends the JSON body by POST. By default, Volley delivers the listener
        // callbacks on the main thread.
        JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, httpurl, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("sheze++++" + response.toString());
                // GsonUtils turns the raw reply into CommonJson so its msgCode can be checked the
                // same way as in the Retrofit callbacks. Unlike those callbacks, this listener has
                // no try block around the parsing and the checks.
                CommonJson commonJson = GsonUtils.jsonToBean(response.toString(), CommonJson.class);
                // The codes map as follows: 200 starts the next screen, 311 shows the wrong-code
                // string, 312 says the code has expired, 307 says the SMS code is invalid and 506
                // says the password format is wrong. Any other code shows msgString.
                if (200 == commonJson.getMsgCode()) {
                    mView.startActivity(user);
                } else if (311 == commonJson.getMsgCode()) {
                    mView.showErrerMsg(mContext.getString(R.string.smscode_wrong));
                } else if (312 == commonJson.getMsgCode()) {
                    mView.showErrerMsg("验证码已经失效");
                } else if (307 == commonJson.getMsgCode()) {
                    mView.showErrerMsg("短信验证码无效");
                } else if (506 == commonJson.getMsgCode()) {
                    mView.showErrerMsg("密码格式错误");
                } else {
                    mView.showErrerMsg(commonJson.getMsgString());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are printed and shown to the view as a server error.
                System.out.println("删除好友" + error);
                mView.showErrerMsg("服务器异常");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // These headers replace Volley's default headers and declare JSON for both the
                // request and the accepted reply.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Queueing the request starts it asynchronously, so setWpawd returns before either
        // listener runs.
        requestQueue.add(jsonRequest);
    }

    /**
     * Returns true only for a non-empty account. On false it has already shown the account-empty
     * message, so callers only need to stop.
     */
    private boolean checkAccount(){
        boolean isAccount;
        if (TextUtils.isEmpty(mView.getAccount())) {
            mView.showErrerMsg(mContext.getString(R.string.account_empty));
            isAccount=false;
        }else {
            isAccount=true;
        }
        return isAccount;
    }
    /**
     * Checks the account first and then the SMS code, stopping at the first empty one and showing
     * its message. The password is not checked.
     */
    private boolean checkParameter(){
        boolean isAllright=false;
        if (checkAccount()) {
            if(TextUtils.isEmpty(mView.getCode())){
                mView.showErrerMsg(mContext.getString(R.string.smscode_empty));
            }else {
                isAllright=true;
            }
        }
        return isAllright;
    }


}
