// Stand-in for the Baidu map SDK (com.baidu.mapapi): SDK entry; keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    // 供BitmapDescriptorFactory解码资源
    public static Context getContext() {
        return context;
    }
}
