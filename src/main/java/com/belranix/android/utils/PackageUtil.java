/*
 * Caches the names of installed packages in a static set, so lookups do not call the package
 * manager. isInstalled reports false for every name until initInstalledPackages has run.
 */
package com.belranix.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 已安装应用包工具类
 */
public class PackageUtil {
    private static final Set<String> installedPackages = new HashSet<String>();

    /**
     * 缓存已安装的包名
     */
    public static void initInstalledPackages(Context context) {
        // The list is fetched outside the lock, so other threads can keep querying the old set
        // meanwhile.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        synchronized (installedPackages) {
            // Clearing and refilling happen under one lock, so a reader sees either the full old
            // set or the full new one.
            installedPackages.clear();
            for (PackageInfo info : packages) {
                installedPackages.add(info.packageName);
            }
        }
    }

    /**
     * 是否已安装(需先调用initInstalledPackages)
     */
    public static boolean isInstalled(String packageName) {
        synchronized (installedPackages) {
            return installedPackages.contains(packageName);
        }
    }
}
