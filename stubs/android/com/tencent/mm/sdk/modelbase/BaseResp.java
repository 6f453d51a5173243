// Stand-in for the WeChat SDK (com.tencent.mm.sdk): 微信返回的应答基类
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
