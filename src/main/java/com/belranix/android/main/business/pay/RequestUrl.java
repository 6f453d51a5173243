/*
 * Posts an XML body synchronously with the shared OkHttp client and returns the response text, so
 * the call blocks its thread.
 */
package com.belranix.android.main.business.pay;

import com.belranix.android.customweb.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步请求(在工作线程中调用)
 */
public class RequestUrl {

    /**
     * 提交微信统一下单的xml, 返回主站应答的xml, 失败返回null
     */
    public static String requestWeChatPayUnifiedorder(String url, String xmlEntity) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("text/xml;charset=utf-8"), xmlEntity))
                .build();
        // try-with-resources closes the response on every path. A non-2xx status and an
        // IOException both give null, so callers cannot tell the two apart.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
