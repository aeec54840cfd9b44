/*
 * Stand-in for Tencent Mars xlog (a native logging library that no registry serves). The monitor
 * plug-in only keeps its per-process log folder in an XLogConfig, so that is all this holds.
 */
package com.tencent.mars.xlog;

public class Xlog {

    /**
     * Mars's XLogConfig holds more settings than logdir, and its Xlog has logging methods; this
     * stub has neither.
     */
    public static class XLogConfig {
        /** Folder the log files of this process go to. */
        public String logdir;
    }
}
