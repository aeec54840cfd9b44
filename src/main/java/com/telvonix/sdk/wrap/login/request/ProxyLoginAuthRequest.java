/*
 * Builds the channel-authentication request sent to the proxy and routes its result back to
 * LoginWrapSdk. The base request calls url(), getReqBody and callback(). getReqBody adds device
 * identifiers to the caller's info and serializes it as the "extension" text. It then signs appId,
 * channelId, that text and the login app key with MD5, and appends one message object to the
 * array. The Callback keeps the same info object and the login type, and passes success or failure
 * on to LoginWrapSdk.
 */
package com.telvonix.sdk.wrap.login.request;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.net.BaseNewProxyRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.EncryptUtils;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFUtil;
import com.telvonix.sdk.wrap.login.LoginWrapSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向代理发送认证请求
 */
public final class ProxyLoginAuthRequest extends BaseNewProxyRequest {

    private final TPFSdkInfo info;
    private final String appId;
    private final String channelId;
    private final String loginAppKey;
    private final Callback callback;
    /**
     * 构造方法
     * @param info 认证信息
     * @param loginType 登录类型
     */
    public ProxyLoginAuthRequest(TPFSdkInfo info, int loginType) {
        super("channelAuth","common-auxiliary-service");
        this.info = info;
        TPFSdk sdk = TPFSdk.getInstance();
        this.appId = sdk.getAppIDEx();
        this.channelId = sdk.getChannelIDEx();
        // The login app key is read once, here, and is appended last to the sign string in
        // getReqBody.
        this.loginAppKey = sdk.getTpfSdkConfigParam("tpf_login_app_key");
        // The Callback holds the same info reference, so the device fields that getReqBody puts
        // into info later are also present in the params that onChannelAuthSuccess receives.
        this.callback = new Callback(info, loginType);
    }

    @Override
    protected String url() {
        // 认证请求
        return TPFUrl.Host.NEW_TPF_PROXY + "/jsonMsgCheckSign";
    }

    @Override
    protected void getReqBody(JSONArray msgArray) {
        // These puts change the caller's info object, and they must run before toString so that
        // the extension text and the sign both include the device identifiers.
        info.put("real_imei", TPFDevice.getImei());
        info.put("adid", TPFSdk.getInstance().getAdId());
        info.put("oaid", TPFEventAgent.getOAID());
        String extension = info.toString();
        // Fields are joined with no separators: with appId "A" and channelId "C", the string is
        // "appId=AchannelId=C" followed by the extension JSON and the key. The extension is sent
        // as exactly this text so the receiver can rebuild the same string.
        String rawSign = "appId=" + appId +
                "channelId=" + channelId +
                extension +
                loginAppKey;
        String sign = EncryptUtils.encryptMD5ToString(rawSign);
        JSONObject msg = new JSONObject();
        // A JSONException is swallowed, and whatever was put before it is still appended as the
        // message.
        try {
            msg.put("appId", appId);
            msg.put("channelId", channelId);
            msg.put("regionIndex", TPFUrl.Host.REGION_INDEX); // 地区标识
            msg.put("extension", extension);
            msg.put("sign", sign);
            msg.put("extra", extraInfo());
            msg.put("clientVersion", TPFUtil.getAppVersion());
            msg.put("deviceId", TPFDevice.getUniqueDeviceId(true));
            msg.put("extraFlg", 4);
            msg.put("systemLanguage", LocaleUtils.getSystemLanguage());
        } catch (JSONException ignored) {
        }
        msgArray.put(msg);
    }

    /**
     * Builds a separate JSON string for the "extra" field, carrying the current log id from
     * TPFLogin and the device and network details.
     */
    private String extraInfo() {
        TPFSdkInfo sdkInfo = new TPFSdkInfo();
        sdkInfo.put("cancellationFlag", 1);
        sdkInfo.put("net", TPFDevice.getNetworkType());
        sdkInfo.put("extra", TPFLogin.sLogId);
        sdkInfo.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        sdkInfo.put("bdAppId", TPFSdk.getInstance().getAppIDEx());
        return sdkInfo.toString();
    }

    @Override
    protected TPFHttpCallback callback() {
        return callback;
    }

    /**
     * Keeps the original auth params and the login type so the success or failure handlers in
     * LoginWrapSdk know which login attempt the reply belongs to.
     */
    private static class Callback implements TPFHttpCallback {
        private final TPFSdkInfo officialParams;
        private final int loginType;

        Callback(TPFSdkInfo info, int type) {
            officialParams = info;
            loginType = type;
        }

        @Override
        public void onSuccess(String result) {
            LoginWrapSdk.INSTANCE.onChannelAuthSuccess(officialParams, loginType, result);
        }

        @Override
        public void onFailure(int code, String msg) {
            LoginWrapSdk.INSTANCE.onChannelAuthFail(loginType, code, msg);
        }
    }
}
