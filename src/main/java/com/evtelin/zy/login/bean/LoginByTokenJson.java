/*
 * Holds a token, an integer login way and a uuid, given to the constructor in that order and each
 * exposed through a getter and setter; no field is checked or derived.
 */
package com.evtelin.zy.login.bean;

public class LoginByTokenJson {
    private String token;

    private int loginWay;

    private String uuid;

    public LoginByTokenJson(String token, int loginWay, String uuid) {
        this.loginWay = loginWay;
        this.token = token;
        this.uuid = uuid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public String getUuid() {
        return uuid;
    }

}
