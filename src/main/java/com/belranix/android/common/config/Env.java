/*
 * Holds process-wide state as public static fields that any code can read or overwrite, with no
 * locking. The only volatile field is the bottom-bar URL list. The image directory paths are
 * computed once, when the class loads, from the external storage root. CAMERA_IMAGE_DIR,
 * CLIP_IMAGE_DIR and DOWNLOAD_IMAGE_DIR therefore keep their first values if APP_DIR is changed
 * later.
 */
package com.belranix.android.common.config;

import android.content.Context;
import android.os.Environment;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;

/**
 * 程序运行时的全局状态
 */
public class Env {

    /**
     * Null until some startup code assigns it, so readers must check it before use.
     */
    public static Context context = null;
    // 应用程序是否在运行
    public static boolean IS_APP_RUNNING = false;
    // 是否需要动态检查权限
    public static boolean IS_REQUIRE_CHECK = false;
    // 返回键是否真正退出App(false:移到后台)
    public static boolean IS_REAL_EXIT = true;
    // 是否已下载支付参数
    public static boolean IS_DOWNLOAD_PAY_PARAMETER = false;
    // 是否已在线更新配置文件
    public static boolean IS_ONLINE_UPDATE_CONFIG_FILE = false;

    // 社会化分享所需App是否安装
    public static boolean IS_INSTALL_WECHAT = false;
    public static boolean IS_INSTALL_QQ = false;
    public static boolean IS_INSTALL_SINA_WEIBO = false;

    // 系统与应用信息
    public static String OS_VERSION = null;
    public static int OS_SDK_VERSION = 0;
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    public static String PACKAGE_NAME = null;
    public static int VERSION_CODE = 0;
    public static String VERSION_NAME = null;

    // 底部5个栏目的url地址
    public static volatile ArrayList<String> BOTTOM_BAR_URL_LIST = null;

    // 图片保存目录
    public static String APP_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "belranix";
    public static String CAMERA_IMAGE_DIR = APP_DIR + File.separator + "camera";
    public static String CLIP_IMAGE_DIR = APP_DIR + File.separator + "clip";
    public static String DOWNLOAD_IMAGE_DIR = APP_DIR + File.separator + "download";

    // 微信
    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Null until the WeChat API object is created elsewhere, so check it before use.
     */
    public static IWXAPI IWXAPI = null;
    // 新浪微博
    public static IWeiboShareAPI WEIBO_SHARE_API = null;

    // 访问令牌
    public static String token = null;
    // 前台Activity
    public static String topActivity = null;
}
