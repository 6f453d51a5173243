/*
 * Writes error logs under the OkHttp tag, but only while the debug flag is true.
 */
package com.belranix.android.customweb.okhttp.utils;

import android.util.Log;

public class L {

    private static boolean debug = false;

    public static void e(String msg) {
        if (debug) {
            Log.e("OkHttp", msg);
        }
    }

}
