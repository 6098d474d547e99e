package com.evtelin.zy.surprise.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evtelin.zy.http.RetrofitManager;
import com.evtelin.zy.login.bean.AdvertJson;
import com.evtelin.zy.login.bean.ClickReJson;
import com.evtelin.zy.login.bean.SupriseJson;
import com.evtelin.zy.surprise.bean.AdfavoJson;
import com.evtelin.zy.surprise.bean.AdvertsJson;
import com.evtelin.zy.surprise.bean.ClickResJson;
import com.evtelin.zy.surprise.bean.CommReq;
import com.evtelin.zy.surprise.bean.CommtJson;
import com.evtelin.zy.surprise.bean.DiscussCommentJson;
import com.evtelin.zy.surprise.bean.NavJson;
import com.evtelin.zy.utils.appinfo.AppInfo;

import retrofit.Call;
import retrofit.Callback;

/**
 * Thin wrappers over the RetrofitManager service. Each method builds a request body and enqueues
 * it, so it returns at once. The result arrives only through the callback.
 */
public class SurpriseHttp {
    /**
     * 根据UUID获取导航
     *
     * @param callback
     */
    public static void getNavByUUID(Callback<NavJson> callback) {
        // Device-scoped lookup: username and ic_id are sent empty, so only the device ID
        // identifies the caller.
        SupriseJson supriseJson = new SupriseJson("", AppInfo.deviceID(),"");
        Call<NavJson> call = RetrofitManager.create().getNavByUUID(supriseJson);
        call.enqueue(callback);
    }

    /**
     * 根据账号获取导航
     *
     * @param callback
     */
    public static void getNavByAccount(String username, Callback<NavJson> callback) {
        // The device ID is sent along with the username here too; only ic_id is left empty.
        SupriseJson supriseJson = new SupriseJson(username, AppInfo.deviceID(),"");
        Call<NavJson> call = RetrofitManager.create().getNavByAccount(supriseJson);
        call.enqueue(callback);
    }

    /**
     * 获取所有导航
     *
     * @param callback
     */
    public static void getNavAll(Callback<NavJson> callback) {
        // Unlike the other nav calls, not even the device ID is sent.
        SupriseJson supriseJson = new SupriseJson("", "", ""); //参数都为空
        Call<NavJson> call = RetrofitManager.create().getNavAll(supriseJson);
        call.enqueue(callback);
    }

    /**
     * 根据UUID添加导航
     *
     * @param ic_id
     * @param callback
     */
    public static void addNavByUUID(String ic_id, Callback<NavJson> callback) {
        // addNavByUUID and removeNavByUUID send the same body; only the endpoint tells add from
        // remove.
        SupriseJson supriseJson = new SupriseJson("", AppInfo.deviceID(), ic_id);
        Call<NavJson> call = RetrofitManager.create().addNavByUUID(supriseJson);
        call.enqueue(callback);
    }

    /**
     * 根据账号添加导航
     *
     * @param username
     * @param ic_id
     * @param callback
     */
    public static void addNavByAccount(String username, String ic_id, Callback<NavJson> callback) {
        // Same body as removeNavByAccount; only the endpoint differs.
        SupriseJson supriseJson = new SupriseJson(username, AppInfo.deviceID(), ic_id);
        Call<NavJson> call = RetrofitManager.create().addNavByAccount(supriseJson);
        call.enqueue(callback);
    }

    /**
     * 根据UUID移除导航
     *
     * @param ic_id
     * @param callback
     */
    public static void removeNavByUUID(String ic_id, Callback<NavJson> callback) {
        SupriseJson supriseJson = new SupriseJson("", AppInfo.deviceID(), ic_id);
        Call<NavJson> call = RetrofitManager.create().removeNavByUUID(supriseJson);
        call.enqueue(callback);
    }

    /**
     * 根据账号移除导航
     *
     * @param username
     * @param ic_id
     * @param callback
     */
    public static void removeNavByAccount(String username, String ic_id, Callback<NavJson> callback) {
        SupriseJson supriseJson = new SupriseJson(username, AppInfo.deviceID(), ic_id);
        Call<NavJson> call = RetrofitManager.create().removeNavByAccount(supriseJson);
        call.enqueue(callback);
    }

    /**
     * 获取广告
     *
     * @param artype
     * @param adid
     * @param callback
     */
    public static void getAdverts(String artype, int adid, Callback<AdvertsJson> callback) {
        AdvertJson advertJson = new AdvertJson(artype, adid);
        Call<AdvertsJson> call = RetrofitManager.create().getAdverts(advertJson);
        call.enqueue(callback);
    }

