// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 接收微博返回结果
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
