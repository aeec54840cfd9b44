/*
 * Singleton wrapper for the QR-scan facade. scanQRCode forwards its info to mFacade only when
 * isSupportMethod accepts the scan key. getType supplies the facade type constant.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginScan;

/**
 * 扫码模块
 */
public final class TPFPluginScan extends TPFAbsModule<IPluginScan> {
    public static final String METHOD_NAME_SCAN_QR_CODE = "scanQRCode";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFPluginScan instance;

    public static TPFPluginScan getInstance() {
        if (instance == null) {
            synchronized (TPFPluginScan.class) {
                if (instance == null) {
                    instance = new TPFPluginScan();
                }
            }
        }

        return instance;
    }

    private TPFPluginScan() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_SCAN;
    }

    /**
     * When the key is unsupported, the call does nothing and gives the caller no sign that it was
     * skipped.
     */
    public void scanQRCode(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_SCAN_QR_CODE)) {
            mFacade.scanQRCode(info);
        }
    }

}
