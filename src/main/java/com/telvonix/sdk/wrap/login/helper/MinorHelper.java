/*
 * Gates the end of a login on a real-name check for minors. initMinorLoginInfo sets the shared
 * static MinorInfo policy, and onRealNameInfo reads it later. checkRealName wraps the login result
 * with the CHECK_MINOR_LOGIN flag and asks TPFUser for anti-addiction data. onRealNameInfo then
 * either passes the original result to the game or shows a tips screen whose confirm button
 * reports a failed login.
 */
package com.telvonix.sdk.wrap.login.helper;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.wrap.login.DefaultClickListener;
import com.telvonix.sdk.wrap.login.LoginWrapSdk;
import com.telvonix.sdk.wrap.login.TipsUtils;
import com.telvonix.sdk.wrap.login.Utils;
import com.telvonix.sdk.wrap.login.bean.MinorInfo;
import com.telvonix.sdk.wrap.login.ui.TipsActivity;

public class MinorHelper {
    public static final String CHECK_MINOR_LOGIN = "checkMinorLogin";
    public static final String LOGIN_INFO = "loginInfo";

    public static final String ALLOW_LOGIN = "minorLoginEnabled";
    public static final String NOT_ALLOWED_TIPS = "minorNotAllowedTips";
    public static final String ALLOW_LOGIN_IF_NOT_REAL_NAME = "allowLoginOnRealNameFailure";

    /**
     * volatile so that a policy written on one thread is visible to the callback threads that read
     * it; it stays null until initMinorLoginInfo runs.
     */
    private static volatile MinorInfo sMinorInfo;

    public static final int REAL_NAME_STATUS_ERROR = 0;

    public static void initMinorLoginInfo(boolean allowLogin, boolean allowLoginIfRealNameFailure, String notAllowedTips) {
        MinorHelper.sMinorInfo = MinorInfo.create(allowLogin, allowLoginIfRealNameFailure, notAllowedTips);
    }

    public static boolean minorNotAllowedLogin() {
        // With no policy set this returns false, so minors are not blocked by default.
        return sMinorInfo != null && !sMinorInfo.allowLogin;
    }

    public static void checkRealName(TPFSdkInfo loginInfo, int loginType) {
        TPFSdkInfo extra = new TPFSdkInfo();
        extra.put(MinorHelper.CHECK_MINOR_LOGIN, true);
        extra.put(MinorHelper.LOGIN_INFO, loginInfo);
        extra.put("loginType", loginType);
        // A false return means the query did not start, and this is handled like a failed lookup,
        // so allowLoginIfRealNameInfoFail decides the outcome.
        if (!TPFUser.getInstance().queryAntiAddiction(extra)) {
            MinorHelper.onRealNameInfo(extra, MinorHelper.REAL_NAME_STATUS_ERROR);
        }
    }

    /**
     * 根据实名状态决定登录成功或提示未成年不可登录
     * @param extra 传递的参数
     * @param status 实名状态
     */
    public static void onRealNameInfo(TPFSdkInfo extra, int status) {
        // Status 0 is a failed lookup and 1 counts as verified. Any other value, for example 2, is
        // treated as a minor and blocked with the configured tips text.
        if (status == REAL_NAME_STATUS_ERROR) {
            // 实名校验失败
            if (sMinorInfo.allowLoginIfRealNameInfoFail) {
                loginSuccess(extra);
            } else {
                minorLoginTips(extra, "实名信息获取失败，请稍后重试");
            }
        } else if (status == 1) {
            // 实名成功
            loginSuccess(extra);
        } else {
            // 其他状态视为未成年
            String notAllowedTips = Utils.getLocaleMsg(sMinorInfo.minorNotAllowedTips);
            minorLoginTips(extra, notAllowedTips);
        }
    }

    private static void minorLoginTips(TPFSdkInfo extra, String notAllowedTips) {
        // The listener is registered before the tips screen is shown, so the positive button is
        // wired before the user can press it.
        TipsActivity.setListener(new DefaultClickListener() {
            @Override
            public void onPositiveBtnClick() {
                loginFail(extra, notAllowedTips);
            }
        });
        TipsUtils.minorNotAllowLogin(notAllowedTips);
    }

    private static void loginSuccess(TPFSdkInfo extra) {
        int loginType = extra.getInt("loginType");
        // The stored LOGIN_INFO, the original login result, goes to the game unchanged together
        // with the saved loginType.
        LoginWrapSdk.onLoginCallbackGame((TPFSdkInfo) extra.get(LOGIN_INFO), loginType);
    }

    private static void loginFail(TPFSdkInfo extra, String msg) {
        // 失败删除本地登录缓存
        TPFLogin.getInstance().clearLoginInfo();

        int loginType = extra.getInt("loginType");
        TPFSdkInfo result = new TPFSdkInfo();
        // ErrorCode 5 is the same failure code LoginAuthRequest uses. No server code exists on
        // this path, so SdkErrCode is fixed at -1 and the tips text serves as both messages.
        result.put("ErrorCode", 5);
        result.put("ErrorMsg", msg);
        result.put("SdkErrCode", -1);
        result.put("SdkErrMsg", msg);
        LoginWrapSdk.onLoginCallbackGame(result, loginType);
    }
}
