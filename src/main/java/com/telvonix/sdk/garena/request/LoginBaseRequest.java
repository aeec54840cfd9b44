/*
 * Shared base for the Garena login-channel requests. It captures the app and channel ids from
 * TPFSdk when it is constructed and sends them as headers. Each request goes through the proxy's
 * /httpForward prefix followed by the path the subclass supplies. The class also provides the MD5
 * sign helper that subclasses apply to their own content strings.
 */
package com.telvonix.sdk.garena.request;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.garena.net.BaseRequest;
import com.telvonix.sdk.util.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

abstract class LoginBaseRequest extends BaseRequest {
    final String openId;
    final String accessToken;
    final String appId;
    final String channelId;

    LoginBaseRequest(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
        // Both ids are read once here, and the fields keep those values for the life of this
        // request object.
        this.appId = TPFSdk.getInstance().getAppIDEx();
        this.channelId = TPFSdk.getInstance().getChannelIDEx();
    }

    @Override
    protected Map<String, String> header() {
        Map<String, String> headers = new HashMap<>(4);
        headers.put("appId", appId);
        headers.put("channelId", channelId);
        return headers;
    }

    abstract String path();

    @Override
    protected String url() {
        // For example, a path of /login/channel/garena/logout/all becomes NEW_TPF_PROXY +
        // "/httpForward/login/channel/garena/logout/all".
        return TPFUrl.Host.NEW_TPF_PROXY + "/httpForward" + path();
    }

    protected String sign(String content) {
        // The tpf_login_app_key config value is appended to the content before hashing, so the key
        // feeds into the sign without appearing in the body.
        return EncryptUtils.encryptMD5ToString(
                content + TPFSdk.getInstance().getTpfSdkConfigParam("tpf_login_app_key"));
    }
}
