/*
 * Models the cash-out reply as read-only nested objects: an envelope with msgCode and body, where
 * body has the last Alipay details and a list of records. There are no setters, so the values come
 * only from whatever fills the fields.
 */
package com.evtelin.zy.my.bean;

import java.util.List;

/**
 * Reply of /psn/getCashInfo: the Alipay account and name used last (cashInfo) and the user's
 * cash-out records, newest first.
 */
public class CashJson {

    private int msgCode;
    private BodyEntity body;

    public int getMsgCode() {
        return msgCode;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        private CashInfoEntity cashInfo;
        /**
         * This list stays null, not empty, when nothing fills it, so callers check it before
         * iterating or passing it to an adapter.
         */
        private List<CashRecordsEntity> cash_records;

        public CashInfoEntity getCashInfo() {
            return cashInfo;
        }

        public List<CashRecordsEntity> getCash_records() {
            return cash_records;
        }

        public static class CashInfoEntity {
            private String zfb_account;
            private String zfb_name;

            public String getZfb_account() {
                return zfb_account;
            }

            public String getZfb_name() {
                return zfb_name;
            }
        }

        public static class CashRecordsEntity {
            private int id;
            /**
             * The amount is a double, so sums of amounts such as 0.1 + 0.2 come out as
             * 0.30000000000000004 and need rounding before they are shown.
             */
            private double quantity;
            private String cashstate_v;
            private String opertime;

            public int getId() {
                return id;
            }

            public double getQuantity() {
                return quantity;
            }

            public String getCashstate_v() {
                return cashstate_v;
            }

            public String getOpertime() {
                return opertime;
            }
        }
    }
}
