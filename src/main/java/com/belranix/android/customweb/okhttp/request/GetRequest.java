/*
 * Builds a bodyless HTTP GET from the inherited builder; the body argument is ignored.
 */
package com.belranix.android.customweb.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest {
	public GetRequest(String url, Object tag, Map<String, String> params,
					  Map<String, String> headers, int id) {
		super(url, tag, params, headers, id);
	}
	
	@Override
	protected RequestBody buildRequestBody() {
		// A GET has no payload, so no body is built.
		return null;
	}
	
	@Override
	protected Request buildRequest(RequestBody requestBody) {
		return builder.get().build();
	}
}
