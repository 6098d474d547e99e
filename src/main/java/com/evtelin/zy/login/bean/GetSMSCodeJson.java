/*
 * Pairs an account with an SMS type string. The constructor takes the account first and the type
 * second, opposite to the field order.
 */
package com.evtelin.zy.login.bean;

public class GetSMSCodeJson {

    private String smstype;
    private String account;

    public GetSMSCodeJson(String account, String smstype) {
        this.account = account;
        this.smstype = smstype;
    }

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {

        return account;
    }
}
