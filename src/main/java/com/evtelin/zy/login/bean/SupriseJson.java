/*
 * Holds an account, a uuid and an icid. The constructor takes them in that order and assigns each
 * to its field unchanged, and every field has a getter and setter.
 */
package com.evtelin.zy.login.bean;

public class SupriseJson {
    private String uuid;

    private String account;

    private String icid;

    public SupriseJson(String account, String uuid, String icid) {
        this.uuid = uuid;
        this.account = account;
        this.icid = icid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIcid() {
        return icid;
    }

    public void setIcid(String icid) {
        this.icid = icid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
