/*
 * Asks the login channel to revoke a pending account cancellation for the user who is currently
 * logged in. postBody signs the inherited appId and channelId, the user id and the login app key
 * with MD5. Only the id takes part in the sign; the token and the bearer token are sent unsigned
 * beside it. The path and the caller's callback are handed to the base request.
 */
package com.telvonix.sdk.wrap.login.request;

import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.EncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 撤销注销账号
 */
public class RevokeCloseAccountRequest extends LoginChannelBaseRequest {
    private final TPFHttpCallback mCallback;
    public RevokeCloseAccountRequest(TPFHttpCallback callback) {
        mCallback = callback;
    }

    @Override
    protected String postBody() {
        String userId = TPFLogin.getInstance().getUserId();
        JSONObject postBody = new JSONObject();
        // With appId "A", channelId "C" and user "42", the signed text is
        // "appId=AchannelId=Cid=42" followed by the key, with no separators.
        String rawSign = "appId=" + appId +
                "channelId=" + channelId +
                "id=" + userId +
                loginAppKey;
        String sign = EncryptUtils.encryptMD5ToString(rawSign);
        try {
            postBody.put("id", userId);
            postBody.put("token", TPFLogin.getInstance().getToken());
            postBody.put("sign", sign);
            postBody.put("bearerToken", TPFLogin.getInstance().getBearerToken());
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the body built so far is still returned.
            e.printStackTrace();
        }
        return postBody.toString();
    }

    @Override
    String path() {
        return "/login/auth/cancellation/revoke";
    }

    @Override
    protected TPFHttpCallback callback() {
        return mCallback;
    }
}
