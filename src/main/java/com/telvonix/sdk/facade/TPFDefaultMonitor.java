/*
 * Provides an IMonitor with constant readings and no state, so subclasses override only the probes
 * they actually have.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

/**
 * This is a fallback monitor facade. isSupportMethod is false for every name, every reading is 0
 * and dumpSysInfo does nothing.
 */
public class TPFDefaultMonitor implements IMonitor {

    public TPFDefaultMonitor(Activity activity) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    /**
     * Because every reading is 0, a caller cannot tell an empty battery or an idle CPU from an
     * unsupported probe without asking isSupportMethod first.
     */
    @Override
    public float getBatteryLevel() {
        return 0;
    }

    @Override
    public float getBatteryTemperature() {
        return 0;
    }

    @Override
    public float getUsageLevelForCPU() {
        return 0;
    }

    @Override
    public float getUsageLevelForMemory() {
        return 0;
    }

    @Override
    public float getUsageLevelForGPU() {
        return 0;
    }

    /**
     * All four arguments are ignored.
     */
    @Override
    public void dumpSysInfo(int sampleType, String title, String reason, String trace) {

    }

}
