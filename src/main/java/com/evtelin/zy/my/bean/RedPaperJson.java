package com.evtelin.zy.my.bean;

import java.util.List;

/**
 * Reply of /psn/getURpks: the red packets this user grabbed, newest first.
 */
public class RedPaperJson {

    private int msgCode;
    private BodyEntity body;

    public int getMsgCode() {
        return msgCode;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        private List<URpksEntity> uRpks;

        public List<URpksEntity> getURpks() {
            return uRpks;
        }

        /** One grabbed red packet: the article it came from, the amount in yuan and the time. */
        public static class URpksEntity {
            private int id;
            private String title;
            private double quantity;
            private String opertime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public double getQuantity() {
                return quantity;
            }

            public String getOpertime() {
                return opertime;
            }
        }
    }
}
