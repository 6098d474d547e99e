package com.evtelin.zy.login.bean;

/**
 * Request body of the Retrofit login: account, password and the device uuid, with the same
 * login way (1) the other Retrofit requests send.
 */
public class LoginJson {

    private String account;

    private String password;

    private String uuid;

    private int loginWay = 1;

    public LoginJson(String account, String password, String uuid) {
        this.account = account;
        this.password = password;
        this.uuid = uuid;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getUuid() {
        return uuid;
    }

    public int getLoginWay() {
        return loginWay;
    }
}
