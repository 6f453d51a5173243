// Stand-in for the multi-image selector library (com.tianrun.multiimageselectorlovetuzitong): 选图配置
package com.tianrun.multiimageselectorlovetuzitong;

public class MultiImageSelectorCommonConfig {

    // 拍照图片的保存目录
    public static String cameraImageDirs;
    // 选图之后跳转的界面
    public static Class<?> jumpNextActivityClass;

    public static void setCameraImageDirs(String dirs) {
        cameraImageDirs = dirs;
    }

    public static void setJumpNextActivityClass(Class<?> activityClass) {
        jumpNextActivityClass = activityClass;
    }
}
