// Stand-in for the WeChat SDK (com.tencent.mm.sdk): 分享消息
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    // 消息携带的媒体对象
    public interface IMediaObject {
    }
}
