// Stand-in for the WeChat SDK (com.tencent.mm.sdk): 网页类型的媒体对象
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
