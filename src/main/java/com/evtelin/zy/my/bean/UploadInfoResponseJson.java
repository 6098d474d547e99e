package com.evtelin.zy.my.bean;

/**
 * Reply of /getUploadInfo: the usual envelope whose body holds the upload credentials.
 */
public class UploadInfoResponseJson {
    private BodyEntity body;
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
        private UploadInfo uploadInfo;

        public UploadInfo getUploadInfo() {
            return uploadInfo;
        }
    }
}
