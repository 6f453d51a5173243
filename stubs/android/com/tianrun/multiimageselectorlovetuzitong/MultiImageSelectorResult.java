// Stand-in for the multi-image selector library (com.tianrun.multiimageselectorlovetuzitong): 选中的图片路径
package com.tianrun.multiimageselectorlovetuzitong;

import java.util.ArrayList;

public class MultiImageSelectorResult {

    // 选图界面填入的图片路径
    public static final ArrayList<String> multiSelectImagePathList = new ArrayList<>();

    public static ArrayList<String> getMultiSelectImagePathList() {
        return multiSelectImagePathList;
    }
}
