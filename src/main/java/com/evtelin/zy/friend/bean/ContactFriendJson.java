/*
 * Models a friend-relation reply as private fields behind plain getters and setters: message text,
 * numeric code, server time as a long, and a body whose data list holds one entry per row.
 * BodyEntity sits inside the outer class and DataEntity inside BodyEntity. Both are static, so
 * each can be built without an enclosing instance.
 */
package com.evtelin.zy.friend.bean;

import java.util.List;

public class ContactFriendJson {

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
        return body;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getMsgCode() {
        return msgCode;
    }

    /**
     * Because it is static, a parser or caller can create it on its own. data stays null until
     * setData is called, so check it before reading.
     */
    public static class BodyEntity {
        private List<DataEntity> data;

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public List<DataEntity> getData() {
            // Returns the stored list itself, not a copy, so edits made by the caller change this
            // body.
            return data;
        }

        /**
         * One row with three account strings and an int status, kept exactly as set. status reads
         * 0 and the strings read null until they are assigned.
         */
        public static class DataEntity {
            private String user_account;
            private int status;
            private String account;
            private String friend_account;

            public void setUser_account(String user_account) {
                this.user_account = user_account;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setFriend_account(String friend_account) {
                this.friend_account = friend_account;
            }

            public String getUser_account() {
                return user_account;
            }

            public int getStatus() {
                return status;
            }

            public String getAccount() {
                return account;
            }

            public String getFriend_account() {
                return friend_account;
            }
        }
    }


    public class Body {
        public String vid;
        public String user_account;
        public String friend_account;
        public String request_info;
        public int status;
        public String createTime;
    }

}
