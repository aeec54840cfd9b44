/*
 * Base request for the new proxy's message endpoint. header adds the app and channel ids. postBody
 * asks the subclass to fill a JSON array through getReqBody, then wraps that array with the
 * service name and message id. url points at the proxy's token-checked route unless a subclass
 * overrides it.
 */
package com.telvonix.sdk.net;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Message sent to the new proxy. Subclasses append their payloads to the msgContent array and may
 * replace the token-checked endpoint with another one.
 */
public abstract class BaseNewProxyRequest extends BaseRequest {

    /**
     * Sent as "srcService" in every body this request builds. msgId is sent under its own name.
     */
    private final String service;
    private final String msgId;

    public BaseNewProxyRequest(String msgId, String service) {
        this.msgId = msgId;
        this.service = service;
    }

    @Override
    protected Map<String, String> header() {
        // Both values are never null, so Headers.of does not reject them.
        Map<String, String> head = new HashMap<>(4);
        head.put("X-Tpf-App-Id", TPFSdk.getInstance().getAppIDEx());
        head.put("X-Tpf-Channel-Id", TPFSdk.getInstance().getChannelIDEx());
        return head;
    }

    @Override
    protected String postBody() {
        final JSONArray array = new JSONArray();
        // The subclass fills the array before the envelope is built, so its entries are fixed by
        // the time the array is turned into a string below.
        getReqBody(array);
        final TPFSdkInfo postBody = new TPFSdkInfo();
        postBody.put("srcService", service);
        postBody.put("msgId", msgId);
        // msgContent is the array serialised to a string, not a nested JSON array.
        postBody.put("msgContent", array.toString());
        // No order info here, so the namespace is sent empty.
        postBody.put("namespace", "");
        return postBody.toString();
    }

    @Override
    protected String url() {
        // Subclasses that need another endpoint override this method. The body format stays the
        // same.
        return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckToken";
    }

    protected abstract void getReqBody(JSONArray array);
}
