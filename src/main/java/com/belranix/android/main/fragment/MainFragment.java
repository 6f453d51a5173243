/*
 * Hosts the activity's page in a WebView. It configures the view through InitWebView, registers
 * itself as the page listener, and binds the LoadWeb singleton to this WebView with loadException
 * as its failure callback, then loads the first page. The host must be a MyActivity, whose
 * targetUrl, mainUrl and paySuccessCallBackUrl decide what loads. onPageError records errorUrl,
 * sets LoadWeb.isNetworkInterrupt and registers the network state receiver. A later successful
 * onPageFinished unregisters the receiver and clears the flag. loadPage and loadException switch
 * between the WebView and the exception view.
 */
package com.belranix.android.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belranix.android.R;
import com.belranix.android.common.config.Env;
import com.belranix.android.customwidget.webview.WebViewEx;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.main.broadcast.NetWorkStateChangeReceiver;
import com.belranix.android.main.business.web.LoadWeb;
import com.belranix.android.main.fragment.init.InitWebView;
import com.belranix.android.main.jsinvoke.MyActivityJsInvoke;

/**
 * Fragement
 */
public class MainFragment extends Fragment implements WebViewEx.Listener {

    /**
     * Static, so other classes can reach the WebView of the most recently created view, which
     * replaces any earlier one.
     */
    public static WebViewEx mWebView;
    public MyActivity activity;
    public Context context;
    private ProgressBar progressBar;//加载中进度条
    private LinearLayout exceptionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (MyActivity) getActivity();
        context = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with a null root, so layout parameters from the container are not applied.
        View mView = inflater.inflate(R.layout.fragment_main, null);
        initView(mView);
        // Must follow initView, which assigns the WebView that LoadWeb is given here.
        initLoadWeb();
        // A null or blank target falls back to mainUrl; for example, "  " trims to empty and loads
        // the main page.
        if (activity.targetUrl != null) {
            if (activity.targetUrl.trim().isEmpty() || "".equals(activity.targetUrl.trim())) {
                // 空白的目标地址打开主页
                LoadWeb.getSingleton().loadData(activity.mainUrl);
            } else {
                LoadWeb.getSingleton().loadData(activity.targetUrl);
            }
        } else {
            LoadWeb.getSingleton().loadData(activity.mainUrl);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d("测试者:", "MainFragment被销毁了");
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Log.d("测试者:", "MainFragmenty恢复了");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 初始化View
     *
     * @param mView
     */
    public void initView(View mView) {
        progressBar = mView.findViewById(R.id.loading_progress);
        exceptionView = mView.findViewById(R.id.exceptionView);
        mWebView = mView.findViewById(R.id.webview);
        // The activity's progress bar, not this fragment's loading_progress, is passed to the
        // WebView setup.
        InitWebView.getInstance().setParam(mWebView, context, activity.mProgressBar);
        InitWebView.getInstance().init();
        // Both the activity and this fragment are passed; this fragment's overrides below handle
        // page events.
        mWebView.setListener(activity, this);
        // Page scripts reach MyActivityJsInvoke through the global object named jsInvoke.
        mWebView.addJavascriptInterface(new MyActivityJsInvoke(activity), "jsInvoke");
    }

    /**
     * 初始化用于加载webview数据的类
     */
    private void initLoadWeb() {
        // Overwrites any WebView and callback previously held by the shared singleton.
        LoadWeb.getSingleton().initLoadWeb(context, mWebView, new LoadWeb.WebviewLoadPageLayout() {
            @Override
            public void loadPageException() {
                loadException();
            }
        });
        LoadWeb.getSingleton().setMainUrl(activity.mainUrl);
        LoadWeb.getSingleton().setPaySuccessCallBackUrl(activity.paySuccessCallBackUrl);
    }

    /**
     * 加载页面(需要进行的处理)
     */
    public void loadPage() {
        mWebView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        exceptionView.setVisibility(View.GONE);
    }

    /**
     * 加载页面异常
     */
    public void loadException() {
        mWebView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        exceptionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        activity.isLoadingWebPage = true;
        // Clears the recorded failure, so while isNetworkInterrupt stays true, loadData neither
        // loads nor reloads until another error records a url.
        LoadWeb.errorUrl = "";
        if (activity == null) {
            return;
        }
        if (url == null) {
            return;
        }
        // The activity's bar is shown fully opaque, and the new url drives changeToolbarLayout.
        activity.mProgressBar.setVisibility(View.VISIBLE);
        activity.mProgressBar.setAlpha(1.0F);
        activity.currentPageUrl = url;
        activity.changeToolbarLayout();
        loadPage();

    }

    @Override
    @SuppressLint("NewApi")
    public void onPageFinished(String url) {
        activity.isLoadingWebPage = false;
        // Only this fragment's own loading bar is hidden here; the activity's bar is left as it
        // is.
        progressBar.setVisibility(View.GONE);

        activity.changeToolbarLayout();
        // 加载失败的页面也会结束: 那时留着广播, 网络恢复后重新加载
        if (url != null && url.equals(LoadWeb.errorUrl)) {
            return;
        }
        // Reached only for pages other than the recorded failing url, so a successful load ends
        // the wait for the network.
        NetWorkStateChangeReceiver.unregisterNetWorkStateChangeReceiver(Env.context);

        if (LoadWeb.isNetworkInterrupt) {
            LoadWeb.isNetworkInterrupt = false;
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Recording the url makes the matching onPageFinished return early and gives loadData a
        // non-blank errorUrl for its reload.
        LoadWeb.errorUrl = failingUrl;
        LoadWeb.isNetworkInterrupt = true;
        NetWorkStateChangeReceiver.registerNetWorkStateChangeReceiver(Env.context);
        loadException();
    }

    @Override
    public void onPageError(WebView view, WebResourceRequest request, WebResourceError error) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, String contentDescription, long contentLength) {
        // Uses the url's last path segment as the file name; for example, a url ending in
        // /files/report.pdf gives report.pdf.
        WebViewEx.handleDownload(Env.context, url, Uri.parse(url).getLastPathSegment());
    }
}
