/*
 * Stand-in for the Qiniu Android SDK. The served SDK hard-codes a public DNS resolver and public upload hosts and
 * IPs, so it must never run here: this UploadManager posts the file to the replacement server instead, at
 * System.getProperty("zy.server", "https://www.api-host.example") + "/qiniu/upload" (the app's own server root).
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads a file on a background thread: POST {server}/qiniu/upload?key=K&token=T with the file's bytes as the
 * body; the server answers 200 with {"key":K}. The handler is then called on the main thread.
 */
public final class UploadManager {

    public void put(final String filePath, final String key, final String token,
            final UpCompletionHandler completionHandler, UploadOptions options) {
        new Thread("qiniu-upload") {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    byte[] data = readFile(filePath);
                    String server = System.getProperty("zy.server", "https://www.api-host.example");
                    URL url = new URL(server + "/qiniu/upload?key=" + URLEncoder.encode(key, "UTF-8")
                            + "&token=" + URLEncoder.encode(token, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/octet-stream");
                        connection.setFixedLengthStreamingMode(data.length);
                        OutputStream out = connection.getOutputStream();
                        out.write(data);
                        out.close();
                        int status = connection.getResponseCode();
                        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                        String body = in == null ? "" : new String(readAll(in), "UTF-8");
                        if (status == 200) {
                            response = new JSONObject(body);
                            info = new ResponseInfo(status, null);
                        } else {
                            info = new ResponseInfo(status, body);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    info = new ResponseInfo(-1, e.toString());
                }
                final ResponseInfo result = info;
                final JSONObject reply = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, result, reply);
                    }
                });
            }
        }.start();
    }

    private static byte[] readFile(String path) throws java.io.IOException {
        InputStream in = new FileInputStream(path);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
