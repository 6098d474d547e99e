/*
 * Holds one response envelope with a message code, a message string, a server time and a body; the
 * body carries a list of trade records. Every field is filled only through its setter and read
 * back through its getter, with no checks. Fields left unset keep their Java defaults: null for
 * objects and strings, 0 for numbers.
 */
package com.evtelin.zy.my.bean;

import java.util.List;

public class WalletInfoJson {

    /**
     * Stays null until setBody is called, so callers must null-check getBody before reading the
     * trade list.
     */
    private BodyEntity body;
    private int msgCode;
    private String msgString;
    private long serverTime;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setMsgString(String msgString) {
        this.msgString = msgString;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public BodyEntity getBody() {
        return body;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsgString() {
        return msgString;
    }

    public long getServerTime() {
        return serverTime;
    }

    public static class BodyEntity {
        /**
         * The setter stores the given list reference and the getter hands back that same list, so
         * changes a caller makes to it are seen here too.
         */
        private List<UTradesEntity> uTrades;

        public void setUTrades(List<UTradesEntity> uTrades) {
            this.uTrades = uTrades;
        }

        public List<UTradesEntity> getUTrades() {
            return uTrades;
        }

        public static class UTradesEntity {
            private int id;
            private String traremark;
            private String tratype;
            /**
             * The amount is a double, so decimal sums built from it can carry binary rounding
             * error.
             */
            private double tramoney;
            private String tratime;
            /**
             * The underscore names are used exactly as they stand in the setter and getter names.
             */
            private String u_traway;

            public void setId(int id) {
                this.id = id;
            }

            public void setTraremark(String traremark) {
                this.traremark = traremark;
            }

            public void setTratype(String tratype) {
                this.tratype = tratype;
            }

            public void setTramoney(double tramoney) {
                this.tramoney = tramoney;
            }

            public void setTratime(String tratime) {
                this.tratime = tratime;
            }

            public void setU_traway(String u_traway) {
                this.u_traway = u_traway;
            }

            public int getId() {
                return id;
            }

            public String getTraremark() {
                return traremark;
            }

            public String getTratype() {
                return tratype;
            }

            public double getTramoney() {
                return tramoney;
            }

            public String getTratime() {
                return tratime;
            }

            public String getU_traway() {
                return u_traway;
            }
        }
    }
}
