/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served here and must not reach an ad network: a banner
 * that never has an ad to show and says so to its listener.
 */
package com.qq.e.ads.banner;

/** Size of a banner ad. */
public enum ADSize {
    BANNER
}
