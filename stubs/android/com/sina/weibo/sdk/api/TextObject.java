// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 文本
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
