/*
 * Pairs one OkHttpRequest with the okhttp3.Call built from it. execute builds the Call before
 * passing itself to OkHttpUtils, because getCall returns null until buildCall has run.
 */
package com.belranix.android.customweb.okhttp.request;

import com.belranix.android.customweb.okhttp.OkHttpUtils;
import com.belranix.android.customweb.okhttp.callback.Callback;

import okhttp3.Call;

/**
 * 包装一次请求：生成 okhttp3.Call 并交给 OkHttpUtils 执行
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Call buildCall() {
        // Uses whichever client the singleton holds at this moment.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        return call;
    }

    public void execute(Callback callback) {
        buildCall();
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
