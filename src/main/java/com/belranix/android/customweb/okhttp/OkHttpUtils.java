/*
 * Wraps one shared OkHttpClient in a lazily created singleton and runs requests asynchronously.
 * The get, post and postString builders produce a RequestCall. That RequestCall creates its
 * okhttp3.Call from this client and passes itself to execute. The network thread parses the
 * response through the callback. Both success and failure results are then posted to the main
 * looper, so onResponse and onError run on the main thread.
 */
package com.belranix.android.customweb.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.belranix.android.customweb.okhttp.builder.GetBuilder;
import com.belranix.android.customweb.okhttp.builder.PostFormBuilder;
import com.belranix.android.customweb.okhttp.builder.PostStringBuilder;
import com.belranix.android.customweb.okhttp.callback.Callback;
import com.belranix.android.customweb.okhttp.request.RequestCall;
import com.belranix.android.customweb.okhttp.utils.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求入口：持有 OkHttpClient，结果回调都切回主线程
 */
public class OkHttpUtils {

    /**
     * volatile together with the synchronized initClient lets every thread see the single instance
     * once it has been created.
     */
    private static volatile OkHttpUtils mInstance;

    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper explicitly, so the handler works even when the singleton is first
     * created on a background thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * 设置使用的 client(配置在此之前已用默认 client 请求过, 因此传入的 client 总是替换它)
     */
    public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            mInstance = new OkHttpUtils(okHttpClient);
        } else if (okHttpClient != null) {
            mInstance.mOkHttpClient = okHttpClient;
        }
        return mInstance;
    }

    /**
     * Every access goes through the synchronized initClient, so concurrent first calls still
     * create only one instance.
     */
    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Requires buildCall to have run first, because getCall returns the Call stored there.
     */
    public void execute(final RequestCall requestCall, final Callback callback) {
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A cancelled call is reported through onError, never through onResponse.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        // Non-2xx codes become errors carrying the code; for example, a 404 gives
                        // a message ending in 404.
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    // 在工作线程解析
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // The body is closed on every path after parsing. parseNetworkResponse must
                    // therefore read everything it needs before it returns.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        // String.valueOf keeps a null exception message from breaking the log call.
        L.e(String.valueOf(e.getMessage()));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
            }
        });
    }
}
