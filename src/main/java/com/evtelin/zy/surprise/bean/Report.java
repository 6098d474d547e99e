package com.evtelin.zy.surprise.bean;

/**
 * A report reason on the 举报 screen and whether it is the one picked.
 */
public class Report {
    private String name;
    private boolean isselected;

    public Report(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
