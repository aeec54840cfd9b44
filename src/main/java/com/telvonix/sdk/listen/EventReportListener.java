/*
 * Turns SDK result callbacks into analytics and event reports and keeps login state in step with
 * them; the engine bridge subclasses call these methods before forwarding each result. A login
 * result counts as a success only when its effective code is 4. On success it marks the user
 * logged in, reports login (and register for new accounts), and for channels 22 and 34 queries
 * anti-addiction. On failure it sends a login failure track. Logout with code 8, switch-account
 * with code 0 and common code 11100 clear login info. Payment analytics go through one of two
 * paths, picked by TPFSdk.isNewPay().
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.login.TPFLogin;

import org.json.JSONObject;

/**
 * SDK业务的监听实现
 */

public class EventReportListener extends TPFDefaultSdkListener {

    /**
     * Runs only on the old payment flow. Code 10 maps to "tpf_pay_success" and any other code maps
     * to "tpf_pay_fail", so code 11 reports a failure.
     */
    private void trackPayResult(int code, TPFSdkInfo result) {
        if (!TPFSdk.getInstance().isNewPay()) {
            TPFEventAgent.payTrackForOldVersion(code == 10 ? "tpf_pay_success" : "tpf_pay_fail", result);
        }
    }

    @Override
    public void onLoginResult(int code, String msg, TPFSdkInfo result) {
        // An "ErrorCode" entry in result overrides the code argument. For example, code 4 with
        // ErrorCode 7 takes the failure branch.
        int sdkCode = result.contains("ErrorCode") ? result.getInt("ErrorCode") : code;
        if (sdkCode == 4) {
            TPFLogin.getInstance().setLoginState(TPFLogin.LOGIN_SUCCESS);//设置登录状态为已登录
            TPFEventAgent.loginTrack(TPFDefine.LOGIN_TRACK_LOGIN_RESULT, true, "finish_login", TPFDefine.LOGIN_FINISH_SUCCESS, "0", "");

            // Extra is cast to JSONObject. When it is absent, the register and channel login
            // analytics are skipped, and "NewAccount" is never read, but the SDK login and heart
            // reports below are still sent.
            JSONObject extra = (JSONObject) result.get("Extra");
            if (extra != null) {
                TPFSdkInfo jsonResult = new TPFSdkInfo(extra);
                if (result.getBoolean("NewAccount")) {//新注册账号
                    TPFEventAgent.eventReport("register", jsonResult);
                    TPFAnalytics.getInstance().register(jsonResult);
                }
                TPFAnalytics.getInstance().login(jsonResult);//发送渠道登录
            }

            TPFEventAgent.eventReport("login", null);//发送SDK登录
            TPFEventAgent.eventReport("heart", null);//开始心跳

            // The anti-addiction query takes the user id from TPFLogin, whose login state was set
            // at the start of this branch.
            if (TPFSdk.getInstance().getChannelID() == 22 || TPFSdk.getInstance().getChannelID() == 34) {
                TPFSdkInfo queryAntiParams = new TPFSdkInfo();
                queryAntiParams.put("userId", TPFLogin.getInstance().getUserId());
                queryAntiParams.put("tpf_channel_anti_addict", true);
                TPFUser.getInstance().queryAntiAddiction(queryAntiParams);
            }
        } else {
            String errCode = result.getString("SdkErrCode");
            String errMsg = result.getString("SdkErrMsg");
            // The failure is tracked against the login-result page when "channelAuth" is present,
            // and against the channel-login page otherwise.
            int pageCode = result.contains("channelAuth") ? TPFDefine.LOGIN_TRACK_LOGIN_RESULT : TPFDefine.LOGIN_TRACK_CHANNEL_LOGIN;
            TPFEventAgent.loginTrack(pageCode, false, "finish_login", TPFDefine.LOGIN_FINISH_FAIL, errCode, errMsg);
        }

        // These keys are dropped on both branches after reporting, so a subclass that serializes
        // result after calling super never forwards them.
        result.remove("SdkExtra");
        result.remove("channelAuth");
        result.remove("NewAccount");
    }

    @Override
    public void onLogoutResult(int code, String msg, TPFSdkInfo result) {
        // Only code 8 is treated as a logout. Any other code does nothing here.
        if (code == 8) {
            TPFEventAgent.eventReport("logout", result);
            TPFEventAgent.onLogout();
            TPFLogin.getInstance().clearLoginInfo(); // 登出清理登录信息
        }
    }

    @Override
    public void onPayResult(int code, String msg, TPFSdkInfo result) {
        trackPayResult(code, result);
    }

    @Override
    public void onPaymentResult(int code, String msg, TPFSdkInfo result) {
        // On the new payment flow, pay analytics are sent from here and only for code 10. On the
        // old flow, trackPayResult handles the report instead.
        if (code == 10 && TPFSdk.getInstance().isNewPay()) {
            TPFAnalytics.getInstance().pay(result);
        }
    }

    @Override
    public void onCommonResult(int code, String msg, String eventKey, TPFSdkInfo result) {
        // Code 51 sends pay analytics whether or not isNewPay() is set.
        if (code == 51) {
            TPFAnalytics.getInstance().pay(result);
        }
        // Code 11100 clears login info whatever eventKey holds. A switch-account event with code 0
        // does the same three steps as a logout with code 8.
        if (code == 11100) {
            TPFLogin.getInstance().clearLoginInfo(); // 清理登录信息
        }
        if ("CommonEventKey_Switch_Account".equals(eventKey) && code == 0) {
            TPFEventAgent.eventReport("logout", result);
            TPFEventAgent.onLogout();
            TPFLogin.getInstance().clearLoginInfo(); // 登出清理登录信息
        }
    }

    @Override
    public void onAdResult(int code, String msg, TPFSdkInfo params, JSONObject result) {
        // A null ad result sends nothing. params is not used in this method.
        if (result != null) {
            TPFEventAgent.eventReport("ad", new TPFSdkInfo(result.toString()));
        }
    }
}
