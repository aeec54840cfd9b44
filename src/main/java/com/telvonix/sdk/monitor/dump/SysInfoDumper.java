/*
 * Builds the plain-text sections of a crash or diagnostic report. A single lazily created instance
 * is shared, and it holds no state of its own. Each getter returns one labelled block: a fixed
 * header line followed by text from XCrashUtil, the Build fields or the current process id.
 * Callers concatenate whichever sections they need, in any order.
 */
package com.telvonix.sdk.monitor.dump;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SysInfoDumper {
    /**
     * The field is volatile so that a thread reading it in the unlocked check sees a fully
     * constructed object, not one that is still being built.
     */
    private static volatile SysInfoDumper instance;

    private SysInfoDumper() {

    }

    /**
     * Uses double-checked locking. After the first creation, the outer check skips the lock
     * entirely. The inner check stops two threads that both passed the outer check from each
     * creating an instance.
     */
    public static SysInfoDumper getInstance() {
        if (instance == null) {
            synchronized (SysInfoDumper.class) {
                if (instance == null) {
                    instance = new SysInfoDumper();
                }
            }
        }
        return instance;
    }

    /**
     * Writes four labelled lines, each ending in a newline. A null argument appears as the text
     * "null" through string concatenation. For example, crashType 1 produces the line
     * "crashType:1".
     */
    public String getBuglyMsg(int crashType, String errorType, String errorMsg, String errorDetail) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("crashType:" + crashType + "\n");
        strBuilder.append("errorType:" + errorType + "\n");
        strBuilder.append("errorMessage:" + errorMsg + "\n");
        strBuilder.append("errorStack:" + errorDetail + "\n");
        return strBuilder.toString();
    }

    // default header
    public String getDeviceInfo(Date startTime) {

        // A new formatter is created on every call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        // The start time comes from the caller, while the crash time is the moment of this call.
        // Every value is wrapped in single quotes on its own line.
        return "Start time: '"     + sdf.format(startTime)          + "'\n"
                + "Crash time: '"     + sdf.format(new Date())         + "'\n"
                + "Rooted: '"         + (XCrashUtil.isRoot() ? "Yes" : "No") + "'\n"
                + "API level: '"      + Build.VERSION.SDK_INT     + "'\n"
                + "OS version: '"     + Build.VERSION.RELEASE     + "'\n"
                + "ABI list: '"       + XCrashUtil.getAbiList()             + "'\n"
                + "Manufacturer: '"   + Build.MANUFACTURER        + "'\n"
                + "Brand: '"          + Build.BRAND               + "'\n"
                + "Model: '"          + XCrashUtil.getMobileModel()         + "'\n"
                + "Build fingerprint: '" + Build.FINGERPRINT      + "'\n"
                ;
    }

    public String getProcessSimpleInfo() {
        // myPid() is called twice, but both calls are in the same process, so the header and the
        // name lookup use the same id.
        return "pid: " + android.os.Process.myPid() + "  >>> " + XCrashUtil.getProcessName(android.os.Process.myPid()) + " <<<\n";
    }

    public String getProcInfoFd() {
        return "fds:\n" + XCrashUtil.getFds();
    }

    public String getProcInfoSysMem() {
        return "/proc/meminfo:\n" + XCrashUtil.getFileContent("/proc/meminfo");
    }

    public String getProcInfoProcessStatus() {
        return "/proc/self/status:\n" + XCrashUtil.getFileContent("/proc/self/status");
    }
    public String getProcInfoProcessLimits() {
        return "/proc/self/limits:\n" + XCrashUtil.getFileContent("/proc/self/limits");
    }

    public String getVmMemInfo() {
        return "processMemInfo:\n" + XCrashUtil.getProcessMemoryInfo();
    }

    public String getNetworkInfo() {
        return "networkInfo:\n" + XCrashUtil.getNetworkInfo();
    }

    public String getProcInfoMaps() {
        return "/proc/self/maps:\n" + XCrashUtil.getFileContent("/proc/self/maps");
    }

    public String getLogcat() {
        return "logcats:\n" + XCrashUtil.getLogcat(300);
    }

    public String getTrace() {
        return "traces:\n" + XCrashUtil.getTrace();
    }
}
