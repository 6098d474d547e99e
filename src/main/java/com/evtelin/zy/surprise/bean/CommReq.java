/*
 * Bundles the five values of a comment request: advert id, user number, sort value, comment id and
 * comment text.
 */
package com.evtelin.zy.surprise.bean;

public class CommReq {
    private int adid;
    private String zhiyuNum;
    private int sort;
    private int commid;
    private String commtxt;

    /**
     * The constructor needs all five values at once, and the setters change single fields
     * afterwards. The adid and zhiyuNum names match the keys that RedPaperActivity puts into its
     * request maps.
     */
    public CommReq(int adid, String zhiyuNum, int sort,int commid,String commtxt) {
        this.adid = adid;
        this.zhiyuNum = zhiyuNum;
        this.sort = sort;
        this.commid = commid;
        this.commtxt = commtxt;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getZhiyuNum() {
        return zhiyuNum;
    }

    public void setZhiyuNum(String zhiyuNum) {
        this.zhiyuNum = zhiyuNum;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCommid() {
        return commid;
    }

    public void setCommid(int commid) {
        this.commid = commid;
    }

    public String getCommtxt() {
        return commtxt;
    }

    public void setCommtxt(String commtxt) {
        this.commtxt = commtxt;
    }
}
