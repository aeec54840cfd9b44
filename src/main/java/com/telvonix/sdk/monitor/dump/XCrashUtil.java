/*
 * Gathers the text sections of a stall dump: root status, ABIs, model, process name, file
 * descriptors, /proc files, memory, network, logcat and thread stacks. Each reader builds its own
 * indented block, usually ending in a blank line, so a caller can concatenate the blocks in any
 * order. Failures become an empty string or a short note with the exception message.
 */
package com.telvonix.sdk.monitor.dump;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * Readers for the sections of a stall dump. Each returns text (empty or a short note when a source
 * cannot be read) and never throws.
 */
final class XCrashUtil {

    /**
     * isRoot checks these fixed paths in order.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    private XCrashUtil() {
    }

    /** A su binary in one of the usual places. */
    static boolean isRoot() {
        // It returns at the first path that exists and only checks existence, not whether the file
        // can run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    static String getAbiList() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    static String getMobileModel() {
        return Build.MODEL;
    }

    /** The command line of the process, "unknown" when /proc has none. */
    static String getProcessName(int pid) {
        // cmdline separates arguments with NUL bytes, so they become spaces. The trim strips the
        // four-space indent and the trailing newlines that getFileContent adds. An empty or
        // unreadable file trims to "" and gives "unknown".
        String cmdline = getFileContent("/proc/" + pid + "/cmdline").replace('\0', ' ').trim();
        return cmdline.isEmpty() ? "unknown" : cmdline;
    }

    /** One line per open file descriptor with what it points at, then the count. */
    static String getFds() {
        StringBuilder sb = new StringBuilder();
        // listFiles returns null when the directory cannot be listed. The count then stays 0 and
        // only the count line is written.
        File[] fds = new File("/proc/self/fd").listFiles();
        int count = 0;
        if (fds != null) {
            for (File fd : fds) {
                String target;
                try {
                    // Each fd entry is a symlink, and the canonical path resolves it to its
                    // target. A failure on one descriptor gives "?" and does not stop the loop.
                    target = fd.getCanonicalPath();
                } catch (Exception e) {
                    target = "?";
                }
                sb.append("    fd ").append(fd.getName()).append(": ").append(target).append('\n');
                count++;
            }
        }
        return sb.append("    (number of FDs: ").append(count).append(")\n\n").toString();
    }

    /** The whole text of a file (read as a stream: /proc files report size 0), "" when unreadable. */
    static String getFileContent(String path) {
        StringBuilder sb = new StringBuilder();
        // Every line is indented by four spaces. Any read error throws away what was collected and
        // returns "".
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append("    ").append(line).append('\n');
            }
        } catch (Exception e) {
            return "";
        }
        // A readable empty file gives "\n", not "".
        return sb.append('\n').toString();
    }

    /** The process's memory summary (PSS by area) and its Java heap. */
    static String getProcessMemoryInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            // The PSS summary comes from Debug.MemoryInfo. Its stats map already holds kB values,
            // so only the unit is appended.
            Debug.MemoryInfo mi = new Debug.MemoryInfo();
            Debug.getMemoryInfo(mi);
            for (Map.Entry<String, String> entry : mi.getMemoryStats().entrySet()) {
                sb.append("    ").append(entry.getKey()).append(": ").append(entry.getValue()).append(" kB\n");
            }
        } catch (Exception e) {
            // On failure, only the note is written and the Java heap lines below still follow.
            sb.append("    (memory stats unavailable: ").append(e.getMessage()).append(")\n");
        }
        // The Runtime figures are in bytes and are divided by 1024 to match the kB of the stats
        // above. For example, 268435456 bytes becomes 262144 kB.
        Runtime runtime = Runtime.getRuntime();
        sb.append("    java heap max: ").append(runtime.maxMemory() / 1024).append(" kB\n");
        sb.append("    java heap total: ").append(runtime.totalMemory() / 1024).append(" kB\n");
        sb.append("    java heap free: ").append(runtime.freeMemory() / 1024).append(" kB\n");
        return sb.append('\n').toString();
    }

    /** The active network as the connectivity service reports it. */
    @SuppressWarnings("deprecation")
    static String getNetworkInfo() {
        try {
            ConnectivityManager cm = (ConnectivityManager) TPFSdk.getInstance().getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any failure, including a missing service or application, is caught below and turns
            // into a note.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return "    no active network\n\n";
            }
            return "    type: " + info.getTypeName() + " " + info.getSubtypeName()
                    + ", connected: " + info.isConnected() + "\n\n";
        } catch (Exception e) {
            return "    (network info unavailable: " + e.getMessage() + ")\n\n";
        }
    }

    /** The last lines of this process's logcat; a note instead when logcat cannot be run. */
    static String getLogcat(int lines) {
        StringBuilder sb = new StringBuilder();
        try {
            // -d dumps and exits instead of following the log, -t keeps only the last lines, and
            // --pid restricts output to this process. stderr is merged so an error from logcat
            // shows up in the text.
            java.lang.Process logcat = new ProcessBuilder("logcat", "-d", "-v", "threadtime",
                    "-t", String.valueOf(lines), "--pid", String.valueOf(Process.myPid()))
                    .redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append("    ").append(line).append('\n');
                }
            }
            // The output is read to its end before waiting, so the child cannot block on a full
            // pipe.
            logcat.waitFor();
        } catch (Exception e) {
            sb.append("    (logcat unavailable: ").append(e.getMessage()).append(")\n");
        }
        return sb.append('\n').toString();
    }

    /** The stacks of all live threads of this process. */
    static String getTrace() {
        StringBuilder sb = new StringBuilder();
        // Each thread gets a header with its quoted name, id and state, then one indented "at"
        // line per frame, then a blank line.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            sb.append('"').append(thread.getName()).append("\" tid=").append(thread.getId())
                    .append(' ').append(thread.getState()).append('\n');
            for (StackTraceElement element : entry.getValue()) {
                sb.append("    at ").append(element).append('\n');
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
