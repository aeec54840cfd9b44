/*
 * Template for asynchronous HTTP calls. A subclass supplies url() and callback(), and may override
 * header(), queryBody() and postBody(), whose defaults add nothing. get() appends queryBody() as
 * URL query parameters, and post() sends postBody() as a JSON body. Both attach header() and
 * enqueue the call on the client from OkHttpUtil. Outcomes reach callback() as -1 for an
 * unparseable URL, a network error or a non-2xx reply, as -4 for a rejected header map, and
 * otherwise as the body text through onSuccess.
 */
package com.telvonix.sdk.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;
import java.util.Map;

public abstract class BaseRequest {
    private static final String TAG = "TPF_Request";

    /**
     * Runs on OkHttp's callback thread. A reply counts as success only for codes 200 to 299, as
     * isSuccessful defines them. Its body is read whole with string(), which also closes it, and a
     * missing body becomes "". Otherwise the HTTP code and reason phrase go to onFailure, or -1
     * and "" when response is null. On that path the response is closed here, because its body is
     * never read.
     */
    private void onResp(Response response) throws IOException {
        // 解析响应内容
        String content = "";
        if (response != null && response.isSuccessful()) {
            ResponseBody body = response.body();
            content = body != null ? body.string() : "";
            TPFLog.d(TAG, "url:" + url() + ",resp:" + content);
            callback().onSuccess(content);
        } else {
            int errCode = -1;
            String errMsg = "";
            if (response != null) {
                errCode = response.code();
                errMsg = response.message();
                response.close();
            }
            TPFLog.d(TAG, "resp_fail:errCode=" + errCode + ",errMsg=" + errMsg);
            callback().onFailure(errCode, errMsg);
        }
    }

    /**
     * Called again for every report rather than cached, so an override may hand back a new object
     * each time.
     */
    protected abstract TPFHttpCallback callback();

    protected Map<String, String> header() {
        return null;
    }

    /**
     * Failures found before the call is queued are reported synchronously on the caller's thread;
     * later ones arrive on OkHttp's thread.
     */
    public void get() {
        Request.Builder builder = new Request.Builder();
        HttpUrl httpUrl = HttpUrl.parse(url());
        // HttpUrl.parse yields null for malformed or non-http(s) URLs, so the request stops here
        // with -1 and nothing goes on the network.
        if (httpUrl == null) {
            callback().onFailure(-1, "url is invalid");
            return;
        }
        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
        // 处理url参数
        Map<String, String> query = queryBody();
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                // addQueryParameter encodes each key and value and keeps any query string already
                // present in url().
                httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // 处理头部信息
        Map<String, String> headers = header();
        if (headers != null) {
            try {
                // Headers.of throws IllegalArgumentException for a null name or value, or for
                // characters headers may not hold. That becomes error -4 before anything is sent.
                // headers() replaces the builder's whole set rather than adding to it.
                builder.headers(Headers.of(headers));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                callback().onFailure(-4, e.getMessage());
                return;
            }
        }
        Request request = builder
                .url(httpBuilder.build())
                .get()
                .build();
        OkHttpClient okHttpClient = OkHttpUtil.getOkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                // Connection, timeout and cancellation errors all collapse to -1 "network error",
                // the same code onResp uses for a null response.
                callback().onFailure(-1, "network error");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                onResp(response);
            }
        });
    }

    public void post() {
        // postBody() defaults to "", which gives an empty body that still carries the JSON content
        // type.
        final String content = postBody();
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        // The string is encoded with the charset named in the media type, here UTF-8.
        RequestBody requestBody = RequestBody.create(jsonType, content);
        TPFLog.d(TAG, "start post request, url:" + url() + ",body:" + content);
        Request.Builder builder = new Request.Builder();
        Map<String, String> headers = header();
        if (headers != null) {
            try {
                // Same header handling as get(): an invalid map is reported as -4 and the POST is
                // not sent.
                builder.headers(Headers.of(headers));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                callback().onFailure(-4, e.getMessage());
                return;
            }
        }
        // POST adds no query parameters, because queryBody() is consulted only by get().
        Request request = builder
                .url(url())
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = OkHttpUtil.getOkHttpClient();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                callback().onFailure(-1, "network error");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                onResp(response);
            }
        });
    }

    protected String postBody() {
        return "";
    }

    /**
     * Null, the default, adds no parameters.
     */
    protected Map<String, String> queryBody() {
        return null;
    }

    protected abstract String url();
}
