/*
 * Static holder for server hosts. The private constructors keep both classes from being
 * instantiated.
 */
package com.telvonix.sdk.constant;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.SPUtils;

/**
 * 服务端地址
 */
public final class TPFUrl {

    private TPFUrl() {
    }

    /**
     * Hosts from tpf_sdk.config, read on first use (after attachBaseContext has loaded the config).
     * tpf_sdk.json, a remote config or an environment switch may replace them.
     */
    public static final class Host {
        /**
         * Non-final fields filled once, when Host is first loaded, from the getters' values at
         * that moment. Later config changes reach callers only by assigning these fields.
         */
        public static String TPF_DATA = TPFSdk.getInstance().getDataHost();
        public static String TPF_LOGIN_AUTH = TPFSdk.getInstance().getLoginHost();
        public static String TPF_PAY = TPFSdk.getInstance().getPayHost();
        public static String NEW_TPF_PROXY = TPFSdk.getInstance().getProxyHost();
        /**
         * 地区标识：保存的值优先，其次配置，默认 0
         */
        public static int REGION_INDEX = SPUtils.getInstance().getInt(TPFDefine.TPF_REGION_INDEX,
                TPFSdk.getInstance().getTpfConfig().getInt(TPFDefine.TPF_REGION_INDEX, 0));

        private Host() {
        }
    }
}
