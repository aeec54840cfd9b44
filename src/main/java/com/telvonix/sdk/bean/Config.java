/*
 * Immutable holder of the SDK switches (log debug, SDK debug, log upload) and the reportable event
 * types, all fixed at construction.
 */
package com.telvonix.sdk.bean;

import java.util.Set;

/**
 * SDK 配置（tpf_sdk.json 或远端配置）
 */
public class Config {

    private final boolean logDebug;
    private final boolean sdkDebug;
    private final boolean uploadLog;
    private final Set<String> eventType;

    public Config(boolean logDebug, boolean sdkDebug, boolean uploadLog, Set<String> eventType) {
        this.logDebug = logDebug;
        this.sdkDebug = sdkDebug;
        this.uploadLog = uploadLog;
        // The set is kept as passed, not copied. A null set is what EventParams.isSupportEvent
        // reads as allowing every type.
        this.eventType = eventType;
    }

    public boolean isLogDebug() {
        return logDebug;
    }

    public boolean isSdkDebug() {
        return sdkDebug;
    }

    public boolean isUploadLog() {
        return uploadLog;
    }

    /**
     * 支持上报的事件类型，可能为 null
     */
    public Set<String> getEventType() {
        return eventType;
    }
}
