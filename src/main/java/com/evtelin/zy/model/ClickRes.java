package com.evtelin.zy.model;

import java.io.Serializable;

/**
 * The article page's state from /advert/clickAdvert: the page url, the share url, whether this
 * caller collected (iscoll) or liked (isfavo) it, the like and comment counts, and the red-packet
 * state rpktype ("0" none, "1" can be grabbed, "2" all taken, "5" already grabbed).
 */
public class ClickRes implements Serializable {
    private String url;
    private String s_url;
    private int iscoll;
    private int isfavo;
    private int favonum;
    private int commnum;
    private String rpktype;

    public String getUrl() {
        return url;
    }

    public String getS_url() {
        return s_url;
    }

    public int getIscoll() {
        return iscoll;
    }

    public int getIsfavo() {
        return isfavo;
    }

    public int getFavonum() {
        return favonum;
    }

    public int getCommnum() {
        return commnum;
    }

    public String getRpktype() {
        return rpktype;
    }
}
