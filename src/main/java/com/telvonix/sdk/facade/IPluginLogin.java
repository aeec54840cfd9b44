package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 插件登录(一键登录、TapTap、好游快爆)
 */
public interface IPluginLogin extends IFacade {

    /**
     * 登录
     */
    void login();

    /**
     * 登录结果回调
     * @param info TPFSdkInfo
     */
    void onLoginCallback(TPFSdkInfo info);

    /**
     * 登出
     */
    void logout();

    /**
     * 绑定账号
     * @param activity Activity
     * @param info TPFSdkInfo
     */
    void bindAccount(Activity activity, TPFSdkInfo info);

    /**
     * 打开评价页面
     */
    void openReviewPage();

    /**
     * 更新
     */
    void update();

    /**
     * 是否已登录
     * @return boolean
     */
    boolean isLogin();

}
