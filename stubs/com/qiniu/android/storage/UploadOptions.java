/*
 * Stand-in for the Qiniu Android SDK. The served SDK hard-codes a public DNS resolver and public upload hosts and
 * IPs, so it must never run here: this UploadManager posts the file to the replacement server instead, at
 * System.getProperty("zy.server", "https://www.api-host.example") + "/qiniu/upload" (the app's own server root).
 */
package com.qiniu.android.storage;

/** Extra upload settings; the app passes none. */
public final class UploadOptions {
}
