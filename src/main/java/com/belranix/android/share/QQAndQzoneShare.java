/*
 * Builds a QQ share request from a title, summary, link and image URL and sends it through the
 * Tencent SDK on a background thread. share casts the context to an Activity, creates a Tencent
 * instance and fills a Bundle with the stored fields. When the QZone type is requested it also
 * adds a flag that opens QZone, then doShareToQzone runs shareToQQ once on a single-thread
 * executor.
 */
package com.belranix.android.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QQAndQzoneShare {

	public static String shareToFriends = "shareToFriends";
	public static String shareToQZone = "shareToQZone";

	public Tencent mTencent;
	public Activity activity;

	public String qqtitle = "";
	public String summary = "";
	public String targetUrl = "";
	public String imageUrl = "";
	

	public QQAndQzoneShare(String qqTitle, String qqSummary, String qqTargetUrl,
			String qqImageUrl) {
		this.qqtitle = qqTitle;
		this.summary = qqSummary;
		this.targetUrl = qqTargetUrl;
		this.imageUrl = qqImageUrl;
	}

	public void share(Context context, String shareType) {

		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) context;

		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", this.qqtitle);
		params.putString("summary", this.summary);
		params.putString("targetUrl", this.targetUrl);
		params.putString("imageUrl", this.imageUrl);
		params.putString("appName", "WS+");

		// The strings are compared by reference, so only the shareToQZone constant itself adds the
		// flag; an equal string built elsewhere does not.
		if (shareType == QQAndQzoneShare.shareToQZone) {
			// 分享时自动打开QZone
			params.putInt("cflag", 1);
		}

		doShareToQzone(params);

	}
	
	private void doShareToQzone(final Bundle params) {
		final Activity act  = this.activity;
		ExecutorService es = Executors.newSingleThreadExecutor();
		es.execute(new Runnable() {
			@Override
			public void run() {
				mTencent.shareToQQ(act, params, new IUiListener() {

					@Override
					public void onError(UiError error) {
					}

					@Override
					public void onComplete(Object response) {
					}

					@Override
					public void onCancel() {
					}
				});
				
			}
		});
		// 分享跑完后线程随之结束
		es.shutdown();
	}
}
