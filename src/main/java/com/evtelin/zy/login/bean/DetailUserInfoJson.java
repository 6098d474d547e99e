/*
 * Holds a user's image URL, e-mail, name, account and integer login way, set together through the
 * constructor or one by one through setters.
 */
package com.evtelin.zy.login.bean;

public class DetailUserInfoJson {

    private int loginWay;

    private String email;
    private String imgUrl;
    private String name;
    private String account;

    /**
     * Parameters come in the order imgUrl, mail, signature, account, loginWay. The signature
     * argument is stored in the name field, and getSignature and setSignature read and write that
     * same field.
     */
    public DetailUserInfoJson(String imgUrl, String mail, String signature, String account, int loginWay) {
        this.loginWay = loginWay;
        this.email = mail;
        this.imgUrl = imgUrl;
        this.name = signature;
        this.account = account;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSignature() {
        return name;
    }

    public void setSignature(String signature) {
        this.name = signature;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

}
