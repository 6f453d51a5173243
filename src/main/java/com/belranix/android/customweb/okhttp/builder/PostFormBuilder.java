/*
 * Collects form fields and builds a form POST RequestCall from them and the url, with id 0.
 */
package com.belranix.android.customweb.okhttp.builder;

import com.belranix.android.customweb.okhttp.request.PostFormRequest;
import com.belranix.android.customweb.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * LinkedHashMap keeps fields in the order they were added. Adding a key twice keeps its first
     * position but uses the later value.
     */
    private Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, null, params, null, 0).build();
    }
}
