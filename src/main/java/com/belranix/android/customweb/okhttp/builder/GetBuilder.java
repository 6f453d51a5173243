/*
 * Builds a GET RequestCall from the url alone, with no tag, params or headers, and with id 0.
 */
package com.belranix.android.customweb.okhttp.builder;

import com.belranix.android.customweb.okhttp.request.GetRequest;
import com.belranix.android.customweb.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new GetRequest(url, null, null, null, 0).build();
    }
}
