/*
 * Stand-in for the Qiniu Android SDK. The served SDK hard-codes a public DNS resolver and public upload hosts and
 * IPs, so it must never run here: this UploadManager posts the file to the replacement server instead, at
 * System.getProperty("zy.server", "https://www.api-host.example") + "/qiniu/upload" (the app's own server root).
 */
package com.qiniu.android.http;

/** Outcome of an upload: the HTTP status (-1 when the server could not be reached) and any error text. */
public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
