/*
 * Holds a response record of status code, message, server time and a BodyEntity carrying one User.
 * Unlike the Body in CommonJson, BodyEntity is a static nested class, so it can be created without
 * an enclosing LoginResponseJson instance.
 */
package com.evtelin.zy.login.bean;

public class LoginResponseJson {

    private BodyEntity body;
    private int msgCode;
    private String msgString;
    private long serverTime;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public BodyEntity getBody() {
        return body;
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

    public static class BodyEntity {

        public void setUser(User user) {
            this.user = user;
        }

        public User getUser() {

            return user;
        }

        private User user;
    }
}
