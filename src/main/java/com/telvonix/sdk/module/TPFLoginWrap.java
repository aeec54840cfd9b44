/*
 * Routes account-level login operations (channel authentication, real-name lookup and account
 * closing) to the login-wrap facade through a lazily created singleton. Each method first asks the
 * inherited isSupportMethod, passing an empty method name, and calls mFacade only if that check
 * passes. Otherwise the call is dropped, with a debug log for channelAuth only.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.ILoginWrap;
import com.telvonix.sdk.listen.Callback;
import com.telvonix.sdk.util.TPFLog;

/**
 * 登陆封装
 */
public class TPFLoginWrap extends TPFAbsModule<ILoginWrap> {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile TPFLoginWrap instance;

    public static TPFLoginWrap getInstance() {
        if (instance == null) {
            synchronized (TPFLoginWrap.class) {
                if (instance == null) {
                    instance = new TPFLoginWrap();
                }
            }
        }

        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_LOGIN_WRAP;
    }

    /**
     * 渠道用户认证（即根据渠道的参数(fbToken等)请求渠道认证服务器获取渠道的用户身份）
     *
     * @param channel    渠道
     * @param loginParam 认证需要传递的参数
     */
    public void channelAuth(int channel, TPFSdkInfo loginParam) {
        String methodName = "";
        if(isSupportMethod(methodName)){
            mFacade.channelAuth(channel,loginParam);
        }else {
            TPFLog.d("TPFModule","未接入登录组件");
        }
    }

    /**
     * Dropped silently when unsupported; unlike channelAuth, nothing is logged.
     */
    public void queryRealName(TPFSdkInfo params) {
        String methodName = "";
        if(isSupportMethod(methodName)){
            mFacade.queryRealName(params);
        }
    }

    /**
     * 关闭账号
     */
    public void closeAccount() {
        String methodName = "";
        if(isSupportMethod(methodName)){
            mFacade.closeAccount();
        }
    }

    /**
     * The callback is handed to the facade as is. When the call is dropped, the callback is not
     * invoked here.
     */
    public void closeAccount(boolean showFragment, Callback callback) {
        String methodName = "";
        if(isSupportMethod(methodName)){
            mFacade.closeAccount(showFragment,callback);
        }
    }
}
