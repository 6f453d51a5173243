// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 音乐
package com.sina.weibo.sdk.api;

public class MusicObject extends BaseMediaObject {
}
