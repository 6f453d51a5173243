/*
 * Each @JavascriptInterface method posts its work to the activity's UI thread with runOnUiThread,
 * because the work touches views and starts activities. The page passes its arguments as strings.
 * Most of them are handed on through static fields, namely UploadImageInfo,
 * BaiduMapSearchLocationActivity.callbackId and Env.IWXAPI, rather than through parameters.
 * Sharing and paying both call registerWeiXin first, which replaces Env.IWXAPI each time.
 */
package com.belranix.android.main.jsinvoke;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.belranix.android.R;
import com.belranix.android.common.config.Env;
import com.belranix.android.main.activity.BaiduMapSearchLocationActivity;
import com.belranix.android.main.activity.MyActivity;
import com.belranix.android.main.bean.PayBean;
import com.belranix.android.main.business.location.BaiduLocation;
import com.belranix.android.main.business.personinfo.DownloadImage;
import com.belranix.android.main.business.personinfo.UploadImage;
import com.belranix.android.main.business.personinfo.UploadImageInfo;
import com.belranix.android.share.QQAndQzoneShare;
import com.belranix.android.share.ShareUtils;
import com.belranix.android.share.sinaweibo.SinaWeiboShare;
import com.belranix.android.weixin.Util;
import com.belranix.android.weixin.WXPay;
import com.belranix.android.weixin.WeiXinApplication;
import com.belranix.android.weixin.WeiXinRegister;
import com.belranix.android.weixin.WeiXinScene;

/**
 * 网页调用本地功能的接口(注册名为jsInvoke), 网页的调用在其线程中到达, 都转到主线程处理
 */
public class MyActivityJsInvoke {

    /**
     * Used by every bridge method both as the UI-thread runner and as the Context.
     */
    public MyActivity activity;

    public MyActivityJsInvoke(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * 上传图片: 参数即UploadImageInfo的字段, selectMode为"1"时上传多张
     */
    @JavascriptInterface
    public void uploadImage(final String uploadUrl, final String canEditImage, final String callbackId, final String username,
                            final String selectCount, final String selectMode, final String state) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These are stored in static fields of UploadImageInfo, not passed to UploadImage,
                // so each call overwrites the values left by any earlier call.
                UploadImageInfo.UPLOAD_AVATAR_URL = uploadUrl;
                UploadImageInfo.CAN_EDIT_IMAGE = canEditImage;
                UploadImageInfo.CALLBACK_ID = callbackId;
                UploadImageInfo.username = username;
                UploadImageInfo.SELECT_COUNT = selectCount;
                UploadImageInfo.SELECT_MODE = selectMode;
                UploadImageInfo.STATE = state;
                // The callback shows the activity's upload dialog when UploadImage signals
                // uploadBefore.
                UploadImage uploadImage = new UploadImage(new UploadImage.UploadImageInterface() {
                    @Override
                    public void uploadBefore() {
                        activity.showUpLoadDialog();
                    }
                });
                uploadImage.setContext(activity);
                // Any selectMode other than "1", including null, takes the single-image path.
                if ("1".equals(selectMode)) {
                    uploadImage.uploadMultiImageNow();
                } else {
                    uploadImage.uploadOneImageNow();
                }
            }
        });
    }

    /**
     * 下载图片到相册
     */
    @JavascriptInterface
    public void downloadImage(final String imageUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadImage.downloadSingleImage(imageUrl, activity);
            }
        });
    }

    /**
     * 百度定位, 结果回调网页的locationCallback
     */
    @JavascriptInterface
    public void location(final String callbackId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new BaiduLocation is created for each call and carries that call's callbackId.
                new BaiduLocation(activity, callbackId).start();
            }
        });
    }

    /**
     * 用户在地图上选择位置, 结果回调网页的userChooseLocationCallback
     */
    @JavascriptInterface
    public void chooseLocation(final String callbackId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A static slot is set before the activity starts, so overlapping calls share one
                // callback id and the last one wins.
                BaiduMapSearchLocationActivity.callbackId = callbackId;
                activity.startActivity(new Intent(activity, BaiduMapSearchLocationActivity.class));
            }
        });
    }

    /**
     * 分享, shareType: wechat_session, wechat_timeline, qq, qzone, weibo
     */
    @JavascriptInterface
    public void share(final String shareType, final String title, final String description, final String url, final String imageUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Called before any of the per-service install checks below.
                ShareUtils.checkInstallSocialShareApp(activity);
                // An unknown or null shareType matches no branch and does nothing. A service that
                // is not installed also ends silently.
                if ("wechat_session".equals(shareType) || "wechat_timeline".equals(shareType)) {
                    if (ShareUtils.isInstallWechat(activity)) {
                        registerWeiXin();
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = description;
                        // The thumbnail is always the bundled redbag_1 image. imageUrl is only
                        // passed on in the QQ branch.
                        msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.redbag_1), true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the transaction id for this
                        // request.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // wechat_session maps to Session. The only other value that reaches here,
                        // wechat_timeline, maps to Timeline.
                        req.scene = "wechat_session".equals(shareType) ? WeiXinScene.Session : WeiXinScene.Timeline;
                        Env.IWXAPI.sendReq(req);
                    }
                } else if ("qq".equals(shareType) || "qzone".equals(shareType)) {
                    if (ShareUtils.isInstallQQ(activity)) {
                        new QQAndQzoneShare(title, description, url, imageUrl)
                                .share(activity, "qq".equals(shareType) ? QQAndQzoneShare.shareToFriends : QQAndQzoneShare.shareToQZone);
                    }
                } else if ("weibo".equals(shareType)) {
                    if (ShareUtils.isInstallSinaWeibo(activity)) {
                        // Only description and url are passed on, together with the bundled image.
                        // title and imageUrl are not used.
                        new SinaWeiboShare(activity, description, url, R.mipmap.redbag_1).share();
                    }
                }
            }
        });
    }

    /**
     * 微信支付: 交易流水号, 金额(分), 商品描述
     */
    @JavascriptInterface
    public void wxPay(final String tradeNo, final String fee, final String body) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs the install check before the existing test below that blocks payment.
                ShareUtils.checkInstallSocialShareApp(activity);
                // 还没有支付参数时不能支付
                if (!ShareUtils.isInstallWechat(activity) || PayBean.weixinPayParameterBean == null) {
                    return;
                }
                // The app is registered and Env.IWXAPI replaced before WXPay.initIWXAPI is called.
                registerWeiXin();
                WXPay wxPay = new WXPay();
                wxPay.initIWXAPI(activity);
                // Each argument goes as a {name, value} pair. fee is passed exactly as the page
                // sent it, with no parsing or range check here.
                wxPay.wxPayNow(new String[]{"tradeno", tradeNo}, new String[]{"fee", fee}, new String[]{"body", body});
            }
        });
    }

    /**
     * 向微信注册应用
     */
    private void registerWeiXin() {
        WeiXinApplication weiXinApplication = new WeiXinApplication();
        weiXinApplication.setAppID(Env.WECHAT_APP_ID);
        // Overwrites the shared Env.IWXAPI on every call with the result of registering
        // Env.WECHAT_APP_ID.
        Env.IWXAPI = WeiXinRegister.RegisterApp(activity, weiXinApplication);
    }
}
