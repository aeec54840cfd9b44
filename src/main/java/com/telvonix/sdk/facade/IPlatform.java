package com.telvonix.sdk.facade;

import android.app.Activity;
import android.content.Intent;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 第三方平台(QQ、微信、支付宝、微博、抖音、TapTap、小红书、B站)
 */
public interface IPlatform extends IFacade {

    /**
     * 平台登录
     * @param info TPFSdkInfo
     */
    void login(TPFSdkInfo info);

    /**
     * 平台登录结果回调
     * @param info TPFSdkInfo
     */
    void loginCallback(TPFSdkInfo info);

    /**
     * 平台登出
     * @param info TPFSdkInfo
     */
    void logout(TPFSdkInfo info);

    /**
     * 平台支付
     * @param info TPFSdkInfo
     */
    void pay(TPFSdkInfo info);

    /**
     * 平台分享
     * @param info TPFSdkInfo
     */
    void share(TPFSdkInfo info);

    /**
     * 平台分享
     * @param activity Activity
     * @param info TPFSdkInfo
     */
    void share(Activity activity, TPFSdkInfo info);

    /**
     * 分享页面返回结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data Intent
     */
    void onShareActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 打开小程序
     * @param info TPFSdkInfo
     * @return 是否打开
     */
    boolean openMiniProgram(TPFSdkInfo info);

}
