package com.telvonix.sdk.facade;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.Callback;

/**
 * 登录相关方法的facade
 */
public interface ILoginWrap extends IFacade{

    /**
     * 渠道登录接口
     * @param channelId 渠道Id
     * @param params 参数
     */
    void channelAuth(int channelId, TPFSdkInfo params);

    /**
     * 注销账号
     */
    void closeAccount();

    /**
     * 注销账号
     * @param show 是否展示
     * @param closeAccountCallback 注销账号的回调
     */
    void closeAccount(boolean show, Callback closeAccountCallback);

    /**
     * 查询实名信息
     * @param params 参数
     */
    void queryRealName(TPFSdkInfo params);

}
