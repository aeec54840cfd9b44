/*
 * Static helpers that report app identity, resource ids, device identifiers and runtime statistics
 * for a Unity-hosted Android app. Most methods go through UnityPlayer.currentActivity, so that
 * activity must exist before they are called; the /proc, /sys, PSS and network-interface readers
 * do not use it. getCpuRate combines getAppCpuTime and getTotalCpuTime and keeps the previous
 * sample in static fields, so the rate it returns depends on the interval since the prior call.
 * The frequency and temperature readers each set a static flag after a failed read, and every
 * later call then returns 0 without touching the file.
 */
package com.p42.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class AndroidInfo {
    /**
     * Baselines from the previous getCpuRate sample; totalCpuTime staying 0 means no baseline has
     * been taken yet.
     */
    private static long totalCpuTime = 0;           // 总的CPU时间
    private static long appCpuTime = 0;             // 应用的CPU时间
    /**
     * Last computed percentage, returned unchanged whenever a new sample cannot be used.
     */
    private static int cpuRate = 0;                 // CPU占用率
    /**
     * Once either flag is set it is never cleared in this class, so the matching reader stays at 0
     * for the rest of the process.
     */
    private static boolean _canNotGetCpuCurFrequency = false;
    private static boolean _canNotGetCpuTemperature = false;

    /**
     * @brief 获取活动的meta值
     * @param key meta名称
     * @return meta值
     */
    public static String getActivityMetaValue(String key) {
        String value = "";

        try {
            ActivityInfo ai = UnityPlayer.currentActivity.getPackageManager().getActivityInfo(UnityPlayer.currentActivity.getComponentName(), PackageManager.GET_META_DATA);
            // A missing key or absent meta-data bundle throws inside the try, so the result falls
            // back to "".
            value = ai.metaData.get(key).toString();
        } catch (Exception e) {

        }
        if (value == null) {
            value = "";
        }
        return value;
    }
    
    public static String getActivityName() {
    	return UnityPlayer.currentActivity.getClass().getName();
    }

    /**
     * 读取/proc/[pid]/stat，返回当前进程的CPU时间（utime+stime+cutime+cstime）
     */
    public static long getAppCpuTime() {
        long uTime = 0;
        long sTime = 0;
        long cuTime = 0;
        long csTime = 0;
        try {
            BufferedReader cpuStatReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000);
            String cpuStatLine = cpuStatReader.readLine();
            cpuStatReader.close();
            String[] cpuStats = cpuStatLine.split(" ");
            // Indexes 13 to 16 are the 14th to 17th space-separated fields of /proc/[pid]/stat:
            // utime, stime, cutime and cstime, in clock ticks.
            uTime = Long.parseLong(cpuStats[13]);
            sTime = Long.parseLong(cpuStats[14]);
            cuTime = Long.parseLong(cpuStats[15]);
            csTime = Long.parseLong(cpuStats[16]);
        } catch (IOException e) {
            e.printStackTrace();
            // A 0 result is treated by getCpuRate as "no sample".
            return 0;
        }
        return uTime + sTime + cuTime + csTime;
    }

    /**
     * @brief 获取当前应用进程占用的内存
     * @return 占用内存，单位：MB
     */
    public static int getAppMemory() {
        // Debug.getPss() is in kilobytes; integer division truncates, e.g. 150000 KB gives 146 MB.
        return (int) (Debug.getPss() / 1024);
    }

    /**
     * @brief 获取应用的meta值
     * @param key meta名称
     * @return meta值
     */
    public static String getApplicationMetaValue(String key) {
        String value = "";

        try {
            ApplicationInfo ai = UnityPlayer.currentActivity.getPackageManager().getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.get(key).toString();
        } catch (Exception e) {

        }

        if (value == null) {
            value = "";
        }

        return value;
    }

    /**
     * @brief 获取应用名称
     * @return 应用名称
     */
    public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            String packageName = UnityPlayer.currentActivity.getPackageName();
            packageManager = UnityPlayer.currentActivity.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 获取系统可用内存
     */
    public static int getAvailMemory() {
        ActivityManager manager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(outInfo);
        // availMem is in bytes, so this divides by 1024*1024 to report whole megabytes.
        return (int) (outInfo.availMem / (1024 * 1024));
    }

    /**
     * 获取color资源id
     */
    public static int getColorId(String idName) {
        // getIdentifier returns 0 when no resource of that type and name exists in the package;
        // the other get*Id helpers below behave the same for their types.
        return UnityPlayer.currentActivity.getResources().getIdentifier(idName, "color", UnityPlayer.currentActivity.getPackageName());
    }

    /**
     * @brief 获取CPU当前频率
     * @return 当前CPU频率
     */
    public static int getCpuCurFrequency() {
        if (_canNotGetCpuCurFrequency) {
            return 0;
        }

        int cpuCurFrequency = 0;

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            bufferedReader = new BufferedReader(fileReader, 1000);
            // scaling_cur_freq holds kHz for cpu0 only.
            cpuCurFrequency = Integer.parseInt(bufferedReader.readLine().trim());
        } catch (FileNotFoundException e) {
            _canNotGetCpuCurFrequency = true;
            e.printStackTrace();
        } catch (IOException e) {
            _canNotGetCpuCurFrequency = true;
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Converts kHz to MHz by truncation, e.g. 1804800 becomes 1804; 0 is returned after a
        // failed read.
        return cpuCurFrequency / 1000;
    }

    /**
     * 根据两次采样之间应用CPU时间与总CPU时间的差值计算CPU占用率
     */
    public static int getCpuRate() {
        // Both times are cumulative, so the rate is the app's share of all CPU time between two
        // calls. Example: app 1000 to 1030 and total 50000 to 50300 gives 30*100/300 = 10.
        long appTime = getAppCpuTime();
        if (appTime == 0) {
            return cpuRate;
        }
        long totalTime = getTotalCpuTime();
        // An unchanged total would divide by zero, so the previous rate is kept and the baseline
        // is not moved.
        if (totalTime == 0 || totalTime == totalCpuTime) {
            return cpuRate;
        }
        // On the first successful call only the baseline is stored and cpuRate stays at its prior
        // value (0 initially).
        if (totalCpuTime != 0) {
            cpuRate = (int) ((appTime - appCpuTime) * 100L / (totalTime - totalCpuTime));
        }
        totalCpuTime = totalTime;
        appCpuTime = appTime;

        return cpuRate;
    }

    /**
     * @brief 获取CPU当前温度
     * @return 当前温度 单位摄氏度
     */
    public static int getCpuTemperature() {
        if (_canNotGetCpuTemperature) {
            return 0;
        }

        int temperature = 0;
        // Zones 0 through 16 are tried in order and the first positive reading wins.
        for (int i = 0; i <= 16; ++i) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;

            try {
                fileReader = new FileReader("/sys/class/thermal/thermal_zone" + i + "/temp");
                bufferedReader = new BufferedReader(fileReader, 1000);
                temperature = Integer.parseInt(bufferedReader.readLine().trim());
            } catch (FileNotFoundException e) {
                // this zone has no reading; the next one is tried
            } catch (IOException e) {
                // this zone has no reading; the next one is tried
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                        fileReader = null;
                    } catch (IOException e) {
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                        bufferedReader = null;
                    } catch (IOException e) {
                    }
                }
            }

            if (temperature > 0) {
                break;
            }
        }

        if (temperature <= 0) {
            _canNotGetCpuTemperature = true;
        }

        // Readings of 1000 or more are taken as millidegrees, e.g. 42000 becomes 42; smaller
        // positive values are returned as they are.
        if (temperature >= 1000) {
            temperature /= 1000;
        }

        return temperature;
    }

    /**
     * 获取设备的uuid
     */
    public static String getDeviceId() {
        // With a usable ANDROID_ID, nameUUIDFromBytes gives the same UUID on every call; the
        // random fallback is not stored, so it differs on each call.
        String deviceId = Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = null;
        // 使用androidId作为唯一标识
        try {
            // For a missing ANDROID_ID or this value no name-based UUID is built, and the code falls
            // through to a random one.
            if (deviceId != null && !"9774d56d682e549c".equals(deviceId)) {
                uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
            }
        } catch (UnsupportedEncodingException e) {
        }
        // 如果以上步骤都获取不到，则随机生成


        if (uuid == null) {
            uuid = UUID.randomUUID();
        }
        return uuid.toString();
    }

    /**
     * 获取手机的mac地址
     */
    public static String getDeviceMac() {
        String strMacAddr = "";
        byte[] b = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // A wlan0 address is kept while the scan goes on, but eth0 overwrites it and stops the
            // loop, so eth0 wins whenever it is found.
            while (en.hasMoreElements()) {
                NetworkInterface iface = en.nextElement();
                if (iface.getName().equals("wlan0")) {
                    b = iface.getHardwareAddress();
                } else if (iface.getName().equals("eth0")) {
                    b = iface.getHardwareAddress();
                    break;
                }
            }
            // Bytes are joined as two lowercase hex digits separated by colons; with no matching
            // interface or no hardware address the result stays "".
            if (b != null) {
                for (int i = 0; i < b.length; i++) {
                    strMacAddr = strMacAddr + parseByte(b[i]);
                    if (i != b.length - 1) {
                        strMacAddr = strMacAddr + ":";
                    }
                }

            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return strMacAddr;
    }

    /**
     * 获取drawable id
     */
    public static int getDrawableId(String idName) {
        return UnityPlayer.currentActivity.getResources().getIdentifier(idName, "drawable", UnityPlayer.currentActivity.getPackageName());
    }

    /**
     * @brief 获取ID
     */
    public static int getId(String idName) {
        return UnityPlayer.currentActivity.getResources().getIdentifier(idName, "id", UnityPlayer.currentActivity.getPackageName());
    }

    /**
     * 获取layout id
     */
    public static int getLayoutId(String idName) {
        return UnityPlayer.currentActivity.getResources().getIdentifier(idName, "layout", UnityPlayer.currentActivity.getPackageName());
    }

    /**
     * 获取应用的包名
     */
    public static String getPackageName() {
        return UnityPlayer.currentActivity.getPackageName();
    }

    /**
     * 获取string id
     */
    public static int getStringId(String idName) {
        return UnityPlayer.currentActivity.getResources().getIdentifier(idName, "string", UnityPlayer.currentActivity.getPackageName());
    }

    public static String getStringValue(String key) {
        int id = getStringId(key);
        // getStringId returns 0 for an unknown name, and then null is returned instead of
        // throwing.
        if (id > 0) {
            return UnityPlayer.currentActivity.getResources().getString(id);
        } else {
            return null;
        }
    }

    /**
     * 获取style id
     */
    public static int getStyleId(String idName) {
        return UnityPlayer.currentActivity.getResources().getIdentifier(idName, "style", UnityPlayer.currentActivity.getPackageName());
    }

    /**
     * 读取/proc/stat第一行，返回系统总的CPU时间
     */
    public static long getTotalCpuTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader cpuStatReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String cpuStatLine = cpuStatReader.readLine();
            cpuStatReader.close();
            cpuInfos = cpuStatLine.split(" ");
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        // The first /proc/stat line starts "cpu" followed by two spaces, so split(" ") leaves an
        // empty string at index 1; indexes 2 to 8 are user, nice, system, idle, iowait, irq and
        // softirq, summed over all CPUs.
        return Long.parseLong(cpuInfos[2])
                + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
    }

    /**
     * @brief 获取应用的版本号
     * @return 应用版本号
     */
    public static int getVersionCode() {
        PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
        int version = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // Returns 0 if the package lookup fails; getVersionName returns "" in the same case.
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * @brief 获取应用的版本名
     * @return 应用版本名
     */
    public static String getVersionName() {
        PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
        String version = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private static String parseByte(byte b) {
        // toHexString sign-extends negative bytes, e.g. (byte)0xAB gives "ffffffab". Prefixing
        // "00" and keeping the last two characters yields "ab" there and pads 0x05 ("005") to
        // "05".
        String strHex = "00" + Integer.toHexString(b);
        strHex = strHex.substring(strHex.length() - 2);
        return strHex;
    }
}
