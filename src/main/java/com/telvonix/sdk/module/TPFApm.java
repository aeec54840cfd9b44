/*
 * Forwards APM calls to the APM facade through a lazily built singleton, checking support per
 * method name before each call. Unsupported calls and calls before init() are silently dropped,
 * and nothing reports it.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IApm;

/**
 * APM性能监控模块
 */
public final class TPFApm extends TPFAbsModule<IApm> {

    public static final String METHOD_NAME_INIT_APM = "initApm";
    public static final String METHOD_NAME_ENABLE_APM = "enableApm";
    public static final String METHOD_NAME_SET_APM_GAME_CONFIG = "setApmGameConfig";
    public static final String METHOD_NAME_START_APM_SCENE = "startApmScene";
    public static final String METHOD_NAME_END_APM_SCENE = "endApmScene";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFApm instance;

    /**
     * Only construction is guarded by the lock; init() and the forwarded calls are not
     * synchronized here.
     */
    public static TPFApm getInstance() {
        if (instance == null) {
            synchronized (TPFApm.class) {
                if (instance == null) {
                    instance = new TPFApm();
                }
            }
        }

        return instance;
    }

    private TPFApm() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_APM;
    }

    /**
     * 初始化APM
     */
    public void initApm(String businessId) {
        // businessId is passed through without checks, so a null or empty value reaches the facade
        // as is.
        if (isSupportMethod(METHOD_NAME_INIT_APM)) {
            mFacade.initApm(businessId);
        }
    }

    /**
     * 开关APM
     */
    public void enableApm(boolean enable) {
        if (isSupportMethod(METHOD_NAME_ENABLE_APM)) {
            mFacade.enableApm(enable);
        }
    }

    /**
     * 设置游戏配置
     */
    public void setApmGameConfig(String config) {
        if (isSupportMethod(METHOD_NAME_SET_APM_GAME_CONFIG)) {
            mFacade.setApmGameConfig(config);
        }
    }

    /**
     * 开始场景
     */
    public void startApmScene(String name) {
        // startApmScene and endApmScene are checked separately, and endApmScene takes no name, so
        // this module does not track which scene is open.
        if (isSupportMethod(METHOD_NAME_START_APM_SCENE)) {
            mFacade.startApmScene(name);
        }
    }

    /**
     * 结束场景
     */
    public void endApmScene() {
        if (isSupportMethod(METHOD_NAME_END_APM_SCENE)) {
            mFacade.endApmScene();
        }
    }

}
