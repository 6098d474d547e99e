package com.evtelin.zy.my.bean;

/**
 * Request of /getUploadInfo: the account (the callers pass the zhiyuNum) and the login way.
 */
public class UploadInfoJson {
    private String account;
    private int loginWay;

    public UploadInfoJson(String account, int loginWay) {
        this.account = account;
        this.loginWay = loginWay;
    }
}
