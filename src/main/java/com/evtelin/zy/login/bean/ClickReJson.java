package com.evtelin.zy.login.bean;

/**
 * Body of /advert/clickAdvert, /advert/adfavo and /advert/adcoll. A null acctype is left out.
 */
public class ClickReJson {
    private int adid;
    private String zhiyuNum;
    private String acctype;

    public ClickReJson(int adid, String zhiyuNum, String acctype) {
        this.adid = adid;
        this.zhiyuNum = zhiyuNum;
        this.acctype = acctype;
    }
}
