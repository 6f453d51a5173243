/*
 * Base class for fluent request builders. url stores the address and returns the subclass type, so
 * chained calls keep access to subclass methods such as addParams.
 */
package com.belranix.android.customweb.okhttp.builder;

import com.belranix.android.customweb.okhttp.request.RequestCall;

/**
 * 请求构建器基类，T 为具体子类以便链式调用
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public abstract RequestCall build();
}
