/*
 * Holds the reply to an advert report: a status code, a message text, a server time and a body.
 * ReportAdvertActivity parses the response into it and branches on msgCode.
 */
package com.evtelin.zy.surprise.bean;

public class ReportJson {
    private int msgCode;
    private String msgString;
    private Body body;

    /**
     * Declares no fields, so whatever the reply puts in its body is dropped when parsed into this
     * type.
     */
    public class Body {

    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgString() {
        return msgString;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Declared after its accessors; the position has no effect on behaviour.
     */
    private long serverTime;
}
