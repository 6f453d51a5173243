/*
 * Reads the Android release string and the SDK API level from Build.VERSION.
 */
package com.belranix.android.utils;

import android.os.Build;

/**
 * 应用及系统信息工具类
 */
public class AppUtils {
    /**
     * 安卓系统版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 安卓系统SDK版本
     */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
