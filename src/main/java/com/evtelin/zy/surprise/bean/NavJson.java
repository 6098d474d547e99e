/*
 * Holds a reply envelope whose body, of type Cloume, wraps a list of Nav entries, alongside
 * msgCode, msgString and serverTime.
 */
package com.evtelin.zy.surprise.bean;

import com.evtelin.zy.model.Nav;

import java.io.Serializable;
import java.util.List;

/**
 * 获取分类信息
 */
public class NavJson implements Serializable {

    private Cloume body;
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

    public Cloume getBody() {
        return body;
    }

    public void setBody(Cloume body) {
        this.body = body;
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
     * Cloume keeps only the nav list, so getNav returns null until a list is set or filled in from
     * a reply.
     */
    public class Cloume {
        private List<Nav> nav;

        public List<Nav> getNav() {
            return nav;
        }

        public void setNav(List<Nav> nav) {
            this.nav = nav;
        }


    }
}
