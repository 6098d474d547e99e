/*
 * A data holder for a server reply made of a message code, a message string, a server time and a
 * body. The body wraps one sub entry, which holds an answer, several identifying strings and a
 * list of mark and answer pairs. There is no logic or validation: fields are only set and read
 * through their accessors, so any field never set stays null or zero.
 */
package com.evtelin.zy.surprise.bean;

import java.util.List;

/**
 *已经读过的红包
 */
public class ReadPacketsEntity {

    /**
     * Nested payload; it stays null until setBody is called, so callers reading getBody().getSub()
     * must expect null at either level.
     */
    private BodyEntity body;
    private int msgCode;
    private String msgString;
    /**
     * Time value stored as a raw long; no unit conversion is done here.
     */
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

    /**
     * Wraps exactly one SubEntity; the reply body carries no other data in this model.
     */
    public static class BodyEntity {

        private SubEntity sub;

        public void setSub(SubEntity sub) {
            this.sub = sub;
        }

        public SubEntity getSub() {
            return sub;
        }

        /**
         * One entry with its answer, identifying strings and the list of marked answers that
         * belong to it.
         */
        public static class SubEntity {

            private String answer;
            private String sub;
            private String subid;
            private String subprot;
            private String subtype;

            /**
             * The setter keeps the list reference it is given, so later changes to that list show
             * through getSubSols.
             */
            private List<SubSolsEntity> subSols;

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setSub(String sub) {
                this.sub = sub;
            }

            public void setSubid(String subid) {
                this.subid = subid;
            }

            public void setSubprot(String subprot) {
                this.subprot = subprot;
            }

            public void setSubtype(String subtype) {
                this.subtype = subtype;
            }

            public void setSubSols(List<SubSolsEntity> subSols) {
                this.subSols = subSols;
            }

            public String getAnswer() {
                return answer;
            }

            public String getSub() {
                return sub;
            }

            public String getSubid() {
                return subid;
            }

            public String getSubprot() {
                return subprot;
            }

            public String getSubtype() {
                return subtype;
            }

            public List<SubSolsEntity> getSubSols() {
                return subSols;
            }

            /**
             * Pairs a mark string with an answer string; both are plain values with no constraints
             * applied.
             */
            public static class SubSolsEntity {
                private String mark;
                private String answer;

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public void setMark(String mark) {
                    this.mark = mark;
                }

                public String getAnswer() {
                    return answer;
                }

                public String getMark() {
                    return mark;
                }
            }
        }
    }
}
