// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 视频
package com.sina.weibo.sdk.api;

public class VideoObject extends BaseMediaObject {
}
