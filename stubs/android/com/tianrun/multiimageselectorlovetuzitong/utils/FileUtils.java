// Stand-in for the multi-image selector library (com.tianrun.multiimageselectorlovetuzitong): 创建图片目录
package com.tianrun.multiimageselectorlovetuzitong.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 创建目录；相对路径放在应用的files目录下
     */
    public static File createImageDir(Context context, String dir) {
        File file = new File(dir);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), dir);
        }
        file.mkdirs();
        return file;
    }
}
