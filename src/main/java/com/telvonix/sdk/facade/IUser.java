/*
 * Declares the user-account operations a channel implementation offers: login and logout, account
 * closing, binding, phone and password flows, sharing and user-centre screens. Most operations
 * take a TPFSdkInfo parameter bag and return a boolean. TPFDefaultUser answers false, null or
 * "unsupport", or does nothing, for each of them, so a caller can check the boolean, or
 * isSupportMethod inherited from IFacade, before relying on a result.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

/**
 * 用户相关SDK的方法
 */
public interface IUser extends IFacade{

        // 登录
    boolean login();

    boolean login(TPFSdkInfo info);

    /**
     * Takes the login data as a TPFSdkInfo and returns nothing, unlike the two login overloads
     * above.
     */
    void loginCallback(TPFSdkInfo info);

        // 登出
    boolean logout();

    void logoutDirectly();

    void logout(boolean logoutWithDelete);

    boolean switchLogin();

        // 退出
    boolean exit();

        // 获取用户信息
    boolean getUserInfo();

    /**
     * Takes a TPFSdkInfo, separate from the closeAccount overloads in ILoginWrap, which take
     * either nothing or a flag and a Callback.
     */
    void closeAccount(TPFSdkInfo info);

    boolean isFromGameCenter();

        // 提交扩展数据
    boolean submitExtraData(TPFSdkInfo info);

        // 检验验证码
    boolean verifyCode(TPFSdkInfo info);

        // 查询手机号
    boolean queryPhoneNum(TPFSdkInfo info);

        // 实名注册
    boolean realNameRegister(TPFSdkInfo info);

        // 账号绑定
    boolean bindAccount(TPFSdkInfo info);

        // 校验账号绑定
    boolean checkAccountBind(TPFSdkInfo info);

        // 返回账号类型
    String getAccountType();

        // 打开社区
    void jumpToCommunity();

        // 跳转更新
    void jumpToUpdate(TPFSdkInfo info);

        // 找回游客
    void findBackGuest();

        // 注册
    boolean register(TPFSdkInfo info);

        // 调起分享
    void share(Activity activity, TPFSdkInfo info);

    void reviewApp();

        // 请求OAID
    boolean getOAID();

        // 获取融合渠道Id
    String getFusionChannelId();

    /**
     * 处理账号切换后的逻辑
     * @param json json
     */
    void onSwitchAccount(String json);

    // 查询防沉迷
    boolean queryAntiAddiction(TPFSdkInfo info);

    void openCustomService(String json);

    // 绑定手机号
    boolean bindPhone(TPFSdkInfo info);

    // 获取、校验手机验证码
    boolean fetchPhoneCode(TPFSdkInfo info);
    boolean checkPhoneCode(TPFSdkInfo info);

    // 修改密码
    boolean changePwd(TPFSdkInfo info);

    // 找回密码
    boolean forgetPwd(TPFSdkInfo info);

    // 获取平台绑定信息
    void getPlatformBindingInfo();

    // 绑定平台账号
    void bindPlatformAccount();

    // 调用用户中心
    void openUserCenter();

    /**
     * Returns a boolean, unlike openUserCenter above, which returns nothing.
     */
    boolean openGameCenter();

    // 账号中心
    boolean showAccountCenter();
}
