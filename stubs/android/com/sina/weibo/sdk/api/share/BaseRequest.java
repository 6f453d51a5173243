// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 发往微博的请求基类
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
    public String transaction;
}
