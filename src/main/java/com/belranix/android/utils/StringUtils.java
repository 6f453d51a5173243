/*
 * Splits strings into HashMaps of keys and values. A null input gives null rather than an empty
 * map.
 */
package com.belranix.android.utils;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {
    /**
     * 按entrySeparator分成多项,每项在第一个keyValueSeparator处分为key和value;没有分隔符的项跳过
     */
    public static HashMap<String, String> transStringToMap(String str, String entrySeparator, String keyValueSeparator) {
        if (str == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // Pattern.quote makes the separator literal, so "|" or "." split as plain text. split
        // drops trailing empty entries.
        for (String entry : str.split(Pattern.quote(entrySeparator))) {
            entry = entry.trim();
            int index = entry.indexOf(keyValueSeparator);
            if (index < 0) {
                continue;
            }
            // Keys are trimmed but values keep their leading spaces, and a later duplicate key
            // replaces an earlier one. With ";" and "=", "a=1; b = 2" gives a to "1" and b to "
            // 2".
            map.put(entry.substring(0, index).trim(), entry.substring(index + keyValueSeparator.length()));
        }
        return map;
    }

    /**
     * 在第一个separator处分为一个键值对;没有分隔符返回null
     */
    public static HashMap<String, String> transStringToSingleMap(String str, String separator) {
        if (str == null) {
            return null;
        }
        // Nothing is trimmed here, unlike transStringToMap.
        int index = str.indexOf(separator);
        if (index < 0) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // Only the first separator splits: "k=v=w" gives key k and value v=w.
        map.put(str.substring(0, index), str.substring(index + separator.length()));
        return map;
    }
}
