/*
 * Loads a user's profile for an IUserInfoView. getUserInfo sends the view's account through
 * UserInfoHttp and, when the asynchronous reply carries msgCode 200, passes the body's User to
 * showUserInfo. Other codes, exceptions while reading the reply and network failures are only
 * logged, so in those cases the view receives nothing.
 */
package com.evtelin.zy.my.presenter;

import android.content.Context;

import com.evtelin.zy.login.bean.User;
import com.evtelin.zy.my.bean.UserInfoResponseJson;
import com.evtelin.zy.my.http.UserInfoHttp;
import com.evtelin.zy.my.iview.IUserInfoView;
import com.evtelin.zy.utils.log.LogUtil;

import retrofit.Callback;
import retrofit.Response;

public class UserInfoPresent {
    private static final String TAG = "UserInfoPresent1";//关于后台传回信息打印
    private Context mContext;
    private IUserInfoView mView;

    /**
     * 构造方法
     * @param view
     * @param context
     */
    public UserInfoPresent(IUserInfoView view,Context context) {
        mContext = context;
        mView = view;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        UserInfoHttp.getUserInfo(mView.getAccount(), new Callback<UserInfoResponseJson>() {
            @Override
            public void onResponse(Response<UserInfoResponseJson> response) {//成功回调方法，失败是onFailure()方法
                try {
                    // A null body or nested body throws inside this try and is logged instead of
                    // crashing the callback.
                    UserInfoResponseJson responseJson = response.body();//处理返回信息的数据
                    LogUtil.info(TAG, responseJson);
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
                // Connection failures are logged under the same tag as ResetUserInfoPresent uses,
                // so the log entries of the two classes share one tag.
                LogUtil.errer(TAG, "连接异常", t);
            }
        });
    }

}
