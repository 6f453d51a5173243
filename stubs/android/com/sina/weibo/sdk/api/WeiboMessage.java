// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 单条消息（一种内容）
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
