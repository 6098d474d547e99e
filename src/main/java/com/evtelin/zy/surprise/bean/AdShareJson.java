/*
 * Holds a reply envelope of body, msgCode, msgString and serverTime, where the body wraps one
 * adshare object of type Share.
 */
package com.evtelin.zy.surprise.bean;

public class AdShareJson {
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
     * Body is a non-static inner class, so each instance belongs to an enclosing AdShareJson, and
     * adshare is the only value it keeps.
     */
    public class Body {
        private Share adshare;

        public Share getAdshare() {
            return adshare;
        }

        public void setAdshare(Share adshare) {
            this.adshare = adshare;
        }


    }
}
