package com.evtelin.zy.my.bean;

/**
 * Request of /user/editAccount: the new account (phone), the user's zhiyuNum and the SMS code sent
 * to the new phone.
 */
public class SetAccountJson {
    private String account;
    private String zhiyuNum;
    private String code;

    public SetAccountJson(String account, String zhiyuNum, String code) {
        this.account = account;
        this.zhiyuNum = zhiyuNum;
        this.code = code;
    }
}
