/*
 * Holds a response-style record: an integer status code, a message string, a server time as a
 * long, and a Body that wraps one User. Body is an inner (non-static) class, so creating a Body
 * needs an enclosing CommonJson instance.
 */
package com.evtelin.zy.login.bean;

public class CommonJson {
    private Body body;
    private int msgCode;
    private String msgString;
    private long serverTime;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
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

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsgString() {
        return msgString;
    }

    public long getServerTime() {
        return serverTime;
    }

    public class Body {
        public User user;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
