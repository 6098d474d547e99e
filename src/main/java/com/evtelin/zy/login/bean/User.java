/*
 * Plain data holder for one user, filled by Gson from server JSON and written back to JSON by
 * Cache, which keeps the logged-in user between runs. Every field is a String, including sex,
 * birthday and the is_pay_pwd flag, so callers compare and parse text themselves. Gson matches
 * fields by name. Renaming a field therefore changes the JSON key it reads and writes, and that
 * field is not loaded from a user saved under the old name. The getters and setters only read and
 * write the fields, with no checks or conversion.
 */
package com.evtelin.zy.login.bean;

/**
 * The app's user as the server sends it (Gson maps the JSON keys onto these field names).
 * zhiyuNum and password are also the IM login id and password; is_pay_pwd is "1" once a pay
 * password is set, else "0".
 */
public class User {

    private String zhiyuNum;
    private String imgUrl;
    private String name;
    private String signature;
    private String account;
    private String is_pay_pwd;
    private String password;
    private String token;
    private String email;
    private String sex;
    private String label;
    private String birthday;

    public String getZhiyuNum() {
        return zhiyuNum;
    }

    public void setZhiyuNum(String zhiyuNum) {
        this.zhiyuNum = zhiyuNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIs_pay_pwd() {
        return is_pay_pwd;
    }

    public void setIs_pay_pwd(String is_pay_pwd) {
        this.is_pay_pwd = is_pay_pwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
