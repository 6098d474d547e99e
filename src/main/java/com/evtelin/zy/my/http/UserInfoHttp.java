/*
 * Sends three user-profile requests to the server. Each static method wraps its arguments in a
 * request bean, gets a Call from the service returned by RetrofitManager.create(), and enqueues
 * it, so the method returns at once and the supplied callback later gets the response or the
 * failure. The methods share no state, and none of them returns a result directly.
 */
package com.evtelin.zy.my.http;

import com.evtelin.zy.http.RetrofitManager;
import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.my.bean.UploadInfoJson;
import com.evtelin.zy.my.bean.UploadInfoResponseJson;
import com.evtelin.zy.my.bean.UserInfoDownloadJson;
import com.evtelin.zy.my.bean.UserInfoResponseJson;
import com.evtelin.zy.my.bean.UserInfoUploadJson;

import retrofit.Call;
import retrofit.Callback;

/**
 * 网络层，请求网络的具体方法
 */
public class UserInfoHttp {

    /**
     * 下载用户信息
     */
    public static void getUserInfo(String zhiyuNum,Callback<UserInfoResponseJson> callback) {
        UserInfoDownloadJson userInfoJson=new UserInfoDownloadJson(zhiyuNum);
        Call<UserInfoResponseJson> call = RetrofitManager.create().getUserInfo(userInfoJson);
        call.enqueue(callback);
    }
    /**
     * 上传用户信息
     */
    public static void setUserInfo(User user,Callback<UserInfoResponseJson> callback) {
        // The second constructor argument is fixed at 1, as it is for the UploadInfoJson in
        // getUploadInfo.
        UserInfoUploadJson userInfoUploadJson=new UserInfoUploadJson(user,1);
        Call<UserInfoResponseJson> call = RetrofitManager.create().setUserInfo(userInfoUploadJson);
        call.enqueue(callback);
    }




    /**
     * Looks up upload info by account string. Unlike the other two methods, its callback is typed
     * on UploadInfoResponseJson.
     */
    public static void getUploadInfo(String account,Callback<UploadInfoResponseJson> callback) {
        UploadInfoJson uploadInfoJson=new UploadInfoJson(account,1);
        Call<UploadInfoResponseJson> call = RetrofitManager.create().getUploadInfo(uploadInfoJson);
        call.enqueue(callback);
    }
}
