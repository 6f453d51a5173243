// Stand-in for the WeChat SDK (com.tencent.mm.sdk): 分享到会话/朋友圈的请求
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        // 0 会话，1 朋友圈，2 收藏
        public int scene;
    }
}
