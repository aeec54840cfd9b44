/*
 * Starts server-side checking of a channel login, choosing the request by the tpf_login_mode
 * config value (0 when absent) and by whether the build is official.
 */
package com.telvonix.sdk.wrap.login.helper;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.wrap.login.request.LoginAuthRequest;
import com.telvonix.sdk.wrap.login.request.ProxyLoginAuthRequest;

public class LoginHelper {

    private static final String TAG = "TPF.LoginHelper";

    public static void channelAuth(int type, TPFSdkInfo info) {
        int mode = TPFSdk.getInstance().getTpfConfig().getInt("tpf_login_mode", 0);
        TPFLog.d(TAG, "channelAuth,mode:" + mode);
        // With mode NONE on a non-official build, no request is sent and the login result is
        // reported at once with code 4. An official build always uses the proxy request, whatever
        // the mode.
        if (mode == TPFDefine.LOGIN_AUTH_MODE_NONE && !TPFSdk.getInstance().isOfficial()) {
            TPFSdk.getInstance().onLoginResult(4, "success", info);
        } else {
            TPFEventAgent.loginTrack(TPFDefine.LOGIN_TRACK_CHANNEL_AUTH, true, TPFDefine.LOGIN_SCENE_CHANNEL_LOGIN, TPFDefine.LOGIN_TRACK_CHANNEL_AUTH, "0", "");
            (mode == TPFDefine.LOGIN_AUTH_MODE_PROXY || TPFSdk.getInstance().isOfficial() ?
                    new ProxyLoginAuthRequest(info, type) : new LoginAuthRequest(info, type)).post();
        }
    }

}
