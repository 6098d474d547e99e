/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served here and must not reach an ad network: a banner
 * that never has an ad to show and says so to its listener.
 */
package com.qq.e.ads.banner;

/** Told whether a banner got an ad. */
public abstract class AbstractBannerADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();
}
