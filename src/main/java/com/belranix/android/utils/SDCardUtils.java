/*
 * Reports whether external storage is mounted read-write. A read-only mount gives false.
 */
package com.belranix.android.utils;

import android.os.Environment;

/**
 * SD卡工具类
 */
public class SDCardUtils {
    /**
     * SD卡是否已挂载
     */
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
