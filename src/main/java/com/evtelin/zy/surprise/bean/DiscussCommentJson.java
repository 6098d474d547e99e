/*
 * Holds a reply envelope whose body carries two separate Comment lists, adcomms and acmmons, next
 * to msgCode, msgString and serverTime.
 */
package com.evtelin.zy.surprise.bean;

import java.util.List;

/**
 * 获取推荐评论&所有评论的json
 */
public class DiscussCommentJson {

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
     * Body keeps the two lists apart, so a reply can fill either one, both or neither. A list that
     * is absent stays null rather than empty, and callers must test for null before looping.
     */
    public class Body {
        private List<Comment> adcomms;
        private List<Comment> acmmons;

        public List<Comment> getAcmmons() {
            return acmmons;
        }

        public void setAcmmons(List<Comment> acmmons) {
            this.acmmons = acmmons;
        }

        public List<Comment> getAdcomms() {
            return adcomms;
        }

        public void setAdcomms(List<Comment> adcomms) {
            this.adcomms = adcomms;
        }
    }

}
