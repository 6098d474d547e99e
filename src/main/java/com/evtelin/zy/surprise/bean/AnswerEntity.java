/*
 * Holds the reply to the red-packet claim. RedPaperActivity reads msgCode to pick its message for
 * 200, 500, 600 or 601, and on 200 it also reads the body's quantity.
 */
package com.evtelin.zy.surprise.bean;

public class AnswerEntity {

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

    /**
     * BodyEntity is static, so it can be created without an AnswerEntity. quantity is kept as a
     * String and shown exactly as sent, e.g. "2.00" appears unchanged in the toast.
     */
    public static class BodyEntity {
        private String quantity;

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
