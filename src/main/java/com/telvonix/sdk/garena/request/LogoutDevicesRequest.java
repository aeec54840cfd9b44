/*
 * Sends a signed request that logs the account out on all devices, using only the access token.
 * The body holds the token and the sign. The callback forwards a success flag and the server
 * message to GarenaSDK.onLogoutAllDevices, and the numeric result code is not passed on.
 */
package com.telvonix.sdk.garena.request;

import com.telvonix.sdk.garena.GarenaSDK;
import com.telvonix.sdk.garena.net.TPFDefaultCallback;
import com.telvonix.sdk.garena.net.TPFNetCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutDevicesRequest extends LoginBaseRequest {
    public LogoutDevicesRequest(String accessToken) {
        super("", accessToken);
    }

    @Override
    protected String postBody() {
        // This is the same signed text that the bind requests use: the labels joined with the app
        // id, channel id and access token.
        String content = "appId=" + appId + "channelId=" + channelId + accessToken;
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("accessToken", accessToken);
            bodyJson.put("sign", sign(content));
        } catch (JSONException ignored) {
        }
        return bodyJson.toString();
    }

    @Override
    String path() {
        return "/login/channel/garena/logout/all";
    }

    @Override
    protected TPFNetCallback callback() {
        return new TPFDefaultCallback() {
            @Override
            protected void handleSuccess(int code, String message, JSONObject data) {
                // The server message is forwarded on both success and failure, so the listener
                // gets the text either way.
                GarenaSDK.getInstance().onLogoutAllDevices(true, message);
            }

            @Override
            protected void handleFail(int code, String message) {
                GarenaSDK.getInstance().onLogoutAllDevices(false, message);
            }
        };
    }
}
