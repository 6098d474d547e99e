/*
 * Drives registration and password reset for one view: getCode and resetSmsCode request an SMS
 * code of type 0 or 1, register and resetPassword send account, password and code through
 * LoginHttp, and each Retrofit callback maps the server msgCode to a view action or message. A
 * successful register stores the new user's profile in SPManager and then logs into the IM
 * service, and only the IM success callback moves the view on. The view must also be a Context, as
 * it is cast to one for strings and toasts.
 */
package com.evtelin.zy.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.evtelin.zy.MyApplication;
import com.evtelin.zy.R;
import com.evtelin.zy.login.activity.iview.IRegisterView;
import com.evtelin.zy.login.bean.CommonJson;
import com.evtelin.zy.login.bean.ResetPasswordJson;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.login.http.LoginHttp;
import com.evtelin.zy.utils.SPManager;
import com.evtelin.zy.utils.log.LogUtil;

import retrofit.Callback;
import retrofit.Response;

public class RegisterPresent {
    private static final String TAG = "LoginPresent";
    private Context mContext;
    private IRegisterView mView;
    /**
     * Assigned only in register's success path, then handed to startActivity by the IM success
     * callback and by resetPassword's success branch.
     */
    private User user;
    private SPManager sp;
    
    public RegisterPresent(IRegisterView view) {
        super();
        this.mContext = (Context) view;
        this.mView = view;
    }


