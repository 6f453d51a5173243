/*
 * Extends WebView so that one Listener receives page start, finish and error events, non-network
 * URLs and download requests. File chooser requests are handled here. The constructor installs its
 * own WebChromeClient. setWebChromeClient only stores the caller's client, and only progress
 * changes are forwarded to it. File selection starts an activity for result, so the host activity
 * must pass results to onActivityResult for the page's pending callback to get an answer. Every
 * URL that does not start with javascript: is loaded with an extra phone-type header.
 */
package com.belranix.android.customwidget.webview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belranix.android.common.CommonString;

import java.util.HashMap;
import java.util.Map;

/**
 * 扩展的WebView: 页面事件交给Listener, 处理网页文件选择、下载与返回, 载入页面时带上手机类型header
 */
public class WebViewEx extends WebView {

    // 网页文件上传的请求码
    public static final int REQUEST_CODE_FILE_PICKER = 51426;

    /**
     * setListener forwards each WebView event to one of these methods.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onPageError(WebView view, WebResourceRequest request, WebResourceError error);

        void onExternalPageRequest(String url);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, String contentDescription, long contentLength);
    }

    /**
     * Set by setListener. Until then, file chooser requests are refused.
     */
    private Activity activity = null;
    private WebChromeClient customWebChromeClient = null;
    /**
     * The page's pending chooser callback, or null when none is waiting.
     */
    private ValueCallback<Uri[]> filePathCallback = null;

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 文件选择由本类处理, 其余交给外部设置的WebChromeClient
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (customWebChromeClient != null) {
                    customWebChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                if (activity == null) {
                    return false;
                }
                // Answers any earlier pending callback with null, so that page does not wait
                // forever.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                // Returning true means this class now owns the callback until onActivityResult
                // answers it.
                activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_PICKER);
                return true;
            }
        });
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        customWebChromeClient = client;
    }

    /**
     * Replaces any previous WebViewClient and DownloadListener. listener must not be null, because
     * each callback calls it without a check.
     */
    public void setListener(Activity activity, final Listener listener) {
        this.activity = activity;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageError(errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // 主页面出错按旧接口回调, 子资源出错只通知
                if (request.isForMainFrame()) {
                    listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                } else {
                    listener.onPageError(view, request, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 非http(s)的地址交给外部处理
                if (!URLUtil.isNetworkUrl(url)) {
                    listener.onExternalPageRequest(url);
                    return true;
                }
                return false;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The file name is guessed from the URL, Content-Disposition and MIME type.
                // contentDisposition is also passed on unchanged as the fourth argument.
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentDisposition, contentLength);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // javascript: URLs run without the extra header.
        if (url.startsWith("javascript:")) {
            super.loadUrl(url);
            return;
        }
        // A new map for each load, so the header is added to this top-level request.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(CommonString.USERAGENT_PHONE_TYPE, CommonString.USERAGENT_PHONE_TYPE_NAME);
        super.loadUrl(url, headers);
    }

    /**
     * 网页文件选择的结果交给网页
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Ignores other request codes, and any result that arrives when no callback is pending.
        if (requestCode != REQUEST_CODE_FILE_PICKER || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            // Only one picked file is returned. A cancel or an empty result sends null, which
            // tells the page that nothing was chosen.
            result = new Uri[]{intent.getData()};
        }
        filePathCallback.onReceiveValue(result);
        // Cleared so that a later result cannot answer this callback a second time.
        filePathCallback = null;
    }

    /**
     * 能后退时后退并返回false, 否则返回true
     */
    public boolean onBackPressed() {
        // When false is returned, the caller should treat the back press as handled.
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /**
     * 用系统下载管理器下载文件到公共下载目录
     */
    public static boolean handleDownload(Context context, String fromUrl, String toFilename) {
        try {
            // Any exception, including one from parsing the URL or from enqueue, is logged and
            // returns false.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fromUrl));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, toFilename);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
