/*
 * Wraps each account-related server call in one static method: it packs the arguments into a
 * request bean, asks RetrofitManager.create() for the service, and enqueues the call so the result
 * arrives later on the given Callback. No method returns a value or keeps state; the presenters
 * supply the callback and handle success and failure there. login, register, logout and
 * loginByToken also attach AppInfo.deviceID(), while logout and loginByToken take the account or
 * token from Cache.getUser() rather than from parameters.
 */
package com.evtelin.zy.login.http;

import com.evtelin.zy.cache.Cache;
import com.evtelin.zy.http.RetrofitManager;
import com.evtelin.zy.login.bean.CommonJson;
import com.evtelin.zy.login.bean.DetailUserInfoJson;
import com.evtelin.zy.login.bean.GetSMSCodeJson;
import com.evtelin.zy.login.bean.LoginByTokenJson;
import com.evtelin.zy.login.bean.LoginJson;
import com.evtelin.zy.login.bean.LoginResponseJson;
import com.evtelin.zy.login.bean.LogoutJson;
import com.evtelin.zy.login.bean.RegisterJson;
import com.evtelin.zy.login.bean.ResetPasswordJson;
import com.evtelin.zy.login.bean.SetPasswordJson;
import com.evtelin.zy.my.bean.SetAccountJson;
import com.evtelin.zy.utils.appinfo.AppInfo;

import retrofit.Call;
import retrofit.Callback;

public class LoginHttp {
    
    /**
     * Returns at once; the callback receives the LoginResponseJson or the failure after the
     * request completes.
     */
    public static void login(String account,String password,Callback<LoginResponseJson> callback){
        LoginJson loginJson = new LoginJson(account, password, AppInfo.deviceID());
        Call<LoginResponseJson> call = RetrofitManager.create().login(loginJson);
        call.enqueue(callback);
    }
    
    
    public static void register(String account,String password,String code,Callback<CommonJson> callback){
        RegisterJson registerJson = new RegisterJson(account, password, code, AppInfo.deviceID(), "1");
        Call<CommonJson> call = RetrofitManager.create().register(registerJson);
        call.enqueue(callback);
    }
    
    public static void detailUserInfo(String imgUrl,String mail,String name,String account,Callback<CommonJson> callback){
        DetailUserInfoJson detailUserInfoJson = new DetailUserInfoJson(imgUrl, mail, name, account, 1);
        Call<CommonJson> call = RetrofitManager.create().detailUserInfo(detailUserInfoJson);
        call.enqueue(callback);
    }
    
    public static void getSmsCode(String account,String smstype,Callback<CommonJson> callback){
        GetSMSCodeJson json = new GetSMSCodeJson(account, smstype);
        Call<CommonJson> call = RetrofitManager.create().getSMSCode(json);
        call.enqueue(callback);
    }
    
    public static void logout(Callback<CommonJson> callback){
        // Cache.getUser() must already hold a user, because its account is read here before any
        // request is built; a null user would throw on the caller's thread instead of reaching the
        // callback.
        LogoutJson json = new LogoutJson(Cache.getUser().getAccount(), 1, AppInfo.deviceID());
        Call<CommonJson> call = RetrofitManager.create().logout(json);
        call.enqueue(callback);
    }
    
    /**
     * The request bean is SetPasswordJson and the service method is setPassword, but the callback
     * is typed to ResetPasswordJson, which is what the presenter reads msgCode from.
     */
    public static void resetPassword(String account,String password,String code,Callback<ResetPasswordJson> callback){
        SetPasswordJson json = new SetPasswordJson(account,password,code);
        Call<ResetPasswordJson> call = RetrofitManager.create().setPassword(json);
        call.enqueue(callback);
    }
    
    public static void setAccount(String account,String zhiyuNum,String code,Callback<CommonJson> callback){
        SetAccountJson json = new SetAccountJson(account, zhiyuNum, code);
        Call<CommonJson> call = RetrofitManager.create().setAccount(json);
        call.enqueue(callback);
    }
    
    /**
     * Like logout, this depends on the cached user, here for its token, so it only works after a
     * user has been stored in Cache.
     */
    public static void loginByToken(Callback<LoginResponseJson> callback){
        LoginByTokenJson json = new LoginByTokenJson(Cache.getUser().getToken(), 1, AppInfo.deviceID());
        Call<LoginResponseJson> call = RetrofitManager.create().loginByToken(json);
        call.enqueue(callback);
    }
    
}