    /**
     * Needs just a non-empty account; the code field and password are not checked until register.
     */
    public void getCode(){
        
        if(!checkAccount()){
            return;
        }
        
        // SMS type "0": registration
        LoginHttp.getSmsCode(mView.getAccount(), "0", new Callback<CommonJson>() {
            @Override
            public void onResponse(Response<CommonJson> response) {
                try {
                    // If the body is null, getMsgCode throws and the catch block shows
                    // smscode_errer, the same text as a network failure.
                    CommonJson responseJson = response.body();
                    
                    LogUtil.info(TAG, responseJson);
                    
                    if (200 == responseJson.getMsgCode()) {
                        mView.successGetSmsCode();
                    } else if(301 == responseJson.getMsgCode()){
                        mView.showErrerMsg(mContext.getString(R.string.registered));
                    } else {
                        mView.showErrerMsg(responseJson.getMsgString());
                    }

                } catch (Exception e) {
                    mView.showErrerMsg(mContext.getString(R.string.smscode_errer));
                    LogUtil.errer(TAG, "getSmsCode fail", e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.showErrerMsg(mContext.getString(R.string.smscode_errer));
                LogUtil.errer(TAG, "getSmsCode fail", t);
            }
        });
    }

    /**
     * Same flow as getCode but asks for a type 1 code and also maps 201 to user_unexister, so a
     * reset for an unknown account gets a local message.
     */
    public void resetSmsCode(){
        
        if(!checkAccount()){
            return;
        }
        
        // SMS type "1": forgotten password
        LoginHttp.getSmsCode(mView.getAccount(), "1", new Callback<CommonJson>() {
            @Override
            public void onResponse(Response<CommonJson> response) {
                try {
                    CommonJson responseJson = response.body();
                    
                    LogUtil.info(TAG, responseJson);
                    
                    if (200 == responseJson.getMsgCode()) {
                        mView.successGetSmsCode();
                    } else if(201 == responseJson.getMsgCode()){
                        mView.showErrerMsg(mContext.getString(R.string.user_unexister));
                    } else if(301 == responseJson.getMsgCode()){
                        mView.showErrerMsg(mContext.getString(R.string.registered));
                    } else {
                        mView.showErrerMsg(responseJson.getMsgString());
                    }

                } catch (Exception e) {
                    mView.showErrerMsg(mContext.getString(R.string.smscode_errer));
                    LogUtil.errer(TAG, "getSmsCode fail", e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.showErrerMsg(mContext.getString(R.string.smscode_errer));
                LogUtil.errer(TAG, "getSmsCode fail", t);
            }
        });
    }
    
    /**
     * Sends nothing unless account, SMS code and password are all non-empty.
     */
    public void register(){
        
        if(!checkParameter()){
            return;
        }
        LoginHttp.register(mView.getAccount(), mView.getPassword(), mView.getCode(), new Callback<CommonJson>() {
            @Override
            public void onResponse(Response<CommonJson> response) {
                try {
                    CommonJson responseJson = response.body();
                    
                    LogUtil.info(TAG, responseJson);
                    
                    if (200 == responseJson.getMsgCode()) {
                        // The user in the response body is kept in the field so the IM callback
                        // can pass it on; it must be set before LoginBC is called.
                        user = responseJson.getBody().getUser();
                        
                        sp = SPManager.getInstance(mContext);
                        // The same six profile keys as the password-login path are written and
                        // committed before the IM login starts.
                        SPManager.setString("zhiyuNum", user.getZhiyuNum());
                        SPManager.setString("user_icon",user.getImgUrl());
                        SPManager.setString("user_name",user.getName());
                        SPManager.setString("user_signature",user.getSignature());
                        SPManager.setString("user_account",user.getAccount());
                        SPManager.setString("user_is_pay_pwd",user.getIs_pay_pwd());
                        SPManager.EditCommit();
                        
                        // As in LoginPresent, the IM id is zhiyuNum and the password is the one
                        // the server returned.
                        LoginBC(user.getZhiyuNum(),user.getPassword());
                    } else if(311 == responseJson.getMsgCode()){
                        mView.showErrerMsg(mContext.getString(R.string.smscode_wrong));
                    } else if(301 == responseJson.getMsgCode()){
                        mView.showErrerMsg(mContext.getString(R.string.registered));
                    } else {
                        mView.showErrerMsg(responseJson.getMsgString());
                    }

                } catch (Exception e) {
                    mView.showErrerMsg(mContext.getString(R.string.register_errer));
                    LogUtil.errer(TAG, "register fail", e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.showErrerMsg(mContext.getString(R.string.register_errer));
                LogUtil.errer(TAG, "register fail", t);
            }
        });
    }
    
    // 关联百川
    public void LoginBC(String userid, String password){
        // Works like LoginPresent.LoginBC: only onSuccess navigates, onProgress just prints, and
        // onError shows a long toast with the SDK description while the view stays put.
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

            @Override
            public void onError(int errCode, String description) {
                Toast.makeText(mContext, "BC服务器异常" + description, Toast.LENGTH_LONG).show();
            }
        });
    }
    
    /**
     * Reuses checkParameter, so account, SMS code and new password must all be non-empty before
     * setPassword is sent.
     */
    public void resetPassword(){
        
        if(!checkParameter()){
            return;
        }
        
        LoginHttp.resetPassword(mView.getAccount(), mView.getPassword(), mView.getCode(), new Callback<ResetPasswordJson>() {
            @Override
            public void onResponse(Response<ResetPasswordJson> response) {
                try {
                    ResetPasswordJson responseJson = response.body();
                    
                    LogUtil.info(TAG, responseJson);
                    
                    if (200 == responseJson.getMsgCode()) {
                        // On success this passes the user field, which this method never sets; it
                        // is non-null only if register succeeded earlier on this presenter.
                        mView.startActivity(user);
                    } else if(201 == responseJson.getMsgCode()){
                        mView.showErrerMsg(mContext.getString(R.string.user_unexister));
                    } else if(311 == responseJson.getMsgCode()){
                        mView.showErrerMsg(mContext.getString(R.string.smscode_wrong));
                    } else {
                        mView.showErrerMsg(responseJson.getMsgString());
                    }

                } catch (Exception e) {
                    mView.showErrerMsg(mContext.getString(R.string.resetPassword_errer));
                    LogUtil.errer(TAG, "resetPassword fail", e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.showErrerMsg(mContext.getString(R.string.resetPassword_errer));
                LogUtil.errer(TAG, "resetPassword fail", t);
            }
        });
    }
    
    /**
     * Checks account, then code, then password, and shows only the first missing one; checkAccount
     * supplies the account message.
     */
    private boolean checkParameter() {
        if (!checkAccount()) {
            return false;
        } else if (TextUtils.isEmpty(mView.getCode())) {
            mView.showErrerMsg(mContext.getString(R.string.smscode_empty));
            return false;
        } else if(TextUtils.isEmpty(mView.getPassword())){
            mView.showErrerMsg(mContext.getString(R.string.password_empty));
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Shared by all four requests; an empty or null account shows account_empty and blocks the
     * call.
     */
    private boolean checkAccount() {
        if (TextUtils.isEmpty(mView.getAccount())) {
            mView.showErrerMsg(mContext.getString(R.string.account_empty));
            return false;
        }else {
            return true;
        }
    }
}
