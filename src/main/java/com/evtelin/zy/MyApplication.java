/*
 * Application subclass that, in the main process, binds the IM SDK's UI customisation classes,
 * initialises the IM SDK and the Volley request queue, sets up logging and records the installed
 * version code. onCreate first stores the application context through
 * mustRunFirstInsideApplicationOnCreate. When it finds the TCMS service process, it skips all
 * further setup, so instance stays null in that process. Other classes read the shared state from
 * the static fields instance, sContext, mIMKit, options and sEnvType. The crash-restart handler is
 * installed only when uncaughtExceptionRestart is called.
 */
package com.evtelin.zy;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.tcms.env.EnvManager;
import com.alibaba.tcms.env.TcmsEnvType;
import com.alibaba.tcms.env.YWEnvManager;
import com.alibaba.tcms.env.YWEnvType;
import com.alibaba.wxlib.util.SysUtil;
import com.evtelin.zy.albc.ChattingCustomAdviceSample;
import com.evtelin.zy.albc.ChattingOperationCustomSample;
import com.evtelin.zy.albc.ConversationListUICustomSample;
import com.evtelin.zy.albc.NotificationInitSampleHelper;
import com.evtelin.zy.albc.YWSDKGlobalConfigSample;
import com.evtelin.zy.configure.LogConfigure;
import com.evtelin.zy.model.Global;
import com.evtelin.zy.utils.appinfo.AppInfo;
import com.evtelin.zy.utils.imageCache.RequesQueuetManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyApplication extends Application{

    public static boolean isLogin = false;

    /**
     * Shared IM kit, written by initIMKit, setIMKit and onCreate. onCreate's assignment comes last
     * and replaces any kit created during initSDK_Sample.
     */
    public static YWIMKit mIMKit;

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public void setIMKit(YWIMKit mIMKit) {
        // Writes the static field through the instance, so every caller of getIMKit sees the
        // change.
        this.mIMKit = mIMKit;
    }

    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Set before the process check, so it is filled in every process, unlike instance.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }


    public static String APP_KEY = "YOUR_APP_KEY";


    /**
     * Universal Image Loader options shared by adapters: the avatar drawable shows while loading
     * and on failure, and images are cached in memory and on disk.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.ic_user_avater)
            .showImageOnFail(R.drawable.ic_user_avater).cacheInMemory(true)
            .build();

    public static YWEnvType sEnvType = YWEnvType.ONLINE;

    public void onCreate() {
        super.onCreate();
        // True only in the TCMS service process, where none of the bindings or SDK setup below
        // run.
        if (!mustRunFirstInsideApplicationOnCreate()) {
            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT, ChattingOperationCustomSample.class);
			/*
			 * 自定义设置平台消息界面接入ConversationListFragment
			 */

            AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustomSample.class);

            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, YWSDKGlobalConfigSample.class);
			/*
			 * Notification回调
			 */
            AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);

            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingCustomAdviceSample.class);


            initSDK_Sample();


            instance = this;




            // Replaces any kit built by initIMKit inside initSDK_Sample with the no-argument
            // instance.
            mIMKit = YWAPI.getIMKitInstance();
            initRequestQueue();
            LogConfigure.init();
            initGlobal();
        }
    }

    /**
     * userid must be non-null, since toString is called on it.
     */
    public void initIMKit(String userid, String appkey) {
        mIMKit = YWAPI.getIMKitInstance(userid.toString(), appkey);

    }


    public void initSDK_Sample() {

        sEnvType = YWEnvManager.getEnv(this);

        String userid = IMAutoLoginInfoStoreUtil.getLoginUserId();
        String appkey = IMAutoLoginInfoStoreUtil.getAppkey();

        // A kit is built only when both a saved user id and a saved app key are non-empty;
        // otherwise mIMKit is left as it was.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(appkey)) {
            initIMKit(userid, appkey);
        }

        TcmsEnvType envType = EnvManager.getInstance().getCurrentEnvType(this);
        // YWAPI.init runs for the ONLINE and PRE environments; the TEST branch performs no
        // initialisation.
        if (envType == TcmsEnvType.ONLINE
                || envType == TcmsEnvType.PRE){
            YWAPI.init(this, APP_KEY);    //正式

        } else if (envType == TcmsEnvType.TEST) {
        }

    }


    /**
     * 让本地版本号和服务器
     * 统一版本
     */
    public void initGlobal() {

        try {
            Global.localVersion = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionCode;
            // serverVersion is fixed at 1 here; if getPackageInfo throws, neither field is
            // assigned.
            Global.serverVersion = 1;
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 异常情况重启应用
     */
    private PendingIntent restartIntent;
    private static final int RESTART_TIME = 1000;
    /**
     * Takes effect only when called, and replaces the default handler for every thread in the
     * process.
     */
    public void uncaughtExceptionRestart() {

        Intent intent = new Intent();
        intent.setClassName(AppInfo.getPackageName(),
                AppInfo.getPackageName() + ".welcome.SplashActivity");
        // FLAG_ONE_SHOT lets the intent fire a single time; FLAG_IMMUTABLE keeps its contents
        // fixed once created.
        restartIntent = PendingIntent.getActivity(getApplicationContext(), -1,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                AlarmManager mgr = (AlarmManager) MyApplication.this
                        .getSystemService(Context.ALARM_SERVICE);
                // A wall-clock RTC alarm fires RESTART_TIME (1000 ms) after the crash and reopens
                // SplashActivity once the process killed below is gone.
                mgr.set(AlarmManager.RTC,
                        System.currentTimeMillis() + RESTART_TIME,
                        restartIntent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    private void initRequestQueue() {
        // Starts the shared Volley queue so that queued requests begin dispatching.
        RequesQueuetManager.mRequestQueue.start();
    }

    private boolean mustRunFirstInsideApplicationOnCreate() {
        // 必须放在 ApplicationOnCreate 的首行
        SysUtil.setApplication(this);
        sContext = getApplicationContext();
        if (SysUtil.isTCMSServiceProcess(sContext)) {
            return true;
        }
        return false;
    }





    /**
     * Starts idle and in this class is changed only through setAutoLoginState.
     */
    private YWLoginState mAutoLoginState = YWLoginState.idle;

    public void setAutoLoginState(YWLoginState state) {
        mAutoLoginState = state;
    }





}
