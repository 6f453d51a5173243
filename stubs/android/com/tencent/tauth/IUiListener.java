// Stand-in for the QQ SDK (com.tencent.tauth): 分享结果回调
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
