/*
 * Lets tests sign in through the channel path. The static player field sets the openId, and
 * isSupportMethod advertises only the two overridden calls.
 */
package com.telvonix.sdk;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultUser;
import com.telvonix.sdk.net.login.TPFLogin;

/**
 * A channel's user plug-in as a channel build has one: its sign-in hands the channel's answer to
 * TPFLogin.channelAuth, the SDK's checked result goes back to the game, and its anti-addiction
 * query asks the SDK's real-name check.
 */
public class ChannelUserPlugIn extends TPFDefaultUser {

    /** Who the channel signs in. */
    static volatile String player = "player-1";

    public ChannelUserPlugIn(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return "login".equals(methodName) || "queryAntiAddiction".equals(methodName);
    }

    @Override
    public boolean login() {
        // player is inserted without escaping, so it must not contain quotes or backslashes, or
        // the JSON breaks.
        TPFLogin.getInstance().channelAuth("{\"openId\":\"" + player + "\",\"token\":\"channel-token\"}");
        // Returns true as soon as the credential is handed to TPFLogin.
        return true;
    }

    @Override
    public void loginCallback(TPFSdkInfo info) {
        // ErrorCode and ErrorMsg are read from the info the SDK passes in, and the whole info goes
        // to the game with them.
        TPFSdk.getInstance().onLoginResult(info.getInt("ErrorCode"), info.getString("ErrorMsg"), info);
    }

    @Override
    public boolean queryAntiAddiction(TPFSdkInfo info) {
        TPFLogin.getInstance().checkRealName(info);
        return true;
    }
}
