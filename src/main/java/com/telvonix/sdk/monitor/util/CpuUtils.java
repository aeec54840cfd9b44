/*
 * Measures this process's CPU share by reading utime and stime from /proc/self/stat. It compares
 * them with the values kept from the previous call. The two static fields hold that baseline, and
 * the method is synchronized so concurrent callers do not interleave the read and the baseline
 * update.
 */
package com.telvonix.sdk.monitor.util;

import com.telvonix.sdk.util.TPFLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CpuUtils {

    private static final String TAG = "TPF.CpuUtils";
    /** Clock ticks per second of the utime/stime fields (USER_HZ). */
    private static final float TICKS_PER_SECOND = 100f;

    /**
     * -1 marks that no baseline has been taken yet. lastWallNanos is the System.nanoTime value
     * that goes with lastCpuTicks.
     */
    private static long lastCpuTicks = -1;
    private static long lastWallNanos;

    /**
     * Share of the device's CPU time used by this process since the previous call, in percent
     * (0..100, all cores counted). The first call only stores the baseline and returns 0; -1 when
     * /proc/self/stat cannot be read.
     */
    public static synchronized float getCpuUsage() {
        // /proc files report a size of 0, so the line is read as a stream.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/stat"))) {
            String stat = reader.readLine();
            // Fields after the ")" that closes the process name: state is field 3, utime 14, stime 15.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).trim().split("\\s+");
            // The substring starts at the state field, so index 11 is utime (field 14) and index
            // 12 is stime (field 15).
            long cpuTicks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
            long now = System.nanoTime();
            float usage = 0;
            // The second condition avoids dividing by a zero or negative wall interval when two
            // calls land on the same nanoTime.
            if (lastCpuTicks >= 0 && now > lastWallNanos) {
                float cpuSeconds = (cpuTicks - lastCpuTicks) / TICKS_PER_SECOND;
                float wallSeconds = (now - lastWallNanos) / 1e9f;
                // Example: 50 ticks over 1 s on 4 cores gives 0.5 s × 100 / (1 × 4), which is 12.5
                // percent.
                usage = cpuSeconds * 100f / (wallSeconds * Runtime.getRuntime().availableProcessors());
            }
            lastCpuTicks = cpuTicks;
            lastWallNanos = now;
            // Rounds to two decimals: 12.3456 becomes 1235 and then 12.35. A failed read returns
            // before this point and leaves the old baseline in place.
            return Math.round(usage * 100) / 100.0F;
        } catch (IOException | RuntimeException e) {
            TPFLog.w(TAG, "bad /proc/self/stat: " + e.getMessage());
            return -1;
        }
    }
}
