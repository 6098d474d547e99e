package com.evtelin.zy.surprise.bean;

import java.io.Serializable;

/**
 * An article shared into a chat: title, cover image, url, the adid as des, and the friend's
 * zhiyuNum as fiendID. /advert/adShare answers title and coverimg in body.adshare.
 */
public class Share implements Serializable {
    private String title;
    private String coverimg;
    private String url;
    private String des;
    private String fiendID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getFiendID() {
        return fiendID;
    }

    public void setFiendID(String fiendID) {
        this.fiendID = fiendID;
    }
}
