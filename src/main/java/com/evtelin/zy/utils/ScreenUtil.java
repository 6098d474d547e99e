/*
 * Reads screen width and converts dp to pixels from the context's display metrics.
 */
package com.evtelin.zy.utils;

import android.content.Context;

/**
 * Screen measures in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }
}
