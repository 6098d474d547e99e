package com.evtelin.zy.my.bean;

/**
 * Request of /user/getUserInfo, naming the user by zhiyuNum.
 */
public class UserInfoDownloadJson {
    private String zhiyuNum;

    public UserInfoDownloadJson(String zhiyuNum) {
        this.zhiyuNum = zhiyuNum;
    }
}
