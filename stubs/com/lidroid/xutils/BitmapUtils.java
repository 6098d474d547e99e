/*
 * Stand-in for the xUtils library (com.lidroid.xutils), which is not served here: BitmapUtils
 * loads a picture (an http(s) URL or a local file path) on a background thread and shows it in
 * the ImageView on the main thread, keeping decoded pictures in a memory cache. When a view is
 * given a new URL before the old one arrives, only the newest is shown.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
    private static final ExecutorService LOADERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BitmapUtils");
            t.setDaemon(true);
            return t;
        }
    });
    /** The URL each view is waiting for. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored here and pictures are only held in the memory cache, unlike xUtils,
     * which also keeps a disk cache under the app's cache directory.
     */
    public BitmapUtils(Context context) {
    }

    public void display(final ImageView view, final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap cached = CACHE.get(url);
        synchronized (PENDING) {
            if (cached != null) {
                PENDING.remove(view);
            } else {
                PENDING.put(view, url);
            }
        }
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        LOADERS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                CACHE.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            if (!url.equals(PENDING.get(view))) {
                                return;
                            }
                            PENDING.remove(view);
                        }
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
