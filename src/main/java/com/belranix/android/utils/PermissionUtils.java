/*
 * Checks runtime permissions against the application context.
 */
package com.belranix.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查工具类
 */
public class PermissionUtils {
    private final Context context;

    public PermissionUtils(Context context) {
        // Keeps the application context, so this object holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 有任一权限未授予时返回true
     */
    public boolean judgePermissions(String... permissions) {
        // Returns at the first permission not granted. With no arguments the loop never runs and
        // the result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
