package com.telvonix.sdk.facade;

/**
 * 性能监控
 */
public interface IMonitor extends IFacade {

    /**
     * 获取电量，百分比
     * @return float
     */
    float getBatteryLevel();

    /**
     * 获取电池温度，摄氏度
     * @return float
     */
    float getBatteryTemperature();

    /**
     * 获取cpu使用率
     * @return float
     */
    float getUsageLevelForCPU();

    /**
     * 获取内存使用率
     * @return float
     */
    float getUsageLevelForMemory();

    /**
     * 获取gpu使用率
     * @return float
     */
    float getUsageLevelForGPU();

    /**
     * 生成卡顿触发时的系统资源占用情况、堆栈情况
     * @param sampleType 采样类型
     * @param title 标题
     * @param reason 触发原因
     * @param trace 堆栈
     */
    void dumpSysInfo(int sampleType, String title, String reason, String trace);

}
