/*
 * Sends a channel login to the login-auth server and turns the reply into a login result. The body
 * carries the caller's info as a signed extension, plus device and network data. The nested
 * callback stores the returned id, token and channel uid in TPFLogin and builds an Extra object.
 * It always ends in either the platform or a plugin login callback, whether the reply succeeds, is
 * rejected or never arrives.
 */
package com.telvonix.sdk.wrap.login.request;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.BaseRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.EncryptUtils;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class LoginAuthRequest extends BaseRequest {

    private final String appId;
    private final String channelId;
    private final String loginAppKey;
    private final TPFSdkInfo info;
    private final LoginAuthCallback callback;

    // -1 表示平台，其他是插件登录
    public LoginAuthRequest(TPFSdkInfo info, int loginType) {
        this.info = info;

        TPFSdk tpf = TPFSdk.getInstance();
        this.appId = tpf.getAppIDEx();
        this.channelId = tpf.getChannelIDEx();
        this.loginAppKey = tpf.getTpfSdkConfigParam("tpf_login_app_key");

        // Only the callback keeps loginType, and it uses the value to choose which receiver gets
        // the result.
        this.callback = new LoginAuthCallback(info, loginType);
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
        // 请求参数
        String extension = info.toString();
        // The info text from toString is both sent and signed. For example appId=1channelId=2 is
        // followed by that text and then the key.
        String rawSign = "appId=" + appId + "channelId=" + channelId + extension + loginAppKey;

        // 请求参数格式化
        TPFSdkInfo params = new TPFSdkInfo();
        params.put("extension", extension);
        // The MD5 hex is lowercased here; the signatures in CheckRealAuthRequest and
        // CloseAccountRequest are sent as returned.
        params.put("sign", EncryptUtils.encryptMD5ToString(rawSign).toLowerCase());
        params.put("clientVersion", TPFUtil.getAppVersion());
        params.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        params.put("extra", extraInfo());
        return params.toString();
    }

    /**
     * This builds a second serialized TPFSdkInfo that becomes a single string field of the outer
     * body, with TPFLogin.sLogId sent under the key extra.
     */
    private String extraInfo() {
        TPFSdkInfo params = new TPFSdkInfo();
        params.put("net", TPFDevice.getNetworkType());
        params.put("extra", TPFLogin.sLogId);
        params.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        params.put("bdAppId" ,TPFSdk.getInstance().getAppIDEx());
        return params.toString();
    }

    @Override
    protected String url() {
        return TPFUrl.Host.TPF_LOGIN_AUTH + "/auth/channelAuth";
    }

    @Override
    protected TPFHttpCallback callback() {
        return callback;
    }

    private static class LoginAuthCallback implements TPFHttpCallback {

        private final TPFSdkInfo params;
        private final int loginType;

        LoginAuthCallback(TPFSdkInfo params, int loginType) {
            this.params = params;
            this.loginType = loginType;
        }

        @Override
        public void onSuccess(String responseText) {
            // 登入返回信息，TPFSdk可用的数据
            TPFSdkInfo result = new TPFSdkInfo();

            // These defaults mean a reply that cannot be parsed is reported as SdkErrCode -1,
            // message "fail" and ErrorCode 5.
            int sdkErrCode = -1;
            String sdkErrMsg = "fail";

            int errCode = 5;
            try {
                // 格式化响应信息
                JSONObject resp = new JSONObject(responseText);
                // 元素信息，结果码，错误信息等
                JSONObject meta = resp.getJSONObject("meta");
                // optInt keeps -1 when errCode is missing.
                sdkErrCode = meta.optInt("errCode", sdkErrCode);
                sdkErrMsg = meta.optString("errMsg");

                if (sdkErrCode == 0){
                    // 进行相关数据处理
                    JSONObject data = resp.optJSONObject("data");
                    // ErrorCode becomes 4 only when errCode is 0 and a data object is present.
                    // errCode 0 without data is still reported as 5.
                    if (data != null){
                        // 用户id
                        String id = data.optString("id", TPFDevice.getUniqueDeviceId(true));
                        // 设置用户令牌
                        String token = data.optString("token");
                        // The user id falls back to the unique device id when data has no id.
                        TPFLogin.getInstance().setUserId(id);
                        TPFLogin.getInstance().setToken(token);

                        String channelUid = data.optString("channelUid");
                        TPFLogin.getInstance().setChannelUid(channelUid);

                        // 是否是新用户
                        boolean newFlg = data.optBoolean("newFlg");
                        // 自定义扩展信息，可能为空
                        String extension = data.optString("extension");

                        // 联运sdk验证信息
                        JSONObject extra = new JSONObject();
                        extra.put("UserId", id);
                        extra.put("ChannelId", TPFSdk.getInstance().getChannelIDEx());
                        extra.put("Token", token);
                        extra.put("ChannelUid", channelUid);

                        // Only official channels get the extra fields copied from extension by
                        // getDataFromResp.
                        if (TPFSdk.getInstance().isOfficial()) {
                            // 官方渠道
                            getDataFromResp(extension, extra);
                        }
                        result.put("SdkExtra", extension);
                        result.put("NewAccount", newFlg);
                        result.put("Extra", extra);
                        errCode = 4;
                    }
                }
            } catch (JSONException e) {
                // An exception thrown after the TPFLogin setters leaves those updates in place and
                // errCode at 5, and the result is still delivered below.
                e.printStackTrace();
            }

            // Codes are stored as strings here, and channelAuth marks the result as coming from
            // this request.
            result.put("channelAuth", true);
            result.put("SdkErrCode", String.valueOf(sdkErrCode));
            result.put("SdkErrMsg", sdkErrMsg);
            result.put("ErrorCode", String.valueOf(errCode));
            result.put("ErrorMsg", sdkErrMsg);
            onLoginCallback(result);
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            TPFSdkInfo result = new TPFSdkInfo();
            result.put("channelAuth", true);
            // A transport failure always reports ErrorCode 5, and the server's error code becomes
            // SdkErrCode.
            result.put("ErrorCode", String.valueOf(5));
            result.put("ErrorMsg", errorMsg);
            result.put("SdkErrCode", String.valueOf(errorCode));
            result.put("SdkErrMsg", errorMsg);
            onLoginCallback(result);
        }


        private void onLoginCallback(TPFSdkInfo result) {
            // -1 goes to the platform TPFUser callback. Any other value goes to TPFPluginLogin
            // together with the type.
            if (loginType == -1) {
                TPFUser.getInstance().loginCallback(result);
            } else {
                TPFPluginLogin.getInstance().loginCallback(result, loginType);
            }
        }

        private void getDataFromResp(String extension, JSONObject jsonObject) throws JSONException {
            // Values in extension win, and the same key in the request info is the fallback; for
            // example, an extension without tokenL uses the info's tokenL. An empty extension
            // becomes "{}", and a non-JSON extension throws into onSuccess.
            JSONObject extensionJson = new JSONObject(TextUtils.isEmpty(extension) ? "{}" : extension);
            jsonObject.put("TokenL", extensionJson.optString("tokenL", params.getString("tokenL")));
            jsonObject.put("GuestToken", extensionJson.optString("token", params.getString("token")));
            jsonObject.put("Id", extensionJson.optString("id", params.getString("id")));
            jsonObject.put("Account", extensionJson.optString("account", params.getString("account")));
        }
    }
}