    /**
     * 广告点击
     *
     * @param ad_id
     * @param zhiyu_num
     * @param ac_type
     * @param callback
     */
    public static void clickAdvert(int ad_id, String zhiyu_num, String ac_type, Callback<ClickResJson> callback) {
        // The request type is ClickReJson from the login beans and the response type is
        // ClickResJson; the names differ by one letter.
        ClickReJson clickReJson = new ClickReJson(ad_id, zhiyu_num, ac_type);
        Call<ClickResJson> call = RetrofitManager.create().clickAdvert(clickReJson);
        call.enqueue(callback);
    }

    /**
     * 广告 favo 请求，ac_type 传 null
     *
     * @param ad_id
     * @param zhiyu_num
     * @param callback
     */
    public static void adfavo(int ad_id, String zhiyu_num, Callback<AdfavoJson> callback) {
        // adfavo and adcoll send identical bodies with ac_type null. Only the endpoint differs,
        // and both return AdfavoJson.
        ClickReJson clickReJson = new ClickReJson(ad_id, zhiyu_num, null);
        Call<AdfavoJson> call = RetrofitManager.create().adfavo(clickReJson);
        call.enqueue(callback);
    }

    /**
     * 广告 coll 请求，ac_type 传 null
     *
     * @param ad_id
     * @param zhiyu_num
     * @param callback
     */
    public static void adcoll(int ad_id, String zhiyu_num, Callback<AdfavoJson> callback) {
        ClickReJson clickReJson = new ClickReJson(ad_id, zhiyu_num, null);
        Call<AdfavoJson> call = RetrofitManager.create().adcoll(clickReJson);
        call.enqueue(callback);
    }

    /**
     * 获取广告评论
     *
     * @param ad_id     广告ID
     * @param zhiyu_num 知遇号
     * @param sort_id
     * @param comm_id
     * @param commtxt
     * @param callback
     */
    public static void getAdC(int ad_id, String zhiyu_num, int sort_id, int comm_id, String
            commtxt, Callback<DiscussCommentJson> callback) {

        CommReq commReq = new CommReq(ad_id, zhiyu_num, sort_id, comm_id, commtxt);
        // Logs the full serialized request, zhiyu_num included, under tag "SSS" on every call.
        Log.d("SSS","===parms" +JSON.toJSONString(commReq));
        Call<DiscussCommentJson> call = RetrofitManager.create().getAdC(commReq);
        call.enqueue(callback);
    }

    /**
     * 获取下级评论
     *
     * @param ad_id     广告ID
     * @param zhiyu_num 知遇号
     * @param sort_id
     * @param comm_id
     * @param commtxt
     * @param callback
     */
    public static void getBelowAdC(int ad_id, String zhiyu_num, int sort_id, int comm_id, String
            commtxt, Callback<DiscussCommentJson> callback) {
        // Same body as getAdC; only the endpoint decides whether top-level or child comments come
        // back.
        CommReq commReq = new CommReq(ad_id, zhiyu_num, sort_id, comm_id, commtxt);
        Log.d("SSS","===parms" +JSON.toJSONString(commReq));
        Call<DiscussCommentJson> call = RetrofitManager.create().getBelowAdC(commReq);
        call.enqueue(callback);
    }

    /**
     * 发表评论/回复
     *
     * @param ad_id     广告ID
     * @param zhiyu_num 知遇号
     * @param sort_id
     * @param comm_id
     * @param commtxt
     * @param callback
     */
    public static void saveComm(int ad_id, String zhiyu_num, int sort_id, int comm_id, String
            commtxt, Callback<CommtJson> callback) {
        // Nothing here checks which of sort_id, comm_id and commtxt a post needs; all five values
        // are passed through unchanged.
        CommReq commReq = new CommReq(ad_id, zhiyu_num, sort_id, comm_id, commtxt);
        Call<CommtJson> call = RetrofitManager.create().saveComm(commReq);
        call.enqueue(callback);
    }
    /**
     * 评论点赞
     *
     * @param ad_id     广告ID
     * @param zhiyu_num 知遇号
     * @param sort_id
     * @param comm_id
     * @param commtxt
     * @param callback
     */
    public static void commFavo(int ad_id, String zhiyu_num, int sort_id, int comm_id, String
            commtxt, Callback<DiscussCommentJson> callback) {
        // The response is parsed as DiscussCommentJson, the same type as the comment lists, not
        // CommtJson as in saveComm.
        CommReq commReq = new CommReq(ad_id, zhiyu_num, sort_id, comm_id, commtxt);
        Call<DiscussCommentJson> call = RetrofitManager.create().commFavo(commReq);
        call.enqueue(callback);
    }
}
