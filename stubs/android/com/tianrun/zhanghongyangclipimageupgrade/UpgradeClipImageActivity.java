// Stand-in for the image clip library (com.tianrun.zhanghongyangclipimageupgrade): 裁剪界面
package com.tianrun.zhanghongyangclipimageupgrade;

import android.app.Activity;

public class UpgradeClipImageActivity extends Activity {
}
