/*
 * Builds the signed body for the account-cancellation call. LoginChannelBaseRequest supplies the
 * host, appId, channelId and loginAppKey, and the caller's callback receives the reply as it
 * stands.
 */
package com.telvonix.sdk.wrap.login.request;

import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.EncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseAccountRequest extends LoginChannelBaseRequest {

    private final boolean mDirectDelete;
    private final TPFHttpCallback mCallback;

    public CloseAccountRequest(boolean directDelete, TPFHttpCallback callback) {
        super();
        this.mDirectDelete = directDelete;
        this.mCallback = callback;
    }

    @Override
    protected String postBody() {
        JSONObject body = new JSONObject();

        String userId = TPFLogin.getInstance().getUserId();

        // The signed text joins appId, channelId, id=userId and the key without separators. The
        // bearer token and the delete flag are sent but not signed.
        String rawSign = "appId=" + appId + "channelId=" + channelId + "id=" + userId + loginAppKey;
        try {
            body.put("id", userId);
            body.put("bearerToken", TPFLogin.getInstance().getBearerToken());
            // delete carries the directDelete choice given to the constructor.
            body.put("delete", mDirectDelete);
            body.put("sign", EncryptUtils.encryptMD5ToString(rawSign));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    @Override
    String path() {
        return "/login/auth/bearer/cancellation";
    }

    @Override
    protected TPFHttpCallback callback() {
        return mCallback;
    }
}
