package com.evtelin.zy.my.bean;

/**
 * Upload credentials from /getUploadInfo: the token handed to the upload manager and the domain
 * under which an uploaded key is served (domain + "/" + key).
 */
public class UploadInfo {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
