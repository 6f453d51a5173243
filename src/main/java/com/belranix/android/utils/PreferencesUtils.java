/*
 * Reads, writes and clears string values in named private SharedPreferences files. Every change is
 * saved with commit, which writes synchronously on the calling thread.
 */
package com.belranix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class PreferencesUtils {
    public static String getPreference(Context context, String fileName, String key, String defaultValue) {
        // defaultValue is returned when the key is absent.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setPreferences(Context context, String fileName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 清空整个文件
     */
    public static void clearPreference(Context context, String fileName) {
        // Removes every key in the file, including keys not written through this class.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
