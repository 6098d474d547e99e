package com.evtelin.zy.my.bean;

import com.evtelin.zy.login.bean.User;

/**
 * Reply of /user/getUserInfo and /user/updateBaseInfo: the usual envelope whose body holds the
 * user. body and body.user are public, because the profile screen reads them as fields.
 */
public class UserInfoResponseJson {
    public BodyEntity body;
    private int msgCode;
    private String msgString;
    private long serverTime;

    public BodyEntity getBody() {
        return body;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public static class BodyEntity {
        public User user;

        public User getUser() {
            return user;
        }
    }
}
