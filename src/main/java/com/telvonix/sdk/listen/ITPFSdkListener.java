/*
 * Defines the result channel from the SDK to the game: each callback reports an int code, mostly
 * with a message and a TPFSdkInfo payload. The Ex variants add or swap in a JSONObject, so an
 * implementer can take structured results without unpacking TPFSdkInfo.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.constant.TPFSdkInfo;

import org.json.JSONObject;

/**
 * SDK 结果回调（发往游戏）
 */
public interface ITPFSdkListener {

    void onAdResult(int code, String msg, TPFSdkInfo params, JSONObject result);

    void onBindAccountResult(int code, String msg, TPFSdkInfo result);

    void onBindPhoneResult(int code, String msg, TPFSdkInfo result);

    /**
     * eventKey tells which common event a result belongs to, since many features share this one
     * callback.
     */
    void onCommonResult(int code, String msg, String eventKey, TPFSdkInfo result);

    void onCommonResultEx(int code, String msg, String eventKey, JSONObject result);

    void onDownloadProgress(TPFSdkInfo result);

    void onDownloadProgressEx(TPFSdkInfo result);

    /**
     * Download callbacks take no message, and the progress callbacks take no code either, only a
     * TPFSdkInfo.
     */
    void onDownloadResult(int code, TPFSdkInfo result);

    void onDownloadResultEx(int code, TPFSdkInfo result);

    void onExitResult(int code, String msg, TPFSdkInfo result);

    void onGiftCodeResult(int code, String msg, TPFSdkInfo result);

    /**
     * Unlike the others this has no code, only two strings.
     */
    void onInternalCallback(String token, String extra);

    void onLoginResult(int code, String msg, TPFSdkInfo result);

    void onLogoutResult(int code, String msg, TPFSdkInfo result);

    void onPayResult(int code, String msg, TPFSdkInfo result);

    void onPaymentResult(int code, String msg, TPFSdkInfo result);

    void onPermissionsResult(int code, TPFSdkInfo result);

    void onPwdChangeResult(int code, String msg, TPFSdkInfo result);

    void onQueryPhoneResult(int code, String msg, TPFSdkInfo result);

    void onRealNameVerify(int code, String msg, TPFSdkInfo result);

    void onRealNameVerifyEx(int code, String msg, TPFSdkInfo params, JSONObject result);

    void onRegisterResult(int code, String msg, TPFSdkInfo result);

    /**
     * Carries both the TPFSdkInfo result and a separate JSONObject extra.
     */
    void onRegisterResultEx(int code, String msg, TPFSdkInfo result, JSONObject extra);

    void onScanQRCodeResult(int code, String msg, TPFSdkInfo result);

    void onScreenshotShareResult(int code, String msg, TPFSdkInfo result);

    void onShareResult(int code, String msg, TPFSdkInfo result);

    void onUserProtoColResult(int code, String msg, TPFSdkInfo result);

    void onVerifyCodeCheckResult(int code, String msg, TPFSdkInfo result);

    void onVerifyCodeResult(int code, String msg, TPFSdkInfo result);
}
