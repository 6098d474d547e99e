/*
 * Holds a server reply's time, numeric message code and text, with a Body class that has no
 * fields.
 */
package com.evtelin.zy.friend.bean;

public class AddFriendListJson {

    /**
     * msgString:返回提示信息
     * serverTime:
     * msgCode:错误码
     */

    public String serverTime;
    public int msgCode;
    public String msgString;
    public Body body;

    public class Body {
    }
}
