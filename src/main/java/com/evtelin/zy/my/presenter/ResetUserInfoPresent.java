/*
 * Fetches and uploads the user's profile for an IResetUserInfoView through UserInfoHttp.
 * getUserInfo sends the view's account and, when the reply's msgCode is 200, passes the returned
 * User to showUserInfo. setUserInfo sends the view's edited User and only logs when it succeeds.
 * Both calls are asynchronous, so their results arrive in callbacks after the method returns.
 * Network errors and exceptions are only logged, and non-200 codes are ignored, so the view learns
 * nothing in those cases.
 */
package com.evtelin.zy.my.presenter;

import android.content.Context;
import android.util.Log;

import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.my.bean.UserInfoResponseJson;
import com.evtelin.zy.my.http.UserInfoHttp;
import com.evtelin.zy.my.iview.IResetUserInfoView;
import com.evtelin.zy.utils.log.LogUtil;

import retrofit.Callback;
import retrofit.Response;

public class ResetUserInfoPresent {
    private static final String TAG = "UserInfoPresent1";//关于后台传回信息打印
    private static final String TAGA = "进度";// 流程
    private Context mContext;
    private IResetUserInfoView mView;

    /**
     * 构造方法
     * @param view
     * @param context
     */
    public ResetUserInfoPresent(IResetUserInfoView view,Context context) {
        mContext = context;
        mView = view;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The account is read from the view at call time, so it must already be filled in when
        // getUserInfo runs.
        UserInfoHttp.getUserInfo(mView.getAccount(), new Callback<UserInfoResponseJson>() {
            @Override
            public void onResponse(Response<UserInfoResponseJson> response) {//成功回调方法，失败是onFailure()方法
                // A null body or nested body makes a call below throw inside this try, so a
                // malformed reply ends in a log entry instead of crashing the callback.
                try {
                    UserInfoResponseJson responseJson = response.body();//处理返回信息的数据
                    LogUtil.info(TAG, responseJson);
                    // Any code other than 200 leaves the view unchanged.
                    if (200 == responseJson.getMsgCode()) {
                        User user = responseJson.getBody().getUser();
                        mView.showUserInfo(user);
                    }
                } catch (Exception e) {
                    LogUtil.errer(TAG, "显示用户信息异常", e);
                }
            }
            @Override
            public void onFailure(Throwable t) {//处理出错信息的数据输出，把错误的结果打印出来
                LogUtil.errer(TAG, "下载连接异常", t);
            }
        });
    }
    /**
     * 上传用户信息
     */
    public void setUserInfo() {
        // getEditedUser is read when setUserInfo is called, so the upload carries whatever the
        // view holds at that moment.
        UserInfoHttp.setUserInfo(mView.getEditedUser(), new Callback<UserInfoResponseJson>() {
            @Override
            public void onResponse(Response<UserInfoResponseJson> response) {//成功回调方法，失败是onFailure()方法
                try {
                    UserInfoResponseJson responseJson = response.body();//处理返回信息的数据
                    LogUtil.info(TAG, responseJson);
                    // On success the code only writes a debug log; it does not notify the view.
                    if (200 == responseJson.getMsgCode()) {
                        Log.d("isUpdate","成功");
                    }
                } catch (Exception e) {
                    LogUtil.errer(TAG, "上传用户信息异常", e);
                }
            }
            @Override
            public void onFailure(Throwable t) {//处理出错信息的数据输出，把错误的结果打印出来
                LogUtil.errer(TAG, "上传连接异常", t);
            }
        });
    }

}
