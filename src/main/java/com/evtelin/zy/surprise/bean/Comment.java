/*
 * Holds one comment's data, and SurpriseContentCommAdapter draws a list row from its name, time,
 * like count, text, avatar url and like flag.
 */
package com.evtelin.zy.surprise.bean;

import java.io.Serializable;

/**
 * 对专题的评论信息
 */
public class Comment implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 5271009200531848419L;
    /**
     * commid is a String while pcommid is an int, so the two ids cannot be compared without
     * converting one of them.
     */
    private String commid;
    private int pcommid;
    private String name;
    private String commtxt;
    private int ccomms;
    /**
     * commfavo is the like count the adapter shows as text. An iscommfavo of 0 makes the adapter
     * show the gread icon and accept a like tap; any other value shows ungread with no click.
     */
    private int commfavo;
    private int iscommfavo;
    private String opertime;
    /**
     * imgurl is passed to ImageLoader.displayImage for the row's avatar image.
     */
    private String imgurl;
    private int top;

    public String getCommid() {
        return commid;
    }

    public void setCommid(String commid) {
        this.commid = commid;
    }

    public int getCommfavo() {
        return commfavo;
    }

    public void setCommfavo(int commfavo) {
        this.commfavo = commfavo;
    }

    public String getCommtxt() {
        return commtxt;
    }

    public void setCommtxt(String commtxt) {
        this.commtxt = commtxt;
    }

    public int getIscommfavo() {
        return iscommfavo;
    }

    public void setIscommfavo(int iscommfavo) {
        this.iscommfavo = iscommfavo;
    }

    public int getPcommid() {
        return pcommid;
    }

    public void setPcommid(int pcommid) {
        this.pcommid = pcommid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCcomms() {
        return ccomms;
    }

    public void setCcomms(int ccomms) {
        this.ccomms = ccomms;
    }

    public String getOpertime() {
        return opertime;
    }

    public void setOpertime(String opertime) {
        this.opertime = opertime;
    }


    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
