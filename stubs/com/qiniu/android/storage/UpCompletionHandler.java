/*
 * Stand-in for the Qiniu Android SDK. The served SDK hard-codes a public DNS resolver and public upload hosts and
 * IPs, so it must never run here: this UploadManager posts the file to the replacement server instead, at
 * System.getProperty("zy.server", "https://www.api-host.example") + "/qiniu/upload" (the app's own server root).
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Told, on the main thread, how an upload ended; response is the server's JSON reply, or null. */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
