/*
 * Holds an account, an integer login way and a uuid, set through the constructor in that order or
 * one at a time through setters. Each field has a getter, and values are stored as given.
 */
package com.evtelin.zy.login.bean;

public class LogoutJson {

    private String account;

    private int loginWay;

    private String uuid;

    public LogoutJson(String account, int loginWay, String uuid) {
        this.account = account;

        this.loginWay = loginWay;

        this.uuid = uuid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAccount() {
        return account;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public String getUuid() {
        return uuid;
    }
}
