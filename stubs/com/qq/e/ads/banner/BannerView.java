/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served here and must not reach an ad network: a banner
 * that never has an ad to show and says so to its listener.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** An empty banner: every load ends in onNoAD on the main thread, and nothing is shown. */
public class BannerView extends FrameLayout {

    /** The error code reported with onNoAD: no ad is available. */
    public static final int NO_AD = 501;

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /** How often a shown ad would be replaced; with no ad to show, nothing is reloaded. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(NO_AD);
                }
            }
        });
    }
}
