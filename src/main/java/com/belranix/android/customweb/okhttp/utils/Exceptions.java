/*
 * Formats a message with String.format and always throws it as an IllegalArgumentException.
 */
package com.belranix.android.customweb.okhttp.utils;

/**
 *功能描述：抛出参数不合法异常
 **/

public class Exceptions {
    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
