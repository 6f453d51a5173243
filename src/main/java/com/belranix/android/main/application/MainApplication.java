/*
 * Sets up process-wide state once at startup. It fills Env with the run flag, the context, OS,
 * screen and package version data, and loads update and account settings. It then initializes the
 * map SDK, crash reporting, and the image picker and clipper libraries. It builds the shared
 * OkHttp client, with an in-memory cookie jar and 10-second connect and read timeouts, and
 * registers it before the pay parameter request that may follow. The bottom tab URL list is filled
 * on a background thread after a delay, so Env.BOTTOM_BAR_URL_LIST can still be null while the
 * first screens run.
 */
package com.belranix.android.main.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tianrun.multiimageselectorlovetuzitong.MultiImageSelectorCommonConfig;
import com.tianrun.multiimageselectorlovetuzitong.utils.FileUtils;
import com.tianrun.zhanghongyangclipimageupgrade.UpgradeClipConfig;
import com.tianrun.zhanghongyangclipimageupgrade.UpgradeClipImageActivity;
import com.belranix.android.common.account.AccountConfig;
import com.belranix.android.common.config.Env;
import com.belranix.android.common.config.Interface;
import com.belranix.android.common.config.UpdateConfig;
import com.belranix.android.customweb.okhttp.OkHttpUtils;

