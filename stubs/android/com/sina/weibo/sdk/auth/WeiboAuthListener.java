// Stand-in for the Weibo SDK (com.sina.weibo.sdk): 授权结果回调（本替身不做授权，不会调用）
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onWeiboException(WeiboException e);

    void onComplete(Bundle values);

    void onCancel();
}
