/*
 * Base for requests sent to the proxy's token-checked JSON endpoint. The subclass fills a JSON
 * array, and postBody wraps it as a string inside an envelope with the source service, the message
 * id and the order's namespace. The headers carry the app, token, user and channel ids, read each
 * time header is called.
 */
package com.telvonix.sdk.pay.service.request;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.BaseRequest;
import com.telvonix.sdk.net.login.TPFLogin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public abstract class BaseNewPayProxyRequest extends BaseRequest {

    private final String service;
    private final String msgId;
    protected final TPFSdkInfo orderInfo;
    /**
     * Cached envelope, built on the first postBody call and reused after that, so getReqBody runs
     * once per instance.
     */
    private String body;

    public BaseNewPayProxyRequest(String msgId, String service, TPFSdkInfo orderInfo) {
        this.msgId = msgId;
        this.service = service;
        this.orderInfo = orderInfo;
    }

    @Override
    protected Map<String, String> header() {
        Map<String, String> header = new HashMap<>(8);
        header.put("X-Tpf-App-Id", TPFSdk.getInstance().getAppIDEx());
        header.put("X-Tpf-Token", TPFLogin.getInstance().getToken());
        header.put("X-Tpf-User-Id", TPFLogin.getInstance().getUserId());
        header.put("X-Tpf-Channel-Id", TPFSdk.getInstance().getChannelIDEx());
        return header;
    }

    @Override
    protected String postBody() {
        if (body != null) {
            return body;
        }
        final JSONArray array = new JSONArray();
        getReqBody(array);
        final TPFSdkInfo postBody = new TPFSdkInfo();
        postBody.put("srcService", service);
        postBody.put("msgId", msgId);
        // The array goes in as a JSON string, not as a nested array.
        postBody.put("msgContent", array.toString());
        postBody.put("namespace", orderInfo.getString("Namespace"));
        body = postBody.toString();
        return body;
    }

    @Override
    protected String url() {
        return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckToken";
    }

    protected abstract void getReqBody(JSONArray array);
}
