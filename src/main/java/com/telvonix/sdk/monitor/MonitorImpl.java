/*
 * Implements the default monitor facade by reading CPU, memory, GPU and battery figures from
 * static utility classes and passing stall dumps on to the MonitorSdk singleton. Building an
 * instance also initialises MonitorSdk with the SDK's Application rather than the Activity passed
 * in, and that must happen before dumpSysInfo is used.
 */
package com.telvonix.sdk.monitor;

import android.app.Activity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.facade.TPFDefaultMonitor;
import com.telvonix.sdk.monitor.util.BatteryUtils;
import com.telvonix.sdk.monitor.util.CpuUtils;
import com.telvonix.sdk.monitor.util.GpuUtils;
import com.telvonix.sdk.monitor.util.MemoryUtils;

public class MonitorImpl extends TPFDefaultMonitor {

    public MonitorImpl(Activity context) {
        super(context);
        // init runs again on every construction, and each run schedules another delayed upload and
        // registers the activity listener again.
        MonitorSdk.getInstance().init(TPFSdk.getInstance().getApplication());
    }

    /**
     * 获取cpu使用率
     *
     * @return cpu使用率
     */
    @Override
    public float getUsageLevelForCPU() {
        return CpuUtils.getCpuUsage();
    }

    /**
     * 获取内存使用率
     *
     * @return 内存使用率
     */
    @Override
    public float getUsageLevelForMemory() {
        return MemoryUtils.getUsageLevelForMemory();
    }

    /**
     * 获取gpu使用率
     *
     * @return gpu使用率
     */
    @Override
    public float getUsageLevelForGPU() {
        return GpuUtils.getGpuUsage();
    }

    /**
     * 功能       获取电量，百分比
     *
     * @return 返回电量
     */
    @Override
    public float getBatteryLevel() {
        return BatteryUtils.getBatteryLevel();
    }

    /**
     * 功能       获取电池温度，摄氏度
     *
     * @return 返回温度
     */
    @Override
    public float getBatteryTemperature() {
        return BatteryUtils.getBatteryTemperature();
    }


    /**
     * 功能       生成卡顿触发时的系统资源占用情况、堆栈情况
     * @param sampleType    采样类型
     * @param reason      触发原因
     */
    @Override
    public void dumpSysInfo(int sampleType, String title, String reason, String trace) {
        // The title, reason and trace pass through unchanged; MonitorSdk writes them into a dump
        // file and then tries an upload.
        MonitorSdk.getInstance().dumpSysInfo(sampleType, title, reason, trace);
    }
}
