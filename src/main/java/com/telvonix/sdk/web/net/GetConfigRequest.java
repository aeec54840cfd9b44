/*
 * Fetches the customer-service configuration through the proxy's sign-checked endpoint. The base
 * class builds the call from the two names, getReqBody adds the app and channel IDs, and the
 * callback parses the reply. On code 0, msgContent is parsed as its own JSON object and stored
 * before GameCompSDK is asked for the config again. Storing comes first so that GameCompSDK's
 * answer can use the stored data.
 */
package com.telvonix.sdk.web.net;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.BaseNewProxyRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.web.GameCompSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服配置. The reply's msgContent ({active, customerServiceUrl}) is kept in GameCompSDK, which
 * then answers 10180 from it; any failure answers 10181.
 */
public class GetConfigRequest extends BaseNewProxyRequest {

    private static final String TAG = "TPF.GetConfigRequest";

    public GetConfigRequest() {
        super("getCustomerServiceConfig", "common-auxiliary-service");
    }

    @Override
    protected String url() {
        // Also asked before login (ban tips), so the sign-checked endpoint is used.
        return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckSign";
    }

    @Override
    protected void getReqBody(JSONArray array) {
        JSONObject msg = new JSONObject();
        // A put with a non-null name and a String value does not throw, so the catch only
        // satisfies the checked exception. A null ID simply leaves that key out of msg.
        try {
            msg.put("appId", TPFSdk.getInstance().getAppIDEx());
            msg.put("channelId", TPFSdk.getInstance().getChannelIDEx());
        } catch (JSONException ignored) {
        }
        array.put(msg);
    }

    @Override
    protected TPFHttpCallback callback() {
        return new TPFHttpCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject resp = new JSONObject(content);
                    // A reply without "code", or one that is not JSON, throws. It is then reported
                    // as -1 "json exception".
                    if (resp.getInt("code") == 0) {
                        // msgContent is a JSON string inside the reply, so it is parsed a second
                        // time. If that parse fails, nothing is stored and the failure path runs.
                        GameCompSDK.getInstance().setCustomerServiceData(new JSONObject(resp.getString("msgContent")));
                        GameCompSDK.getInstance().getCustomerServiceConfig();
                        return;
                    }
                    // Any nonzero code is forwarded with the server's msg, or with an empty string
                    // when msg is absent.
                    onFailure(resp.getInt("code"), resp.optString("msg"));
                } catch (JSONException e) {
                    TPFLog.e(TAG, e.getMessage());
                    onFailure(-1, "json exception");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // errCode is dropped, so the game sees only 10181 and the message, for server
                // errors and parse errors alike.
                TPFSdk.getInstance().onCommonResult(10181, errMsg, "CommonEventKey_Customer_Service", null);
            }
        };
    }
}
