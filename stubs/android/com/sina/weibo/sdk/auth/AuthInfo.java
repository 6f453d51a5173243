// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 授权信息
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public String appKey;
    public String redirectUrl;
    public String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
