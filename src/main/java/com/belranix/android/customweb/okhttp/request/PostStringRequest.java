/*
 * Sends content as a text/plain UTF-8 POST body, and the constructor checks that content is
 * present.
 */
package com.belranix.android.customweb.okhttp.request;

import com.belranix.android.customweb.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 字符串 POST：默认 text/plain;charset=utf-8
 */
public class PostStringRequest extends OkHttpRequest {
    /**
     * Parsed once and shared by every instance.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;

    public PostStringRequest(String url, Object tag, Map<String, String> params,
                             Map<String, String> headers, String content, int id) {
        super(url, tag, params, headers, id);
        this.content = content;
        // Checked after super, so a null url is reported before a null content.
        if (this.content == null) {
            Exceptions.illegalArgument("the content can not be null !");
        }
    }

    @Override
    protected RequestBody buildRequestBody() {
        return RequestBody.create(MEDIA_TYPE_PLAIN, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
