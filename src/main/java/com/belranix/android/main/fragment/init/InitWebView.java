/*
 * A shared singleton that configures a WebView and ties a ProgressBar to its load progress.
 * setParam must be called before init, because init uses both stored views. The context argument
 * is not kept.
 */
package com.belranix.android.main.fragment.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 初始化WebView: 设置参数, 并让进度条跟随页面加载进度
 */
public class InitWebView {

    private static final InitWebView INIT_WEB_VIEW = new InitWebView();

    private InitWebView() {
    }

    public static InitWebView getInstance() {
        return INIT_WEB_VIEW;
    }

    /**
     * Held by the singleton, so the last setParam call decides which views every later init uses.
     */
    private WebView mWebView = null;
    private ProgressBar mProgressBar = null;

    public void setParam(WebView mWebView, Context context, ProgressBar mProgressBar) {
        this.mWebView = mWebView;
        this.mProgressBar = mProgressBar;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Called repeatedly with values from 0 to 100. The bar is hidden once the value
                // reaches 100 and is never shown again here, so a later page load keeps it hidden
                // unless other code shows it.
                mProgressBar.setProgress(newProgress);
                // 加载完成后隐藏进度条
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }
}
