/*
 * Base for login-channel calls sent through the proxy's /httpForward route. Subclasses supply only
 * path(), which is appended to that route. They reuse header() and the three values read at
 * construction.
 */
package com.telvonix.sdk.wrap.login.request;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared base for the login-channel requests forwarded by the proxy: the headers, the URL and the
 * values they sign with.
 */
abstract class LoginChannelBaseRequest extends BaseRequest {
    final String appId;
    final String channelId;
    final String loginAppKey;

    /**
     * The values are captured when the request object is built. Later changes to the SDK's IDs or
     * config do not reach an existing request.
     */
    LoginChannelBaseRequest() {
        TPFSdk tpf = TPFSdk.getInstance();
        this.appId = tpf.getAppIDEx();
        this.channelId = tpf.getChannelIDEx();
        this.loginAppKey = tpf.getTpfSdkConfigParam("tpf_login_app_key");
    }

    @Override
    protected Map<String, String> header() {
        Map<String, String> header = new HashMap<>(4);
        header.put("appId", appId);
        header.put("channelId", channelId);
        return header;
    }

    abstract String path();

    @Override
    protected String url() {
        // For example, a path() of "/login" gives NEW_TPF_PROXY + "/httpForward/login".
        return TPFUrl.Host.NEW_TPF_PROXY + "/httpForward" + path();
    }
}
