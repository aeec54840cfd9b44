/*
 * Wraps the plugin-download facade in a lazily created singleton. It forwards pause, download,
 * size queries and APK installs only when the inherited isSupportMethod accepts the matching
 * METHOD_NAME constant. Unsupported calls are dropped, and getDownloadedFileSize then returns 0.
 * installApk posts its facade call to the main thread through TPFSdk instead of running it on the
 * caller's thread.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginDownload;

/**
 * 下载模块
 */
public final class TPFPluginDownload extends TPFAbsModule<IPluginDownload> {
    public static final String METHOD_NAME_PAUSE = "pause";
    public static final String METHOD_NAME_DOWNLOAD = "download";
    public static final String METHOD_NAME_DOWNLOADED_FILE = "fileSize";
    public static final String METHOD_NAME_INSTALL_APK = "installApk";


    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile TPFPluginDownload instance;

    public static TPFPluginDownload getInstance() {
        if (instance == null) {
            synchronized (TPFPluginDownload.class) {
                if (instance == null) {
                    instance = new TPFPluginDownload();
                }
            }
        }

        return instance;
    }

    private TPFPluginDownload() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_DOWNLOAD;
    }

    public void pause(TPFSdkInfo info) {
        if(isSupportMethod(METHOD_NAME_PAUSE)){
            mFacade.pause(info);
        }
    }

    public void download(final TPFSdkInfo info) {
        if(isSupportMethod(METHOD_NAME_DOWNLOAD)){
            mFacade.download(info);
        }
    }

    public long getDownloadedFileSize(TPFSdkInfo info) {
        if(isSupportMethod(METHOD_NAME_DOWNLOADED_FILE)){
            return mFacade.getDownloadedFileSize(info);
        }
        // Also returned when unsupported, so callers cannot tell that case from a facade result of
        // 0 by the value alone.
        return 0L;
    }

    public void installApk(final TPFSdkInfo info) {
        // Support is checked on the calling thread before posting, so an unsupported install never
        // queues a runnable.
        if(!isSupportMethod(METHOD_NAME_INSTALL_APK)){
            return;
        }
//运行在UI线程
        Runnable r=new Runnable(){

            @Override
            public void run() {
                mFacade.installApk(info);
            }
        };
        // info is final so that the anonymous Runnable can capture it. The install may therefore
        // run after installApk has already returned.
        TPFSdk.getInstance().runOnMainThread(r);
    }

}
