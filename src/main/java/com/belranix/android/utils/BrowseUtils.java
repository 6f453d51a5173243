/*
 * Reports whether a page can be loaded, which here means only that NetworkUtils sees a connected
 * network.
 */
package com.belranix.android.utils;

import android.content.Context;

/**
 * 浏览工具类
 */
public class BrowseUtils {
    /**
     * 有网络时WebView才能加载页面
     */
    public static boolean canBrowse(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
