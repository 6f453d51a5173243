/*
 * Public fields let web screens and other code share the page title, current and target URLs,
 * loading state and a progress bar.
 */
package com.belranix.android.main.base;

import android.widget.ProgressBar;

/**
 * @功能说明: WebMainActivity的基类Activity
 */
public abstract class BaseWebActivity extends BaseActivity{

	public String webTitle = null;
	public String currentPageUrl = null;
	public boolean isLoadingWebPage = false;
	public String loadingWebPageStr = null;
	public ProgressBar mProgressBar = null;
	public String targetUrl = null;
}
