/*
 * Asks the proxy for the SDK config. The constructor names the method and service, getReqBody
 * appends one message with app id, channel id and app version, and callback hands the base class
 * the caller's handler for the reply.
 */
package com.telvonix.sdk.net.generic;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.BaseNewProxyRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.TPFUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the remote SDK config through the proxy. The raw reply (code, msgContent) goes to the
 * callback unparsed.
 */
public class SdkConfigRequest extends BaseNewProxyRequest {

    private final TPFHttpCallback callback;

    public SdkConfigRequest(TPFHttpCallback callback) {
        super("getSdkConfig", "common-auxiliary-service");
        this.callback = callback;
    }

    @Override
    protected String url() {
        // Fetched before login, so the sign-checked endpoint is used instead of the token one.
        return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckSign";
    }

    @Override
    protected void getReqBody(JSONArray array) {
        JSONObject msg = new JSONObject();
        // A JSONException from put is swallowed, so a failing field is left out and the message is
        // still appended with whatever was set before it.
        try {
            msg.put("appId", TPFSdk.getInstance().getAppIDEx());
            msg.put("channelId", TPFSdk.getInstance().getChannelIDEx());
            msg.put("clientVersion", TPFUtil.getAppVersion());
        } catch (JSONException ignored) {
        }
        array.put(msg);
    }

    @Override
    protected TPFHttpCallback callback() {
        return callback;
    }
}
