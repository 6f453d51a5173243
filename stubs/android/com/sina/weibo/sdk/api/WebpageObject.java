// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 网页
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
