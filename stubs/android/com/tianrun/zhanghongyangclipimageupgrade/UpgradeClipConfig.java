// Stand-in for the image clip library (com.tianrun.zhanghongyangclipimageupgrade): 裁剪配置和结果
package com.tianrun.zhanghongyangclipimageupgrade;

public class UpgradeClipConfig {

    // 裁剪图片的保存目录
    public static String clipImageDirs;
    // 裁剪界面保存的图片路径，保存之前为null
    public static String clipImagePath;

    public static void setClipImageDirs(String dirs) {
        clipImageDirs = dirs;
    }
}
