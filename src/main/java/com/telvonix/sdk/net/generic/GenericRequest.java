/*
 * Adapts a caller-supplied URL, header map and body to BaseRequest, so an arbitrary request can be
 * sent with get() or post() while its outcome is ignored. A null header map sends no extra
 * headers, and get() never reads the body.
 */
package com.telvonix.sdk.net.generic;

import com.telvonix.sdk.net.BaseRequest;
import com.telvonix.sdk.net.TPFHttpCallback;

import java.util.Map;

public class GenericRequest extends BaseRequest {
    private final Map<String, String> header;
    private final String url;
    private final String body;

    public GenericRequest(String url, Map<String, String> header, String body) {
        this.url = url;
        this.header = header;
        this.body = body;
    }

    @Override
    protected String url() {
        return url;
    }

    @Override
    protected Map<String, String> header() {
        return header;
    }

    @Override
    protected String postBody() {
        return body;
    }

    @Override
    protected TPFHttpCallback callback() {
        // A new NoOpCallback is created for each report, so both success and failure are dropped.
        return new NoOpCallback(this);
    }
}
