/*
 * Reads GPU busy time from a kgsl sysfs node. It parses the first line as two whitespace-separated
 * numbers and returns the first as a percentage of the second, with two decimals. It returns -1
 * for a missing file, an empty or malformed line, or a parse error.
 */
package com.telvonix.sdk.monitor.util;

import com.telvonix.sdk.util.TPFLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class GpuUtils {

    private static final String TAG = "TPF.GpuUtils";

    public static float getGpuUsage() {
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            // 读取GPU使用率
            File file = new File("/sys/class/kgsl/kgsl-3d0/gpubusy");
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String gpuInfo = bufferedReader.readLine();
            TPFLog.d(TAG,"gpu=" + gpuInfo);
            if (gpuInfo == null)
                return -1;
            String[] str = gpuInfo.trim().split("\\s+");
            if (str.length != 2)
                return -1;
            // Multiplying by 10000, rounding, then dividing by 100 keeps two decimals. For "1 3":
            // 1*10000/3 = 3333.33, which rounds to 3333, giving 33.33. For "0 0", the division
            // gives NaN, Math.round returns 0, and the result is 0.0.
            return Math.round(Float.parseFloat(str[0]) * 10000.0F / Float.parseFloat(str[1])) / 100.0F;
        } catch (Exception e) {
            TPFLog.w(TAG, e.getMessage());
        } finally {
            // Closing the BufferedReader already closes the streams it wraps, so the later closes
            // are for the case where construction stopped partway through.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }

                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {

            }
        }

        return -1;
    }
}
