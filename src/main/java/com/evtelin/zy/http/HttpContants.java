package com.evtelin.zy.http;

/**
 * Codes compared with the msgCode field of responses: 200 is success, 3xx are account and request
 * errors, 5xx are live-streaming errors.
 */
public class HttpContants {
    /** The one server root of every URL the app calls: the system property zy.server. */
    public static final String SERVER = System.getProperty("zy.server", "https://www.api-host.example");

    public static final int MSGCODE_200 = 200; // 请求数据成功
    public static final int MSGCODE_201 = 201; // 服务器异常
    public static final int MSGCODE_301 = 301; // 密码错误
    public static final int MSGCODE_302 = 302; // 手机号码不合法
    public static final int MSGCODE_303 = 303; // 该用户未注册
    public static final int MSGCODE_304 = 304; // 手机验证码错误
    public static final int MSGCODE_305 = 305; // 该用户已注册
    public static final int MSGCODE_306 = 306; // 8-12位，必须以数字开头，11为字母数字
    public static final int MSGCODE_307 = 307; // 用户尚未登录
    public static final int MSGCODE_311 = 311; // 重新定位类别功能未开通
    public static final int MSGCODE_312 = 312; // 请求没有找到
    public static final int MSGCODE_313 = 313; // 直播ID号被占用
    public static final int MSGCODE_317 = 317; // 该用户已被拉黑
    public static final int MSGCODE_318 = 318; // 该用户还未激活

    public static final int MSGCODE_500 = 500; //腾讯云直播系统错误
    public static final int MSGCODE_501 = 501; // 腾讯云直播非法操作
    public static final int MSGCODE_502 = 502; // 腾讯云直播无效请求
    public static final int MSGCODE_503 = 503; // 腾讯云直播操作失败
    public static final int MSGCODE_504 = 504; // 获取推流地址失败
    public static final int MSGCODE_505 = 505; // 获取播流地址失败
    public static final int MSGCODE_506 = 506; // 获取直播状态信息失败

    /**
     * Held as the String "0", not an int.
     */
    public static final String smstype = "0"; // 短息类型，0例表示注册，1例表示重置密码

    /**
     * A compile-time constant inlined into callers, so changing it requires recompiling every
     * class that reads it.
     */
    public static final int LOGINWAY = 1; // 1代表服务器登录，0代表token登录
}
