/*
 * Builds the signed request that swaps a guest login over to a platform account. The constructor
 * stores the guest token and a platform code, and postBody packs the access token, open id, guest
 * token and an MD5 sign into a JSON body. The callback reports the outcome to
 * GarenaSDK.onBindAccount with the first flag true, passing the stored platform code and the
 * server's result code. The URL and headers come from LoginBaseRequest.
 */
package com.telvonix.sdk.garena.request;

import com.telvonix.sdk.garena.GarenaSDK;
import com.telvonix.sdk.garena.net.TPFDefaultCallback;
import com.telvonix.sdk.garena.net.TPFNetCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BindGuestRequest extends LoginBaseRequest {
    private final String guestToken;
    private final int platform;

    public BindGuestRequest(String openId, String accessToken, int platform, String guestToken) {
        super(openId, accessToken);
        this.guestToken = guestToken;
        this.platform = platform;
    }

    @Override
    protected String postBody() {
        // The signed text is the literal labels joined directly to the app id, channel id and
        // access token. sign appends the login app key and hashes the result, so the server has to
        // rebuild exactly this string for the sign to match.
        String content = "appId=" + appId + "channelId=" + channelId + accessToken;
        JSONObject bodyJson = new JSONObject();
        // Any JSONException is swallowed, so the returned body holds only the keys that were put
        // before the failure.
        try {
            bodyJson.put("accessToken", accessToken);
            bodyJson.put("openId", openId);
            bodyJson.put("guestAccessToken", guestToken);
            bodyJson.put("sign", sign(content));
        } catch (JSONException ignored) {
        }
        return bodyJson.toString();
    }

    @Override
    String path() {
        return "/login/channel/garena/guest/swap";
    }

    @Override
    protected TPFNetCallback callback() {
        return new TPFDefaultCallback() {
            @Override
            protected void handleSuccess(int code, String message, JSONObject data) {
                // platform is never put into the body. It only travels back through this callback
                // to onBindAccount.
                GarenaSDK.getInstance().onBindAccount(true, true, platform, code);
            }

            @Override
            protected void handleFail(int code, String message) {
                GarenaSDK.getInstance().onBindAccount(true, false, platform, code);
            }
        };
    }
}
