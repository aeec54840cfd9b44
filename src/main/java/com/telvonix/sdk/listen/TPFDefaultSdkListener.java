/*
 * Supplies a do-nothing ITPFSdkListener so game code can subclass it and override a few callbacks,
 * while every other result is dropped silently. Because every body is empty and there are no
 * fields, overriding one callback never depends on another.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.constant.TPFSdkInfo;

import org.json.JSONObject;

/**
 * ITPFSdkListener 的空实现，子类只覆盖关心的回调
 */
public class TPFDefaultSdkListener implements ITPFSdkListener {

    /**
     * Ad results arrive with both the request params and a JSON result; both are ignored here.
     */
    @Override
    public void onAdResult(int code, String msg, TPFSdkInfo params, JSONObject result) {
    }

    @Override
    public void onBindAccountResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onBindPhoneResult(int code, String msg, TPFSdkInfo result) {
    }

    /**
     * Common results for every eventKey land here, so an overriding subclass must branch on
     * eventKey to tell the features apart.
     */
    @Override
    public void onCommonResult(int code, String msg, String eventKey, TPFSdkInfo result) {
    }

    /**
     * The JSON variant is a separate callback, so a subclass that needs both shapes must override
     * both.
     */
    @Override
    public void onCommonResultEx(int code, String msg, String eventKey, JSONObject result) {
    }

    /**
     * Progress and result each have a plain and an Ex form; overriding only one of a pair leaves
     * the other silent.
     */
    @Override
    public void onDownloadProgress(TPFSdkInfo result) {
    }

    @Override
    public void onDownloadProgressEx(TPFSdkInfo result) {
    }

    @Override
    public void onDownloadResult(int code, TPFSdkInfo result) {
    }

    @Override
    public void onDownloadResultEx(int code, TPFSdkInfo result) {
    }

    @Override
    public void onExitResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onGiftCodeResult(int code, String msg, TPFSdkInfo result) {
    }

    /**
     * Internal callbacks are dropped as well.
     */
    @Override
    public void onInternalCallback(String token, String extra) {
    }

    @Override
    public void onLoginResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onLogoutResult(int code, String msg, TPFSdkInfo result) {
    }

    /**
     * onPayResult and onPaymentResult are distinct callbacks; overriding one does not catch the
     * other.
     */
    @Override
    public void onPayResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onPaymentResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onPermissionsResult(int code, TPFSdkInfo result) {
    }

    @Override
    public void onPwdChangeResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onQueryPhoneResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onRealNameVerify(int code, String msg, TPFSdkInfo result) {
    }

    /**
     * This Ex form of real-name results is independent of onRealNameVerify above.
     */
    @Override
    public void onRealNameVerifyEx(int code, String msg, TPFSdkInfo params, JSONObject result) {
    }

    @Override
    public void onRegisterResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onRegisterResultEx(int code, String msg, TPFSdkInfo result, JSONObject extra) {
    }

    @Override
    public void onScanQRCodeResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onScreenshotShareResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onShareResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onUserProtoColResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onVerifyCodeCheckResult(int code, String msg, TPFSdkInfo result) {
    }

    @Override
    public void onVerifyCodeResult(int code, String msg, TPFSdkInfo result) {
    }
}
