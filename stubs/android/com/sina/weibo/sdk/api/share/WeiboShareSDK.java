// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 不连微博，记录发出的请求，
// 并像微博客户端回到调用方那样，用带结果的Intent重新启动调用的Activity；不做登录授权
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {

    // 所有发出的请求，按发送顺序
    public static final List<BaseRequest> SENT = new ArrayList<>();
    // 应答的errCode：0 成功，1 取消，2 失败
    public static int answerCode = 0;
    // 应答Intent里的extra名
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareAPI();
    }

    private static class WeiboShareAPI implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse resp = new BaseResponse();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
            handler.onResponse(resp);
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            // Always true here; the Weibo SDK answers from the installed Weibo client.
            return true;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            // A fixed level here; the Weibo SDK reads it from the installed client.
            return 10351;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            SENT.add(request);
            Intent answer = new Intent(activity, activity.getClass());
            answer.putExtra(EXTRA_ERR_CODE, answerCode);
            answer.putExtra(EXTRA_ERR_MSG, answerCode == 0 || answerCode == 1 ? "" : "share failed");
            activity.startActivity(answer);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                WeiboAuthListener listener) {
            // The authorization arguments are ignored, so the listener is never called.
            return sendRequest(activity, request);
        }
    }
}
