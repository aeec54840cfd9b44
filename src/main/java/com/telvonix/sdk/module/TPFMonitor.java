/*
 * Reads battery level and temperature, and CPU, memory and GPU usage, from the IMonitor facade
 * through a lazily created singleton. Each getter tests mFacade for null directly rather than
 * consulting isSupportMethod. Because 0 is also a plausible real reading, an absent facade cannot
 * be told apart from a genuine zero.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IMonitor;

/**
 * 性能监控模块。The monitor plug-in keeps the default isSupportMethod (false), so every reading is
 * forwarded whenever the facade exists, and is 0 when it does not.
 */
public final class TPFMonitor extends TPFAbsModule<IMonitor> {

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFMonitor instance;

    public static TPFMonitor getInstance() {
        if (instance == null) {
            synchronized (TPFMonitor.class) {
                if (instance == null) {
                    instance = new TPFMonitor();
                }
            }
        }

        return instance;
    }

    private TPFMonitor() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_MONITOR;
    }

    /**
     * 获取电量，百分比
     */
    public float getBatteryLevel() {
        if (mFacade != null) {
            return mFacade.getBatteryLevel();
        }
        // 0 stands for an absent facade as well as a real zero percent.
        return 0;
    }

    /**
     * 获取电池温度，摄氏度
     */
    public float getBatteryTemperature() {
        if (mFacade != null) {
            return mFacade.getBatteryTemperature();
        }
        // A 0 °C fallback is indistinguishable from a real reading of zero degrees.
        return 0;
    }

    /**
     * 获取cpu使用率
     */
    public float getUsageLevelForCPU() {
        if (mFacade != null) {
            return mFacade.getUsageLevelForCPU();
        }
        // Uses the same null fallback; the range of the value is whatever the facade returns.
        return 0;
    }

    /**
     * 获取内存使用率
     */
    public float getUsageLevelForMemory() {
        if (mFacade != null) {
            return mFacade.getUsageLevelForMemory();
        }
        return 0;
    }

    /**
     * 获取gpu使用率
     */
    public float getUsageLevelForGPU() {
        if (mFacade != null) {
            return mFacade.getUsageLevelForGPU();
        }
        return 0;
    }

}
