// Stand-in for Bugly (com.tencent.bugly): 升级弹窗允许出现的界面
package com.tencent.bugly.beta;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
}