import com.belranix.android.customwidget.webview.WebViewCookie;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.main.business.pay.PayOperation;
import com.belranix.android.utils.AppUtils;
import com.belranix.android.utils.DisplayUtils;
import com.belranix.android.utils.NetworkUtils;
import com.belranix.android.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 功能:程序全局的application
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 应用程序进入running状态
        Env.IS_APP_RUNNING = true;
        // Env.context holds the Application object itself, which lives as long as the process.
        Env.context = this;
        // 配置参数
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.updateAppCfg(this);
        //配置本地化的账号信息参数
        AccountConfig accountConfig = new AccountConfig();
        accountConfig.initAccountConfig(this);
        //获取安卓系统的版本号
        Env.OS_VERSION = AppUtils.getOsVersion();
        //获取安卓系统的SDK版本
        Env.OS_SDK_VERSION = AppUtils.getSDKVersion();
        //获取屏幕的宽度
        Env.SCREEN_WIDTH = DisplayUtils.getScreenW(getApplicationContext());
        //获取屏幕的高度
        Env.SCREEN_HEIGHT = DisplayUtils.getScreenH(getApplicationContext());
        //获取手机应用的版本有关信息
        getAppVersionInfo();
        //Android6.0以上版本的系统需要动态申请权限
        if (Build.VERSION_CODES.M <= Env.OS_SDK_VERSION) {
            // For example, SDK 23 (M) or higher sets the flag; on SDK 22 it keeps whatever value
            // Env gave it.
            Env.IS_REQUIRE_CHECK = true;
        }

        // 初始化百度地图
        SDKInitializer.initialize(getApplicationContext());
        // 设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // store cookies into memory
        CookieJar cookieJar = new CookieJar() {
            // Maps host name to cookie list, so a cookie set by one host is not sent to another
            // host, including its subdomains.
            private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Cookies are kept in memory only and keyed by host alone. A new cookie replaces
                // the stored one of the same name, domain and path; the others stay; expired ones go.
                List<Cookie> stored = new ArrayList<>();
                List<Cookie> old = cookieStore.get(url.host());
                // A host seen for the first time has no entry, so an empty list is looped over and
                // nothing old is kept.
                for (Cookie cookie : old != null ? old : new ArrayList<Cookie>()) {
                    boolean replaced = false;
                    for (Cookie newCookie : cookies) {
                        // The |= sets replaced if any incoming cookie matches on all three of
                        // name, domain and path. For example, an old "sid" on path "/" is dropped
                        // when a new "sid" on "/" arrives, but kept if the new one is on "/api".
                        replaced |= newCookie.name().equals(cookie.name()) && newCookie.domain().equals(cookie.domain())
                                && newCookie.path().equals(cookie.path());
                    }
                    if (!replaced) {
                        stored.add(cookie);
                    }
                }
                for (Cookie newCookie : cookies) {
                    // Only incoming cookies are checked against the clock. A kept old cookie stays
                    // even past its expiry. A new cookie whose expiry is already past still
                    // removes its stored match in the loop above, so the pair disappears.
                    if (newCookie.expiresAt() > System.currentTimeMillis()) {
                        stored.add(newCookie);
                    }
                }
                // The rebuilt list replaces the host's whole entry.
                cookieStore.put(url.host(), stored);
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = cookieStore.get(url.host());
                // Returns the stored list instance for a known host, and a fresh empty list for an
                // unknown one.
                return cookies != null ? cookies : new ArrayList<>();
            }
        };

        // okhttp
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);


        // 第三方包Bugly的接入
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Allows Bugly Beta upgrade prompts to be shown on MyActivity.
        Beta.canShowUpgradeActs.add(MyActivity.class);


        // With no network at startup, pay parameters are not requested here at all.
        if (NetworkUtils.isNetworkAvailable(this)) {
            //如果是加载过本地化文件,则不需要再次初始化 全局支付参数
            if (!Env.IS_DOWNLOAD_PAY_PARAMETER) {
                PayOperation.getSingleton().initAllPayParameter();
            }
        }

        //图片裁剪功能的初始化
        UpgradeClipConfig.setClipImageDirs(Env.CLIP_IMAGE_DIR);

        //多图片裁剪功能的初始化
        MultiImageSelectorCommonConfig.setCameraImageDirs(Env.CAMERA_IMAGE_DIR);
        MultiImageSelectorCommonConfig.setJumpNextActivityClass(UpgradeClipImageActivity.class);
        //初始化创建保存的目录
        FileUtils.createImageDir(this,Env.CAMERA_IMAGE_DIR);
        //获取已经安装的包信息
        PackageUtil.initInstalledPackages(this);
        //初始化下面5个tab的url地址,方面返回按钮的控制
        initBottomTabBarUrlSet();

        //初始化cookie
        WebViewCookie.USER_COOKIE = new WebViewCookie().getCookie(Interface.MAIN_URL+ Interface.USERCENTER_URL);

    }

    /**
     * 获取应用版本等信息
     */
    private void getAppVersionInfo() {
        try {
            // Asks the package manager for this app's own package. If the lookup fails, the Env
            // version fields keep their earlier values.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            //手机包信息的包名
            Env.PACKAGE_NAME = packageInfo.packageName;
            //手机包信息的Code
            Env.VERSION_CODE = packageInfo.versionCode;
            //手机包信息的Name
            Env.VERSION_NAME = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取底部的5个栏目头URL地址
     */
    private void initBottomTabBarUrlSet() {
        // The list is built only once per process. It stays null for about five seconds after
        // startup, because the worker thread sleeps before filling it, and is set once it is full.
        if (null == Env.BOTTOM_BAR_URL_LIST){
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupt only cuts the wait short; the list is still built
                        // afterwards.
                        Thread.sleep(5*1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 先在本地填好, 再交给Env, 读的一方不会看到填了一半的列表
                    ArrayList<String> bottomBarUrlList = new ArrayList<String>();
                    // Both checks are needed. isEmpty rejects "", and trim catches whitespace-only
                    // values such as "  ". Tabs keep their order with blanks skipped; for example,
                    // if tab 2 is blank the list holds 4 URLs and tab 3's URL is at index 1.
                    if(!Interface.BOTTOM_TAB_1_URL.isEmpty() && !"".equals(Interface.BOTTOM_TAB_1_URL.trim())){
                        bottomBarUrlList.add(Interface.BOTTOM_TAB_1_URL);
                    }
                    if(!Interface.BOTTOM_TAB_2_URL.isEmpty() && !"".equals(Interface.BOTTOM_TAB_2_URL.trim())){
                        bottomBarUrlList.add(Interface.BOTTOM_TAB_2_URL);
                    }
                    if(!Interface.BOTTOM_TAB_3_URL.isEmpty() && !"".equals(Interface.BOTTOM_TAB_3_URL.trim())){
                        bottomBarUrlList.add(Interface.BOTTOM_TAB_3_URL);
                    }
                    if(!Interface.BOTTOM_TAB_4_URL.isEmpty() && !"".equals(Interface.BOTTOM_TAB_4_URL.trim())){
                        bottomBarUrlList.add(Interface.BOTTOM_TAB_4_URL);
                    }
                    if(!Interface.BOTTOM_TAB_5_URL.isEmpty() && !"".equals(Interface.BOTTOM_TAB_5_URL.trim())){
                        bottomBarUrlList.add(Interface.BOTTOM_TAB_5_URL);
                    }
                    // A single reference write hands over the finished list, and the field is
                    // assigned nowhere else in this class.
                    Env.BOTTOM_BAR_URL_LIST = bottomBarUrlList;
                }
            });
            // 启动线程
            thread.start();
        }

    }


}
