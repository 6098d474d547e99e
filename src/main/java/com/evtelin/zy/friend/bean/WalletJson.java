/*
 * Models a reply as private fields with getters and setters: message text, numeric code, server
 * time as a long, and a body holding one uwInfo object. UwInfoEntity keeps five numeric values and
 * one string exactly as set, with no computation between them. Both nested classes are static, so
 * each can be created without an enclosing instance.
 */
package com.evtelin.zy.friend.bean;

public class WalletJson {
    private String msgString;
    private BodyEntity body;
    private long serverTime;
    private int msgCode;

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgString() {
        return msgString;
    }

    public BodyEntity getBody() {
        // Null until setBody is called, so check it before calling getUwInfo on the result.
        return body;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public static class BodyEntity {
        /**
         * Stays null until setUwInfo is called.
         */
        private UwInfoEntity uwInfo;

        public void setUwInfo(UwInfoEntity uwInfo) {
            this.uwInfo = uwInfo;
        }

        public UwInfoEntity getUwInfo() {
            return uwInfo;
        }

        /**
         * rpk_all, coinspare and war are doubles, while den and mol are ints. Unset numbers read 0
         * or 0.0, and wartype reads null.
         */
        public static class UwInfoEntity {
            private double rpk_all;
            private double coinspare;
            private int den;
            private String wartype;
            private double war;
            private int mol;

            public void setRpk_all(double rpk_all) {
                this.rpk_all = rpk_all;
            }

            public void setCoinspare(double coinspare) {
                this.coinspare = coinspare;
            }

            public void setDen(int den) {
                this.den = den;
            }

            public void setWartype(String wartype) {
                this.wartype = wartype;
            }

            public void setWar(double war) {
                this.war = war;
            }

            public void setMol(int mol) {
                this.mol = mol;
            }

            public double getRpk_all() {
                return rpk_all;
            }

            public double getCoinspare() {
                return coinspare;
            }

            public int getDen() {
                return den;
            }

            public String getWartype() {
                return wartype;
            }

            public double getWar() {
                return war;
            }

            public int getMol() {
                return mol;
            }
        }
    }
}
