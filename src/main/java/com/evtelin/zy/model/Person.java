/*
 * Pairs a phone-book contact's name and number, both fixed by the constructor, with status fields
 * that are changed only through their setters; no method here reads one field to decide another.
 */
package com.evtelin.zy.model;

/**
 * 手机通讯录联系人
 */
public class Person {
    private String name;
    private String phone;
    /** 0 未使用客户端的联系人 1 已添加联系人 2 未添加联系人 */
    private int startus;
    /** 该联系人的指遇号 */
    private String zhiyuNum;
    /** 3 已发送添加请求 */
    private int iswait;
    /** 2 已发送短信邀请 */
    private int type;

    /**
     * Only name and phone are set here, so startus, iswait and type begin at 0 and zhiyuNum begins
     * at null until a setter is called.
     */
    public Person(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getStartus() {
        return startus;
    }

    public void setStartus(int startus) {
        this.startus = startus;
    }

    public String getZhiyuNum() {
        return zhiyuNum;
    }

    public void setZhiyuNum(String zhiyuNum) {
        this.zhiyuNum = zhiyuNum;
    }

    public int getIswait() {
        return iswait;
    }

    public void setIswait(int iswait) {
        this.iswait = iswait;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
