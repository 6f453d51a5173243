/*
 * Reads the current screen width and height in pixels from the context's display metrics.
 */
package com.belranix.android.utils;

import android.content.Context;

/**
 * 屏幕显示工具类
 */
public class DisplayUtils {
    /**
     * 屏幕宽度(px)
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
