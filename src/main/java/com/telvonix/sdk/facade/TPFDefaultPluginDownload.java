/*
 * No-op IPluginDownload: each operation reports failure with false, and isSupportMethod rejects
 * every name.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

public class TPFDefaultPluginDownload implements IPluginDownload{

    public TPFDefaultPluginDownload(Activity activity) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public boolean download(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean pause(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean installApk(TPFSdkInfo info) {
        return false;
    }

    @Override
    public long getDownloadedFileSize(TPFSdkInfo info) {
        // Zero here is a fixed value, not a size read from any file.
        return 0;
    }

}
