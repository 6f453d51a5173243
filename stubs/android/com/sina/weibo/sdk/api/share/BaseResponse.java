// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 微博返回的分享结果（0 成功，1 取消，2 失败）
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
