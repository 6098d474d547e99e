/*
 * Holds a reply envelope whose body lists Advert items together with a page number. msgCode,
 * msgString and serverTime sit beside the body at the top level.
 */
package com.evtelin.zy.surprise.bean;

import com.evtelin.zy.model.Advert;

import java.io.Serializable;
import java.util.List;

public class AdvertsJson implements Serializable {

    private AdvertsContent body;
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

    public AdvertsContent getBody() {
        return body;
    }

    public void setBody(AdvertsContent body) {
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
     * AdvertsContent pairs one list of adverts with its page value. adverts is null until it is
     * set or filled from a reply that carries it.
     */
    public class AdvertsContent {
        private List<Advert> adverts;
        /**
         * page is a plain int, so it reads 0 when the reply does not set it.
         */
        private int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<Advert> getAdverts() {
            return adverts;
        }

        public void setAdverts(List<Advert> adverts) {
            this.adverts = adverts;
        }
    }
}
