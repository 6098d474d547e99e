package com.evtelin.zy.login.bean;

/**
 * Request body of /user/setPassword: the account, its new password and the SMS code sent for it.
 */
public class SetPasswordJson {

    private String account;

    private String password;

    private String code;

    public SetPasswordJson(String account, String password, String code) {
        this.account = account;
        this.password = password;
        this.code = code;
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
}
