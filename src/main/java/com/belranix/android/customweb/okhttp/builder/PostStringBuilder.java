/*
 * Builds a plain-text POST RequestCall from the url and content, with id 0. content must be set
 * before build, because PostStringRequest checks it for null.
 */
package com.belranix.android.customweb.okhttp.builder;

import com.belranix.android.customweb.okhttp.request.PostStringRequest;
import com.belranix.android.customweb.okhttp.request.RequestCall;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostStringRequest(url, null, null, null, content, 0).build();
    }
}
