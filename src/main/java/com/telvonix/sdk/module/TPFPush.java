/*
 * Singleton wrapper for the push facade. Binding, registering and reading or writing the push
 * state are each forwarded only when isSupportMethod accepts their key. Getter and setter share
 * one key, so enabling that key turns both on together.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IPush;

/**
 * 推送模块
 */
public final class TPFPush extends TPFAbsModule<IPush> {
    public static final String METHOD_NAME_BIND_PUSH_REG_ID = "bindPushRegId";
    public static final String METHOD_NAME_REGISTER_PUSH_REG_ID = "registerPushRegId";
    /**
     * One key for both getPushState and setPushState.
     */
    public static final String METHOD_NAME_PUSH_STATE = "pushState";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFPush instance;

    public static TPFPush getInstance() {
        if (instance == null) {
            synchronized (TPFPush.class) {
                if (instance == null) {
                    instance = new TPFPush();
                }
            }
        }

        return instance;
    }

    private TPFPush() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PUSH;
    }

    /**
     * regId is forwarded unchanged, with no null or empty check here.
     */
    public void bindPushRegId(String regId) {
        if (isSupportMethod(METHOD_NAME_BIND_PUSH_REG_ID)) {
            mFacade.bindPushRegId(regId);
        }
    }

    /**
     * With no return value, a caller cannot see whether registration was forwarded.
     */
    public void registerPushRegId() {
        if (isSupportMethod(METHOD_NAME_REGISTER_PUSH_REG_ID)) {
            mFacade.registerPushRegId();
        }
    }

    /**
     * 获取推送状态，不支持时返回 ""
     */
    public String getPushState() {
        // A facade that is supported may still return null. The "" default only covers the
        // unsupported case.
        if (isSupportMethod(METHOD_NAME_PUSH_STATE)) {
            return mFacade.getPushState();
        }
        return "";
    }

    /**
     * The state string is forwarded as given. An unsupported key drops it silently.
     */
    public void setPushState(String state) {
        if (isSupportMethod(METHOD_NAME_PUSH_STATE)) {
            mFacade.setPushState(state);
        }
    }

}
