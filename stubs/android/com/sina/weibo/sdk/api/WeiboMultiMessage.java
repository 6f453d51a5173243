// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 多条消息（文本、图片加一种媒体）
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
