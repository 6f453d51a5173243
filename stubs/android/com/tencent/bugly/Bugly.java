// Stand-in for Bugly (com.tencent.bugly): 不连外部服务器，只记下appId
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static String appId;

    public static void init(Context context, String appId, boolean debug) {
        Bugly.appId = appId;
    }
}
