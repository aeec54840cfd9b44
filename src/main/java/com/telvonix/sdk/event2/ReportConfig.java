/*
 * Holds report settings built through its Builder: name, tag, push interval, batch size, report
 * URL, app key, channel id and track id. The constructor copies each value from the builder at
 * build time, so later builder changes do not alter configs already built.
 * EventManager.schedulePush uses intervalSeconds as its fixed delay.
 */
package com.telvonix.sdk.event2;

/**
 * 日志上报配置
 *
 */
public final class ReportConfig {
    private final String name;
    private final String tag;
    /**
     * 日志推送间隔（秒），即推送定时器执行的间隔
     */
    private final long intervalSeconds;
    /**
     * Defaults to 100 if setBatchSize is not called; the builder does not check its range.
     */
    private final int batchSize;
    /**
     * 上报地址、签名用的appKey、渠道号和追踪id，原样保存
     */
    private final String reportUrl;
    private final String appKey;
    /**
     * channelId and trackId stay 0, and the string fields null, if their setters are never called.
     */
    private final long channelId;
    private final int trackId;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public long getChannelId() {
        return channelId;
    }

    public int getTrackId() {
        return trackId;
    }

    private ReportConfig(Builder builder) {
        this.name = builder.name;
        this.tag = builder.tag;
        this.intervalSeconds = builder.intervalSeconds;
        this.batchSize = builder.batchSize;
        this.reportUrl = builder.reportUrl;
        this.appKey = builder.appKey;
        this.channelId = builder.channelId;
        this.trackId = builder.trackId;
    }

    /**
     * 构建一个ReportConfig对象
     */
    public static class Builder {
        private String name;
        private String tag;
        /**
         * These defaults apply when the setters are not called: a 30-second interval and 100
         * events per batch.
         */
        private long intervalSeconds = 30;
        private int batchSize = 100;
        private String reportUrl;
        private String appKey;
        private long channelId;
        private int trackId;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 设置日志上报间隔（秒），即定时器执行的间隔
         */
        public Builder setIntervalSeconds(long intervalSeconds) {
            // There is no validation; a zero or negative value makes scheduleWithFixedDelay throw
            // IllegalArgumentException once schedulePush uses it.
            this.intervalSeconds = intervalSeconds;
            return this;
        }

        public Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannelId(long channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setTrackId(int trackId) {
            this.trackId = trackId;
            return this;
        }

        /**
         * Each call returns a new config, so one builder can produce several variants.
         */
        public ReportConfig build() {
            return new ReportConfig(this);
        }
    }
}
