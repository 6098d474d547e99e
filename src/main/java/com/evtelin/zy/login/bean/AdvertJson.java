package com.evtelin.zy.login.bean;

/**
 * Body of /advert/getAdverts: artype is the Nav's ccode ("" for 推荐); adid is 0 for the first
 * page, else the adid of the last article shown, asking for the ones after it.
 */
public class AdvertJson {
    private String artype;
    private int adid;

    public AdvertJson(String artype, int adid) {
        this.artype = artype;
        this.adid = adid;
    }
}
