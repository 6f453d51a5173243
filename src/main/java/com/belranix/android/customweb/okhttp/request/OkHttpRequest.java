/*
 * Holds the URL, tag, params and id for one request and leaves the body and the method to
 * subclasses. generateRequest builds the body first and then hands it to buildRequest.
 */
package com.belranix.android.customweb.okhttp.request;

import com.belranix.android.customweb.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求基类：子类只决定请求体和方法
 */
public abstract class OkHttpRequest {
    protected Map<String, String> params;
    protected int id;

    /**
     * The URL and tag are set on this builder in the constructor, so subclasses only add the
     * method and body.
     */
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag,
                            Map<String, String> params, Map<String, String> headers, int id) {
        this.params = params;
        this.id = id;

        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        builder.url(url).tag(tag);
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * Called by RequestCall.buildCall each time a Call is created.
     */
    public Request generateRequest() {
        return buildRequest(buildRequestBody());
    }

    public int getId() {
        return id;
    }
}
