/*
 * Wraps a body pairing a User with a BcID holding one userids string.
 */
package com.evtelin.zy.friend.bean;

import com.evtelin.zy.login.bean.User;

public class GetFriendJson {
    public Body body;

    class  Body {
        public User user;
        public BcID bcID;
    }

    class BcID {
        String userids;
    }
}
