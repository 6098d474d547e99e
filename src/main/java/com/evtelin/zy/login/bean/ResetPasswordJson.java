/*
 * Holds only a status code, a message and a server time, with a setter and getter for each; unlike
 * the other response holders here, it has no body field.
 */
package com.evtelin.zy.login.bean;

public class ResetPasswordJson {

    private int msgCode;
    private String msgString;
    private long serverTime;

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsgString() {
        return msgString;
    }

    public long getServerTime() {
        return serverTime;
    }
}
