// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 声音
package com.sina.weibo.sdk.api;

public class VoiceObject extends BaseMediaObject {
}
