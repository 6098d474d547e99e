/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation of this interface
 * in RetrofitManager.create. Every method is a POST. Its argument is serialized as the JSON
 * request body by the Gson converter, and the reply is parsed into the named response class. Each
 * returned Call does nothing until it is executed or enqueued.
 */
package com.evtelin.zy.http;

import com.evtelin.zy.login.bean.AdvertJson;
import com.evtelin.zy.login.bean.ClickReJson;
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
import com.evtelin.zy.login.bean.SupriseJson;
import com.evtelin.zy.my.bean.SetAccountJson;
import com.evtelin.zy.my.bean.UploadInfoJson;
import com.evtelin.zy.my.bean.UploadInfoResponseJson;
import com.evtelin.zy.my.bean.UserInfoDownloadJson;
import com.evtelin.zy.my.bean.UserInfoResponseJson;
import com.evtelin.zy.my.bean.UserInfoUploadJson;
import com.evtelin.zy.surprise.bean.AdfavoJson;
import com.evtelin.zy.surprise.bean.AdvertsJson;
import com.evtelin.zy.surprise.bean.ClickResJson;
import com.evtelin.zy.surprise.bean.CommReq;
import com.evtelin.zy.surprise.bean.CommtJson;
import com.evtelin.zy.surprise.bean.DiscussCommentJson;
import com.evtelin.zy.surprise.bean.NavJson;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.POST;

public interface APIService {
    /**
     * The comment endpoints getAdC, commFavo and getBelowAdC take a CommReq and return
     * DiscussCommentJson. saveComm takes the same request type but returns CommtJson.
     */
    @POST("/advert/getAdC")
    public Call<DiscussCommentJson> getAdC(@Body CommReq request);

    /**
     * adcoll and adfavo share ClickReJson in and AdfavoJson out. clickAdvert also sends
     * ClickReJson but parses a ClickResJson.
     */
    @POST("/advert/adcoll")
    public Call<AdfavoJson> adcoll(@Body ClickReJson request);

    @POST("/advert/adfavo")
    public Call<AdfavoJson> adfavo(@Body ClickReJson request);

    @POST("/advert/saveComm")
    public Call<CommtJson> saveComm(@Body CommReq request);

    @POST("/advert/commFavo")
    public Call<DiscussCommentJson> commFavo(@Body CommReq request);

    @POST("/advert/getBelowAdC")
    public Call<DiscussCommentJson> getBelowAdC(@Body CommReq request);

    @POST("/advert/clickAdvert")
    public Call<ClickResJson> clickAdvert(@Body ClickReJson request);

    /**
     * Both login paths parse the same LoginResponseJson, so callers handle one reply type
     * whichever path they use.
     */
    @POST("/user/login")
    Call<LoginResponseJson> login(@Body LoginJson request);

    @POST("/user/loginByToken")
    Call<LoginResponseJson> loginByToken(@Body LoginByTokenJson request);

    /**
     * logout, getSMSCode, register and detailUserInfo all parse into the shared CommonJson.
     */
    @POST("/user/logout")
    Call<CommonJson> logout(@Body LogoutJson request);

    @POST("/user/getSMSCode")
    Call<CommonJson> getSMSCode(@Body GetSMSCodeJson request);

    @POST("/user/register")
    Call<CommonJson> register(@Body RegisterJson request);

    /**
     * This endpoint replies with ResetPasswordJson, not CommonJson.
     */
    @POST("/user/setPassword")
    Call<ResetPasswordJson> setPassword(@Body SetPasswordJson request);

    @POST("/user/detailUser")
    Call<CommonJson> detailUserInfo(@Body DetailUserInfoJson request);

    @POST("/advert/getAdverts")
    Call<AdvertsJson> getAdverts(@Body AdvertJson request);

    /**
     * Unlike the other paths, this one has no /user, /advert or /nav segment.
     */
    @POST("/getUploadInfo")
    Call<UploadInfoResponseJson> getUploadInfo(@Body UploadInfoJson request);

    /**
     * The method name differs from its path, /user/editAccount.
     */
    @POST("/user/editAccount")
    Call<CommonJson> setAccount(@Body SetAccountJson request);

    /**
     * Reading and updating user info both parse the same UserInfoResponseJson.
     */
    @POST("/user/getUserInfo")
    Call<UserInfoResponseJson> getUserInfo(@Body UserInfoDownloadJson request);

    @POST("/user/updateBaseInfo")
    Call<UserInfoResponseJson> setUserInfo(@Body UserInfoUploadJson userInfoUploadJson);

    /**
     * All seven nav endpoints take a SupriseJson and parse a NavJson. They cover get all, plus
     * get, add and remove by account or by UUID.
     */
    @POST("/nav/getNavAll")
    Call<NavJson> getNavAll(@Body SupriseJson supriseJson);

    @POST("/nav/getNavByAccount")
    Call<NavJson> getNavByAccount(@Body SupriseJson supriseJson);

    @POST("/nav/getNavByUUID")
    Call<NavJson> getNavByUUID(@Body SupriseJson supriseJson);

    @POST("/nav/addNavByAccount")
    Call<NavJson> addNavByAccount(@Body SupriseJson supriseJson);

    @POST("/nav/addNavByUUID")
    Call<NavJson> addNavByUUID(@Body SupriseJson supriseJson);

    @POST("/nav/removeNavByAccount")
    Call<NavJson> removeNavByAccount(@Body SupriseJson supriseJson);

    @POST("/nav/removeNavByUUID")
    Call<NavJson> removeNavByUUID(@Body SupriseJson supriseJson);
}
