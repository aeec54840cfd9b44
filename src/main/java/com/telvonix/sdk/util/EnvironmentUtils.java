/*
 * Reads and changes the hosts and sandbox region kept in the static TPFUrl.Host fields.
 * getEnvConfig snapshots them as JSON, switchEnv overwrites them in memory from the same keys, and
 * saveRegionIndex only writes storage for a later launch.
 */
package com.telvonix.sdk.util;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;

/**
 * 服务环境（各服务地址与沙盒区服）
 */
public final class EnvironmentUtils {

    private EnvironmentUtils() {
    }

    /**
     * 当前环境，JSON 文本，键与 tpf_sdk.config 相同：tpf_data_host、tpf_login_host、
     * tpf_pay_host、tpf_proxy_host 以及 tpf_region_index。
     */
    public static String getEnvConfig() {
        TPFSdkInfo info = new TPFSdkInfo();
        // Values are read at call time, so calling this after switchEnv shows the switched hosts.
        info.put(TPFDefine.TPF_DATA_HOST, TPFUrl.Host.TPF_DATA);
        info.put(TPFDefine.TPF_LOGIN_HOST, TPFUrl.Host.TPF_LOGIN_AUTH);
        info.put(TPFDefine.TPF_PAY_HOST, TPFUrl.Host.TPF_PAY);
        info.put(TPFDefine.TPF_PROXY_HOST, TPFUrl.Host.NEW_TPF_PROXY);
        info.put(TPFDefine.TPF_REGION_INDEX, TPFUrl.Host.REGION_INDEX);
        return info.toString();
    }

    /**
     * 保存沙盒区服，下次启动时 TPFUrl.Host.REGION_INDEX 优先读取该值。
     * 只写入存储，不改本次运行中的 REGION_INDEX。
     */
    public static void saveRegionIndex(int index) {
        SPUtils.getInstance().putInt(TPFDefine.TPF_REGION_INDEX, index, false);
    }

    /**
     * 切换环境，参数为与 getEnvConfig 同样键的 JSON 文本；缺少的键保持当前值。
     * 只改本次运行中的地址与区服，不写入存储。
     */
    public static void switchEnv(String env) {
        TPFSdkInfo info = new TPFSdkInfo(env);
        // Each getter falls back to the field's current value, so {"tpf_pay_host":"h"} changes
        // only the pay host; the log below shows the result through getEnvConfig.
        TPFUrl.Host.TPF_DATA = info.getString(TPFDefine.TPF_DATA_HOST, TPFUrl.Host.TPF_DATA);
        TPFUrl.Host.TPF_LOGIN_AUTH = info.getString(TPFDefine.TPF_LOGIN_HOST, TPFUrl.Host.TPF_LOGIN_AUTH);
        TPFUrl.Host.TPF_PAY = info.getString(TPFDefine.TPF_PAY_HOST, TPFUrl.Host.TPF_PAY);
        TPFUrl.Host.NEW_TPF_PROXY = info.getString(TPFDefine.TPF_PROXY_HOST, TPFUrl.Host.NEW_TPF_PROXY);
        TPFUrl.Host.REGION_INDEX = info.getInt(TPFDefine.TPF_REGION_INDEX, TPFUrl.Host.REGION_INDEX);
        TPFLog.d("TPF.Environment", "switchEnv, current=" + getEnvConfig());
    }
}
