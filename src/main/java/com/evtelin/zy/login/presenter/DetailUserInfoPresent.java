/*
 * Validates the profile fields a view offers and, when every required one is filled, submits them
 * through LoginHttp.detailUserInfo, then routes the server's answer back to the view as navigation
 * or an error string. The view passed in must also be a Context, because it is cast to one to
 * resolve string resources.
 */
package com.evtelin.zy.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evtelin.zy.R;
import com.evtelin.zy.login.activity.iview.IDetailUserInfoView;
import com.evtelin.zy.login.bean.CommonJson;
import com.evtelin.zy.login.http.LoginHttp;
import com.evtelin.zy.utils.log.LogUtil;

import retrofit.Callback;
import retrofit.Response;

public class DetailUserInfoPresent  {
    private static final String TAG = "DetailUserInfoPresent";
    private Context mContext;
    private IDetailUserInfoView mView;
    
    public DetailUserInfoPresent(IDetailUserInfoView view) {
        super();
        this.mContext = (Context) view;
        this.mView = view;
    }

    /**
     * Shows a message and sends no request when checkUserInfo fails, so an empty image, mail or
     * name never reaches the server.
     */
    public void detailUserInfo(){
        if(!checkUserInfo()){
            return;
        }
        LoginHttp.detailUserInfo(mView.getImgUrl(), mView.getMail(), mView.getName(), mView.getAccount(),  new Callback<CommonJson>() {
            @Override
            public void onResponse(Response<CommonJson> response) {
                try {
                    // A null body makes getMsgCode throw, and the catch below then shows the
                    // generic detailInfo_error message.
                    CommonJson responseJson = response.body();
                    
                    LogUtil.info(TAG, responseJson);
                    
                    // Only 200 and 506 are handled; any other msgCode produces neither a message
                    // nor navigation.
                    if (200 == responseJson.getMsgCode()) {
                        mView.startActivity();
                    } else if(506 == responseJson.getMsgCode()){
                        mView.showErrerMsg(mContext.getString(R.string.mail_error));
                    }

                } catch (Exception e) {
                    mView.showErrerMsg(mContext.getString(R.string.detailInfo_error));
                    LogUtil.errer(TAG, "detailInfo fail", e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.showErrerMsg(mContext.getString(R.string.detailInfo_error));
                LogUtil.errer(TAG, "detailInfo fail", t);
            }
        });
    }
    
    /**
     * Checks image URL, mail and name in that order and reports only the first empty one; the
     * account is not checked.
     */
    private boolean checkUserInfo() {
        if (TextUtils.isEmpty(mView.getImgUrl())) {
            mView.showErrerMsg(mContext.getString(R.string.userinfo_systemhead_choose));
            return false;
        } else if (TextUtils.isEmpty(mView.getMail())) {
            mView.showErrerMsg(mContext.getString(R.string.userinfo_hint_mail));
            return false;
        } else if(TextUtils.isEmpty(mView.getName())){
            mView.showErrerMsg(mContext.getString(R.string.userinfo_hint_nickname));
            return false;
        } else {
            return true;
        }
    }
}
