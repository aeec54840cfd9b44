/*
 * Exposes anti-cheat checks and data encryption through a lazily built singleton that forwards to
 * the facade only when it reports the method supported. The fallbacks are false for device checks
 * and an empty string for data, so a caller that must tell a negative result from no check at all
 * should call isSupportMethod itself.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAntiCheat;

/**
 * 反作弊模块
 */
public final class TPFAntiCheat extends TPFAbsModule<IAntiCheat> {
    public static final String METHOD_NAME_IS_EMULATOR = "isEmulator";
    public static final String METHOD_NAME_IS_ROOT_DEVICE = "isRootDevice";
    public static final String METHOD_NAME_GET_MR_DATA = "getMrData";
    public static final String METHOD_NAME_START_SIMULATE_AI_CLICK = "startSimulateAIClick";
    public static final String METHOD_NAME_STOP_SIMULATE_AI_CLICK = "stopSimulateAIClick";
    public static final String METHOD_NAME_ENCRYPT_DATA = "encryptData";
    public static final String METHOD_NAME_DECRYPT_DATA = "decryptData";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFAntiCheat instance;

    public static TPFAntiCheat getInstance() {
        if (instance == null) {
            synchronized (TPFAntiCheat.class) {
                if (instance == null) {
                    instance = new TPFAntiCheat();
                }
            }
        }

        return instance;
    }

    private TPFAntiCheat() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_ANTI_CHEAT;
    }

    public boolean isEmulator() {
        if (isSupportMethod(METHOD_NAME_IS_EMULATOR)) {
            return mFacade.isEmulator();
        }
        // false here means no check ran, which a caller sees the same as a negative result.
        return false;
    }

    public boolean isRootDevice() {
        if (isSupportMethod(METHOD_NAME_IS_ROOT_DEVICE)) {
            return mFacade.isRootDevice();
        }
        return false;
    }

    public String getMrData() {
        if (isSupportMethod(METHOD_NAME_GET_MR_DATA)) {
            return mFacade.getMrData();
        }
        // Empty string when unsupported or before init().
        return "";
    }

    public void startSimulateAIClick(String params) {
        if (isSupportMethod(METHOD_NAME_START_SIMULATE_AI_CLICK)) {
            mFacade.startSimulateAIClick(params);
        }
    }

    /**
     * Start and stop are checked under separate names, so a facade supporting only start cannot be
     * stopped through this module.
     */
    public void stopSimulateAIClick() {
        if (isSupportMethod(METHOD_NAME_STOP_SIMULATE_AI_CLICK)) {
            mFacade.stopSimulateAIClick();
        }
    }

    public String encryptData(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_ENCRYPT_DATA)) {
            return mFacade.encryptData(info);
        }
        // An empty result may mean no facade or a facade that returned empty; the info is not
        // consulted on this path.
        return "";
    }

    public String decryptData(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_DECRYPT_DATA)) {
            return mFacade.decryptData(info);
        }
        return "";
    }

}
