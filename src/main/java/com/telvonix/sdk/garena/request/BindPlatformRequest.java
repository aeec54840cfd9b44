/*
 * Builds the signed request that binds a second platform account to the logged-in one. The body
 * carries the primary and secondary access tokens plus an MD5 sign. The callback calls
 * GarenaSDK.onBindAccount with the first flag false, which is what tells this path apart from the
 * guest swap, and passes the stored platform code and result code.
 */
package com.telvonix.sdk.garena.request;

import com.telvonix.sdk.garena.GarenaSDK;
import com.telvonix.sdk.garena.net.TPFDefaultCallback;
import com.telvonix.sdk.garena.net.TPFNetCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPlatformRequest extends LoginBaseRequest {
    private final String secondaryAccessToken;
    private final int platform;

    public BindPlatformRequest(String accessToken, String secondaryToken, int platform) {
        // openId is passed as an empty string because this request's body never sends it.
        super("", accessToken);
        this.secondaryAccessToken = secondaryToken;
        this.platform = platform;
    }

    @Override
    protected String postBody() {
        // Only the app id, channel id and primary access token are in the signed text. The
        // secondary token is sent in the body but is not part of the sign.
        String content = "appId=" + appId + "channelId=" + channelId + accessToken;
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("accessToken", accessToken);
            bodyJson.put("secondaryAccessToken", secondaryAccessToken);
            bodyJson.put("sign", sign(content));
        } catch (JSONException ignored) {
        }
        return bodyJson.toString();
    }

    @Override
    String path() {
        return "/login/channel/garena/bind/platform";
    }

    @Override
    protected TPFNetCallback callback() {
        return new TPFDefaultCallback() {
            @Override
            protected void handleSuccess(int code, String message, JSONObject data) {
                // The false first argument marks the bind-platform path, where BindGuestRequest
                // passes true. The second argument carries success or failure.
                GarenaSDK.getInstance().onBindAccount(false, true, platform, code);
            }

            @Override
            protected void handleFail(int code, String message) {
                GarenaSDK.getInstance().onBindAccount(false, false, platform, code);
            }
        };
    }
}
