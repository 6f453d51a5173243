/*
 * Extracts the last path segment of a URL string.
 */
package com.belranix.android.utils;

/**
 * Url工具类
 */
public class UrlTool {
    /**
     * url最后一段路径(去掉查询和锚点),如 http://h/a/b.png?x=1 得到 b.png
     */
    public static String getUrlFileName(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        // Both the query and the fragment are dropped, whichever comes first.
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = url.substring(0, end);
        // A URL ending in "/" gives an empty string. One with no "/" is returned whole up to the
        // query.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
