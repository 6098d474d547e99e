/*
 * Models the reply listing the current user's prizes as msgCode plus a body holding one list. Each
 * WarsEntity fills one MyLucklyAdapter row.
 */
package com.evtelin.zy.my.bean;

import java.util.List;

/**
 * Reply of /psn/getWars: this user's lucky-draw prizes, newest first.
 */
public class MyLucklyInfoJson {

    private int msgCode;
    private BodyEntity body;

    public int getMsgCode() {
        return msgCode;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        /**
         * This field is null when no list was filled. As with the other record replies, it must be
         * checked before being passed to addRes or upDateRes, which call addAll on it.
         */
        private List<WarsEntity> wars;

        public List<WarsEntity> getWars() {
            return wars;
        }

        /** One prize: grade, coins won and time. */
        public static class WarsEntity {
            private int id;
            private String wartype;
            private double war;
            private String opertime;

            public int getId() {
                return id;
            }

            public String getWartype() {
                return wartype;
            }

            public double getWar() {
                return war;
            }

            public String getOpertime() {
                return opertime;
            }
        }
    }
}
