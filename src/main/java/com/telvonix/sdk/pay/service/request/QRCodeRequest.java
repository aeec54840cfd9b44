/*
 * Proxy request to the order service that carries the user id and the order id, with the message
 * id chosen by subclasses. It has no HTTP callback; instead, createRequest turns the envelope and
 * headers into an OkHttp POST for the caller to execute.
 */
package com.telvonix.sdk.pay.service.request;

import com.telvonix.sdk.constant.TPFSdkInfo;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeRequest extends BaseNewPayProxyRequest {

    public QRCodeRequest(String msgId, TPFSdkInfo orderInfo) {
        super(msgId, "order-grpc-service", orderInfo);
    }

    @Override
    protected void getReqBody(JSONArray array) {
        final JSONObject body = new JSONObject();
        try {
            body.put("userId", TPFLogin.getInstance().getUserId());
            body.put("orderId", orderInfo.getString("OrderId"));
        } catch (JSONException e) {
            //ignore
        }
        array.put(body);
    }
    @Override
    protected TPFHttpCallback callback() {
        return null;
    }

    public Request createRequest() {
        final String post = postBody();
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), post);
        final Request.Builder builder = new Request.Builder();
        // Headers.of rejects null names or values, so a missing token or id makes this throw.
        builder.headers(Headers.of(header()));
        return builder.url(url()).post(body).build();
    }

}
