/*
 * Loads URLs into one registered WebView through a process-wide singleton, and injects JavaScript
 * callbacks into the page. initLoadWeb must run first, because loadData(url), loadDataRunable and
 * every JavaScript method use the WebView, Context and failure callback it stores. Loading depends
 * on BrowseUtils.canBrowse and on the static isNetworkInterrupt and errorUrl pair, which
 * MainFragment's page callbacks set and clear. When browsing is not possible, it registers the
 * network state receiver and calls the failure callback.
 */
package com.belranix.android.main.business.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.belranix.android.common.config.Env;
import com.belranix.android.main.broadcast.NetWorkStateChangeReceiver;
import com.belranix.android.utils.BrowseUtils;

/**
 * 专门用于网页加载数据的类(便于各个地方调用) (用getSingleton().initLoadWeb()设置需要加载的Webview视图以及Context信息)
 */
public class LoadWeb {

    /**
     * Shared with page callbacks: onPageError sets it and a later successful onPageFinished clears
     * it. While it is true, loadData ignores the given url and can only reload.
     */
    public static boolean isNetworkInterrupt = false;//false网络正常，true网络不正常
    /**
     * onPageStarted resets it to empty. loadData reloads only while it holds non-blank text.
     */
    public static String errorUrl = "";//请求失败的时候的url，如果自己有自己的url请记住设置这里的errorUrl = yourUrl,以便网络恢复后进行加载

    /**
     * Eagerly created single instance; each initLoadWeb call overwrites its WebView, Context and
     * callback.
     */
    private static final LoadWeb LOAD_WEB = new LoadWeb();

    private LoadWeb() {
    }

    public static LoadWeb getSingleton() {
        return LOAD_WEB;
    }

    private Context context = null;
    /**
     * Null until initLoadWeb; loadDataRunable and the JavaScript methods dereference it directly.
     */
    private WebView mWebView = null;
    private WebviewLoadPageLayout webviewLoadPageLayout;

    /**
     * 需要处理的URL
     */
    private String mainUrl = null;//主页URL地址
    private String paySuccessCallBackUrl = null;//支付完成 回调 URL地址

    public void setPaySuccessCallBackUrl(String paySuccessCallBackUrl) {
        this.paySuccessCallBackUrl = paySuccessCallBackUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getPaySuccessCallBackUrl() {
        return paySuccessCallBackUrl;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    /**
     * 设置需要加载的WebView、Context以及加载异常的回调
     *
     * @param context
     * @param mWebView
     * @param webviewLoadPageLayout
     */
    public void initLoadWeb(Context context, WebView mWebView, WebviewLoadPageLayout webviewLoadPageLayout) {
        this.context = context;
        this.mWebView = mWebView;
        this.webviewLoadPageLayout = webviewLoadPageLayout;
    }


    /**
     * 加载网页(判断是否需要重新加载)
     *
     * @param url
     */
    public boolean loadData(String url) {
        return loadData(context, mWebView, url);
    }

    /**
     * 通过WebView的消息队列加载网页(判断是否需要重新加载)
     *
     * @param url
     */
    public void loadDataRunable(final String url) {
        // View.post queues the load on the WebView's UI thread, so callers on other threads can
        // use this.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                loadData(url);
            }
        });
    }

    /**
     * webview加载页面异常的回调接口
     */
    public interface WebviewLoadPageLayout {
        public void loadPageException();
    }

    /**
     * 加载网页(判断是否需要重新加载)
     *
     * @param url
     */
    public boolean loadData(Context context, WebView mWebView, String url) {
        Log.d("测试者:加载的url", url);
        // Both branches of the inner check return true, including the case where nothing is loaded
        // or reloaded.
        if (BrowseUtils.canBrowse(context)) {
            if (!isNetworkInterrupt) {
                mWebView.loadUrl(url);
            } else if (isNetworkInterrupt) {
                // The WebView reloads its current page, not the url argument; for example,
                // errorUrl "  " trims to empty, so no reload happens.
                if (!"".equals(errorUrl.trim()) && !TextUtils.isEmpty(errorUrl)) {
                    mWebView.reload();
                }
            }
            return true;
        } else {
            // The receiver is registered with the application-wide Env.context, not the stored
            // context. The returned false tells callers nothing was requested.
            NetWorkStateChangeReceiver.registerNetWorkStateChangeReceiver(Env.context);
            webviewLoadPageLayout.loadPageException();
            return false;
        }
    }

    /**
     * 转义放入JS单引号字符串中的内容
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not escaped again; for example, it's\ becomes it\'s\\. A null value stays null and is
        // concatenated as the text null.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * JS处理头像上传
     */
    public void handleUploadAvatarSuccessJS(String avatorUrl, String headImagePath) {
        // Both values sit inside single-quoted JS literals, so each passes through escapeJs.
        mWebView.loadUrl("javascript:UploadAvatorCallSuccess('" + escapeJs(avatorUrl) + "','" + escapeJs(headImagePath) + "')");
    }

    /**
     * JS处理百度定位，返回当前位置城市和经纬度
     */
    public void handleBaiduLocationSuccessJS(String city, double latitude, double longitude) {
        // The coordinates are written unquoted, so JS receives numbers; for example, 31.2 and
        // 121.5 give locationCallback('city',31.2,121.5).
        mWebView.loadUrl("javascript:locationCallback('" + escapeJs(city) + "'," + String.valueOf(latitude) + "," + String.valueOf(longitude) + ")");
    }

    /**
     * JS处理百度定位用户选择，返回用户当前位置城市，详细位置，经纬度，详细编号
     */
    public void handleBaiduLocationUserChooseSuccessJS(String city, String detailLocation, double latitude, double longitude, String detailLocationNumber) {
        // Three strings are quoted and escaped; the two coordinates go in between as bare numbers,
        // in this argument order.
        mWebView.loadUrl("javascript:userChooseLocationCallback('" + escapeJs(city) + "','" + escapeJs(detailLocation) + "'," + String.valueOf(latitude) + "," + String.valueOf(longitude) + ",'" + escapeJs(detailLocationNumber) + "')");
    }

}
