package com.evtelin.zy.model;

import java.io.Serializable;

/**
 * A news category (tab): icid is its id, ccode the advert type sent to /advert/getAdverts, cvalue
 * the name shown on the tab.
 */
public class Nav implements Serializable {
    private int icid;
    private String ccode;
    private String cvalue;
    private boolean isClick;

    public Nav() {
    }

    public int getIcid() {
        return icid;
    }

    public void setIcid(int icid) {
        this.icid = icid;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCvalue() {
        return cvalue;
    }

    public void setCvalue(String cvalue) {
        this.cvalue = cvalue;
    }

    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }
}
