/*
 * Posts a real-name query to the URL chosen by RealNameHelper and turns the reply into
 * RealNameHelper success or failure calls. The app id, channel id and login app key are read from
 * TPFSdk once, at construction, and reused for both the header and the signature. The nested
 * callback fixes its result codes from whether the request info carries a callType.
 */
package com.telvonix.sdk.wrap.login.request;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.BaseRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.EncryptUtils;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.wrap.login.helper.RealNameHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CheckRealAuthRequest extends BaseRequest {

    private final String appId;
    private final String channelId;
    private final String loginAppKey;
    private final TPFSdkInfo info;
    private final RealAuthCallback callback;
    private final String mUrl;

    public CheckRealAuthRequest(TPFSdkInfo info, String mUrl) {
        TPFSdk tpf = TPFSdk.getInstance();

        this.appId = tpf.getAppIDEx();
        this.channelId = tpf.getChannelIDEx();
        this.loginAppKey = tpf.getTpfSdkConfigParam("tpf_login_app_key");

        this.info = info;
        // The callback is built from the same info, so its result codes are fixed before the
        // request is sent.
        this.callback = new RealAuthCallback(info);
        this.mUrl = mUrl;
    }

    @Override
    protected String url() {
        return mUrl;
    }


    @Override
    protected Map<String, String> header() {
        // 请求头信息
        Map<String, String> header = new HashMap<>();
        header.put("appId", appId);
        header.put("channelId", channelId);
        return header;
    }

    @Override
    protected String postBody() {
        // extension 直接取 extra
        String extension = info.getString("extra");
        // A missing or empty extra is replaced by "{}" before signing, so the signed text and the
        // sent extension match.
        if (TextUtils.isEmpty(extension)) {
            extension = "{}";
        }

        // Fields are joined without separators before MD5. For example appId "1", channelId "2"
        // and no extra give appId=1channelId=2{} followed by the key.
        String rawSign = "appId=" + appId + "channelId=" + channelId + extension + loginAppKey;

        TPFSdkInfo params = new TPFSdkInfo();
        params.put("id", TPFLogin.getInstance().getUserId());
        params.put("extension", extension);
        params.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        params.put("sign", EncryptUtils.encryptMD5ToString(rawSign));
        return params.toString();
    }

    @Override
    protected TPFHttpCallback callback() {
        return callback;
    }

    private static class RealAuthCallback implements TPFHttpCallback {

        private final TPFSdkInfo mInfo;
        private final int successCode;
        private final int failCode;

        RealAuthCallback(TPFSdkInfo info) {
            this.mInfo = info;
            String callType = info.getString("callType");
            // A null callType gives the pair 10062/10063. Any other value gives 10060/10061.
            successCode = callType == null ? 10062 : 10060;
            failCode = callType == null ? 10063 : 10061;
        }


        @Override
        public void onSuccess(String responseText) {
            JSONObject resp;
            int code;
            String errMsg;
            try {
                // 格式化响应信息
                resp = new JSONObject(responseText);

                JSONObject meta = resp.getJSONObject("meta");
                code = meta.getInt("errCode");
                errMsg = meta.optString("errMsg");
            } catch (Exception e) {
                // Any parse problem, including a missing meta object or errCode, is reported as a
                // failure with the message "exception".
                RealNameHelper.onQueryRealInfoFail(mInfo, failCode, "exception");
                return;
            }

            // Only errCode 0 counts as success, and the whole response object is passed on, not
            // just data.
            if (code == 0) {
                RealNameHelper.onQueryRealInfoSuccess(mInfo, successCode, errMsg, resp);
            } else {
                RealNameHelper.onQueryRealInfoFail(mInfo, failCode, errMsg);
            }
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            // Only the message is forwarded; the transport error code is replaced by failCode.
            RealNameHelper.onQueryRealInfoFail(mInfo, failCode, errorMsg);
        }
    }
}
