package com.evtelin.zy.login.bean;

/**
 * Request body of /user/register. The last constructor argument is the login way, sent as the
 * String the caller gives ("1").
 */
public class RegisterJson {

    private String account;

    private String password;

    private String code;

    private String uuid;

    private String loginWay;

    public RegisterJson(String account, String password, String code, String uuid, String loginWay) {
        this.account = account;
        this.password = password;
        this.code = code;
        this.uuid = uuid;
        this.loginWay = loginWay;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLoginWay() {
        return loginWay;
    }
}
