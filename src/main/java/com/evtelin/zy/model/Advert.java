/*
 * Holds one article of a news list as a serializable object with getters only and no setters or
 * value-taking constructor, so every field keeps its default (0 or null) until set from outside
 * this class's code.
 */
package com.evtelin.zy.model;

import java.io.Serializable;

/**
 * One article in a news list (/advert/getAdverts).
 */
public class Advert implements Serializable {
    private int adid;
    private String title;
    private String auname;
    private String coverimg;
    private String coverimg1;
    private int readnum;
    private String issuetime;

    public int getAdid() {
        return adid;
    }

    public String getTitle() {
        return title;
    }

    public String getAuname() {
        return auname;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public String getCoverimg1() {
        return coverimg1;
    }

    public int getReadnum() {
        return readnum;
    }

    public String getIssuetime() {
        return issuetime;
    }
}
