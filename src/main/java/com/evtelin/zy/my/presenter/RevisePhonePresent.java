/*
 * Handles the change-phone flow through an IRegisterView, which the constructor casts to a
 * Context. getRevisePhoneCode checks the account and asks LoginHttp for an SMS code of type "2".
 * editAccount checks that the account and the code are both non-empty, then calls
 * LoginHttp.setAccount with the account, password and code. Both calls turn server msgCodes,
 * exceptions while reading the reply and network failures into view messages. On a 200 reply,
 * editAccount passes the returned User to startActivity.
 */
package com.evtelin.zy.my.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evtelin.zy.R;
import com.evtelin.zy.login.activity.iview.IRegisterView;
import com.evtelin.zy.login.bean.CommonJson;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.login.http.LoginHttp;
import com.evtelin.zy.utils.log.LogUtil;

import retrofit.Callback;
import retrofit.Response;

public class RevisePhonePresent {
    private static final String TAG = "RevisePhonePresent";
    private Context mContext;
    private IRegisterView mView;
    private  User user;
    /**
     * 构造方法
     * @param view
     */
    public RevisePhonePresent( IRegisterView view) {
        // The cast fails with ClassCastException if the view is not also a Context.
        mContext = (Context)view;
        mView = view;
    }

    /**
     * 获取手机验证码
     */
    public void getRevisePhoneCode() {
        if (checkAccount()) {
            // "2" is the code type sent with this request. The pay flow sends "3".
            LoginHttp.getSmsCode( mView.getAccount(), "2",new Callback<CommonJson>() {
                @Override
                public void onResponse(Response<CommonJson> response) {
                    try {
                        // A null body throws on the next calls, and the catch shows the generic
                        // SMS error.
                        CommonJson responseJson = response.body();//处理返回信息的数据
                        LogUtil.info(TAG, responseJson);
                        // A 200 reply calls successGetSmsCode, and 301 shows the registered
                        // string. Other codes show the server's msgString.
                        if (200 == responseJson.getMsgCode()) {
                            mView.successGetSmsCode();
                        } else if (301 == responseJson.getMsgCode()) {
                            mView.showErrerMsg(mContext.getString(R.string.registered));
                        } else {
                            mView.showErrerMsg( responseJson.getMsgString());
                        }
                    } catch (Exception e) {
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

    /**
     * 修改手机
     */
    public void editAccount() {
        // checkParameter shows at most one message and blocks the call when either the account or
        // the code is empty. The password is passed on without a check.
        if (checkParameter()) {
            LoginHttp.setAccount(mView.getAccount(), mView.getPassword(), mView.getCode(), new Callback<CommonJson>() {
                @Override
                public void onResponse(Response<CommonJson> response) {//成功回调方法，失败是onFailure()方法
                    try {
                        CommonJson responseJson = response.body();//处理返回信息的数据
                        LogUtil.info(TAG, responseJson);
                        // On 200, the User taken from the reply body goes to startActivity. Codes
                        // 311 and 301 show local strings, and any other code shows the server's
                        // msgString.
                        if (200 == responseJson.getMsgCode()) {
                            mView.startActivity(responseJson.getBody().getUser());
                        } else if (311 == responseJson.getMsgCode()) {
                            mView.showErrerMsg(mContext.getString(R.string.smscode_wrong));
                        } else if (301 == responseJson.getMsgCode()) {
                            mView.showErrerMsg(mContext.getString(R.string.registered));
                        } else {
                            mView.showErrerMsg(responseJson.getMsgString());
                        }
                    } catch (Exception e) {
                        // Parse failures and null bodies show the register_errer string, the same
                        // one used for network failures.
                        mView.showErrerMsg(mContext.getString(R.string.register_errer));
                        LogUtil.errer(TAG, "register fail", e);
                    }
                }
                @Override
                public void onFailure(Throwable t) {//处理出错信息的数据输出，把错误的结果打印出来
                    mView.showErrerMsg(mContext.getString(R.string.register_errer));
                    LogUtil.errer(TAG, "register fail", t);
                }
            });

        }
    }






    /**
     * Returns false and shows the account-empty message when the account is null or empty.
     * Otherwise it returns true and shows nothing.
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
     * Runs the account check first, so an empty account and an empty code together produce only
     * the account message.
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
