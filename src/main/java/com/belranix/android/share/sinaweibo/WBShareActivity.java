/*
 * Turns a share request carried in intent extras into a Weibo share call and reports the outcome
 * with toasts. onCreate copies the extras into static fields through getExtra, obtains the share
 * API, and calls sendMessage. sendMessage picks a multi-message or single-message request from
 * mShareType and the installed client's API level, and the get*Obj builders read the static fields
 * to fill the message. When Weibo returns, onNewIntent hands the intent to the SDK, which calls
 * onResponse. The activity then finishes whether or not the SDK accepted the intent.
 */
package com.belranix.android.share.sinaweibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.belranix.android.R;
import com.belranix.android.common.config.Env;

/**
 * Reads share options from intent extras, sends one request to Weibo in its first onCreate, and
 * finishes once a response arrives through onNewIntent.
 */
public class WBShareActivity extends Activity implements
		IWeiboHandler.Response, View.OnClickListener {

	/**
	 * Selects the send path in sendMessage: SHARE_CLIENT checks the installed client's API level
	 * first, while SHARE_ALL_IN_ONE always sends a multi-message with authorization info.
	 */
	public static final String KEY_SHARE_TYPE = "key_share_type";
	public static final int SHARE_CLIENT = 1;
	public static final int SHARE_ALL_IN_ONE = 2;

	/**
	 * Intent extra keys for the per-type include flags that getExtra reads.
	 */
	public static String shareText = "shareText";
	public static String shareImage = "shareImage";
	public static String shareWebPage = "shareWebPage";
	public static String shareMusic = "shareMusic";
	public static String shareVideo = "shareVideo";
	public static String shareVoice = "shareVoice";


	/**
	 * Intent extra keys for the text, link, page title, page description and image resource id.
	 */
	public static String shareTextStr = "shareTextStr";
	public static String shareWebPageStr = "shareWebPageStr";
	public static String sharepageTitleStr = "sharepageTitleStr";
	public static String sharepageDescriptionStr = "sharepageDescriptionStr";
	public static String shareImageResourceStr = "shareImageResourceStr";

	/**
	 * These are static, so every instance shares them, and each onCreate overwrites them through
	 * getExtra.
	 */
	public static boolean isShareText;
	public static boolean isShareImage;
	public static boolean isShareWebPage;
	public static boolean isShareMusic;
	public static boolean isShareVideo;
	public static boolean isShareVoice;

	public static String shareTextSummary = "";
	public static String sharepageTitle = "";
	public static String sharepageDescription = "";
	public static String shareWebPageUrl = "";
	/**
	 * Holds -1 until getExtra runs, which sets it to 1 when the extra is absent; the image and
	 * thumbnail decoders use this id.
	 */
	public static int shareImageResource = -1;

	private static final String TAG = "WBShareActivity";

	/** 微博分享接口实例 **/
	private IWeiboShareAPI mWeiboShareAPI = null;

	/**
	 * Stays SHARE_CLIENT when the intent omits KEY_SHARE_TYPE.
	 */
	private int mShareType = SHARE_CLIENT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		mShareType = intent.getIntExtra(KEY_SHARE_TYPE, SHARE_CLIENT);

		// Must run before sendMessage, because the message builders read the static fields it
		// fills.
		getExtra();

		// Reuses a shared API instance from Env when one exists. Otherwise it creates and
		// registers one for this activity only, since the new instance is not written back to Env.
		mWeiboShareAPI = Env.WEIBO_SHARE_API;
		if (mWeiboShareAPI == null) {
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
					Constants.APP_KEY);
			mWeiboShareAPI.registerApp();
		}

		// On recreation the current intent goes to the SDK, so a returned share result reaches
		// onResponse; the share was sent before and is not sent again.
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		} else {
			sendMessage(isShareText, isShareImage, isShareWebPage, isShareMusic,
					isShareVideo, isShareVoice);
		}

	}

	public void getExtra() {

		// When the flags are absent, text and web page default to on and everything else to off;
		// absent strings become null.
		isShareText = getIntent().getBooleanExtra(shareText, true);
		isShareImage = getIntent().getBooleanExtra(shareImage, false);
		isShareWebPage = getIntent().getBooleanExtra(shareWebPage, true);
		isShareMusic = getIntent().getBooleanExtra(shareMusic, false);
		isShareVideo = getIntent().getBooleanExtra(shareVideo, false);
		isShareVoice = getIntent().getBooleanExtra(shareVoice, false);

		shareTextSummary = getIntent().getStringExtra(shareTextStr);
		shareWebPageUrl = getIntent().getStringExtra(shareWebPageStr);
		sharepageTitle = getIntent().getStringExtra(sharepageTitleStr);
		sharepageDescription = getIntent().getStringExtra(
				sharepageDescriptionStr);
		shareImageResource = getIntent().getIntExtra(shareImageResourceStr, 1);

	}

	/**
	 * @see {@link Activity#onNewIntent}
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，返回 true，并调用
		// {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
		if (mWeiboShareAPI.handleWeiboResponse(intent, this)) {
			finish();
		} else {
			Toast.makeText(this,
					getString(R.string.weibosdk_demo_toast_share_failed),
					Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 接收微博客户端返回的分享结果。
	 * 
	 * @see {@link IWeiboHandler.Response#onResponse}
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Code 1 shows the cancel toast and code 2 the failure toast with the SDK message; any
		// other code shows nothing.
		switch (baseResp.errCode) {
		case 1:
			// 用户取消分享
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled,
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			// 分享失败
			Toast.makeText(
					this,
					getString(R.string.weibosdk_demo_toast_share_failed)
							+ "Error Message: " + baseResp.errMsg,
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}

	}

	private void sendMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {
		// On the client path, an unsupported client gets a hint toast and no request is sent. API
		// level 10351 or higher sends a multi-message and lower levels send a single message. For
		// example, level 10350 goes to sendSingleMessage, which has no voice parameter, so the
		// voice flag is dropped.
		if (mShareType == SHARE_CLIENT) {
			if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
				int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
				// 较新的微博客户端支持多消息分享
				if (supportApi >= 10351) {
					sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic,
							hasVideo, hasVoice);
				} else {
					sendSingleMessage(hasText, hasImage, hasWebpage, hasMusic,
							hasVideo);
				}
			} else {
				Toast.makeText(this,
						R.string.weibosdk_demo_not_support_api_hint,
						Toast.LENGTH_SHORT).show();
			}
		} else if (mShareType == SHARE_ALL_IN_ONE) {
			// The all-in-one path skips the client support checks and always builds a
			// multi-message.
			sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo,
					hasVoice);
		}
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 		
	 * @see {@link #sendSingleMessage}
	 */

	private void sendMultiMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo,
			boolean hasVoice) {

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// Text and image have their own slots, so both can be sent alongside one media object.
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}

		if (hasImage) {
			weiboMessage.imageObject = getImageObj();
		}

		// 用户可以分享其它媒体资源（网页、音乐、视频、声音中的一种）
		if (hasWebpage) {
			// All four media types share mediaObject, so later flags overwrite earlier ones: with
			// web page and video both on, the video object is sent.
			weiboMessage.mediaObject = getWebpageObj();
		}
		if (hasMusic) {
			weiboMessage.mediaObject = getMusicObj();
		}
		if (hasVideo) {
			weiboMessage.mediaObject = getVideoObj();
		}
		if (hasVoice) {
			weiboMessage.mediaObject = getVoiceObj();
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		if (mShareType == SHARE_CLIENT) {
			// 3. 发送请求消息到微博，唤起微博分享界面
			mWeiboShareAPI.sendRequest(this, request);
		} else if (mShareType == SHARE_ALL_IN_ONE) {
			// The all-in-one path sends with app credentials from Constants and the stored access
			// token, or with an empty token when none has been saved.
			AuthInfo authInfo = new AuthInfo(this, Constants.APP_KEY,
					Constants.REDIRECT_URL, Constants.SCOPE);
			Oauth2AccessToken accessToken = AccessTokenKeeper
					.readAccessToken(getApplicationContext());
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			mWeiboShareAPI.sendRequest(this, request, authInfo, token,
					new WeiboAuthListener() {

						@Override
						public void onWeiboException(WeiboException e) {
						}

						@Override
						public void onComplete(Bundle bundle) {
							// A successful authorization parses the returned bundle into a token
							// and saves it, so the next all-in-one share reads it through
							// readAccessToken.
							Oauth2AccessToken newToken = Oauth2AccessToken
									.parseAccessToken(bundle);
							AccessTokenKeeper.writeAccessToken(
									getApplicationContext(), newToken);
						}

						@Override
						public void onCancel() {
						}
					});
		}

	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 * @see {@link #sendMultiMessage} 
	 */
	private void sendSingleMessage(boolean hasText, boolean hasImage,
			boolean hasWebpage, boolean hasMusic, boolean hasVideo) {

		// 1. 初始化微博的分享消息
		// 用户可以分享文本、图片、网页、音乐、视频中的一种
		WeiboMessage weiboMessage = new WeiboMessage();
		// A single message carries one media object, so the last true flag in the order text,
		// image, web page, music, video wins. For example, with text, image and web page on, only
		// the web page is sent.
		if (hasText) {
			weiboMessage.mediaObject = getTextObj();
		}
		if (hasImage) {
			weiboMessage.mediaObject = getImageObj();
		}
		if (hasWebpage) {
			weiboMessage.mediaObject = getWebpageObj();
		}
		if (hasMusic) {
			weiboMessage.mediaObject = getMusicObj();
		}
		if (hasVideo) {
			weiboMessage.mediaObject = getVideoObj();
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(this, request);
	}

	/**
	 * 创建文本消息对象。
	 * 
	 * @return 文本消息对象。
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		// The text comes from the intent's text extra, so it is null when that extra was absent.
		textObject.text = shareTextSummary;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 * 
	 * @return 图片消息对象。
	 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		// The image is decoded from the resource id carried in the intent, not from a URL.
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				WBShareActivity.shareImageResource);
		imageObject.setImageObject(bitmap);
		return imageObject;
	}

	/**
	 * 创建多媒体（网页）消息对象。
	 * 
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID identifies each web page object.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = sharepageTitle;
		mediaObject.description = sharepageDescription;
		// The thumbnail is decoded from the same resource id as the image object.
		mediaObject.setThumbImage(BitmapFactory.decodeResource(
				this.getResources(), WBShareActivity.shareImageResource));
		mediaObject.actionUrl = shareWebPageUrl;
		mediaObject.defaultText = "";
		return mediaObject;
	}

	private MusicObject getMusicObj() {
		// 创建媒体消息
		MusicObject musicObject = new MusicObject();
		return musicObject;
	}

	private VideoObject getVideoObj() {
		// 创建媒体消息
		VideoObject videoObject = new VideoObject();
		return videoObject;
	}

	private VoiceObject getVoiceObj() {
		// 创建媒体消息
		VoiceObject voiceObject = new VoiceObject();
		return voiceObject;
	}

}
