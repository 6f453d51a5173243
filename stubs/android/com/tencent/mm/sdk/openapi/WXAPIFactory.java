// Stand-in for the WeChat SDK (com.tencent.mm.sdk): 不连微信，记录发出的请求，支付请求按 payAnswer 应答
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    // 所有发出的请求，按发送顺序
    public static final List<BaseReq> SENT = new ArrayList<>();
    // 支付应答的errCode：-2 未支付/取消，0 成功
    public static int payAnswer = -2;
    // 待交给下一次handleIntent的应答（像微信回到应用时带回的结果）
    private static BaseResp pendingResp;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi();
    }

    private static class WXApi implements IWXAPI {
        private String registeredAppId;

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null) {
                return false;
            }
            SENT.add(req);
            // Only pay requests queue a response here; WeChat also answers share requests.
            if (req instanceof PayReq) {
                BaseResp resp = new BaseResp();
                resp.errCode = payAnswer;
                pendingResp = resp;
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // The intent is ignored, unlike the WeChat SDK, which reads the response from it.
            BaseResp resp = pendingResp;
            if (resp == null) {
                return false;
            }
            pendingResp = null;
            handler.onResp(resp);
            return true;
        }
    }
}
