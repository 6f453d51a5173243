// Stand-in for the WeChat SDK (com.tencent.mm.sdk): 发往微信的请求基类
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
    public String transaction;
}
