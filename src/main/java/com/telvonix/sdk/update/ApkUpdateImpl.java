/*
 * Chooses where to send the user for a new version and reports the chosen route through
 * TPFSdk.onCommonResult under the CommonEventKey_Jump_To_Update key. jumpToUpdate prefers the
 * channel's own update call, then the TAPTAP plugin, and only then the url field.
 * onChannelUpdateFail goes straight to that url fallback. A url ending in .apk is fetched through
 * ApkManger, and anything else is opened as a URI.
 */
package com.telvonix.sdk.update;

import android.app.Activity;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.TPFDefaultUpdate;
import com.telvonix.sdk.module.TPFPluginLogin;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

/**
 * apk的更新,TPF的默认实现
 */
public class ApkUpdateImpl extends TPFDefaultUpdate {

    /**
     * Shared log tag; ApkManger writes its logs under it too.
     */
    public static final String TAG = "TPF.Update";

    public ApkUpdateImpl(Activity context) {
        super(context);
    }

    @Override
    public void installApkLocal(TPFSdkInfo tpfSdkInfo) {
        String apkFilePath = tpfSdkInfo.getString("apkFilePath");
        // Installs a file already on disk, bypassing the download and the completion receiver.
        ApkManger.getInstance().installApk(apkFilePath);
    }

    @Override
    public void jumpToUpdate(TPFSdkInfo tpfSdkInfo) {
        if(TPFUser.getInstance().isSupportMethod("jumpToUpdate")){
            TPFLog.d(TAG, "渠道SDK支持跳转更新接口，使用渠道接口");
            TPFUser.getInstance().jumpToUpdate(tpfSdkInfo);
            return;
        }else if(TPFPluginLogin.getInstance().isSupportMethod("TAPTAP")){
            TPFPluginLogin.getInstance().update();
            TPFSdk.getInstance().onCommonResult(10250, "toApp",
                    "CommonEventKey_Jump_To_Update", new TPFSdkInfo());
            return;
        }
        String url = tpfSdkInfo.getString("url");
        if(TextUtils.isEmpty(url)){
            TPFLog.i(TAG, "渠道SDK无接口，无跳转链接");
            TPFSdk.getInstance().onCommonResult(10252, "none",
                    "CommonEventKey_Jump_To_Update", new TPFSdkInfo());
            return;
        }
        // The suffix test is case-sensitive, so a link such as .../game.apk?v=2 or GAME.APK is
        // opened as a URI rather than downloaded.
        if(url.endsWith(".apk")){
            TPFLog.d(TAG,"使用系统下载器下载apk");
            String tpf_app_name = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_app_name");
            // The saved file name and the notification title both come from the tpf_app_name
            // config value; for example, Demo gives Demo.apk titled Demo.
            ApkManger.getInstance().downloadApk(url,tpf_app_name+".apk",tpf_app_name, "正在下载中...");
        }else{
            TPFLog.d(TAG,"打开uri");
            TPFUtil.openUri(url);
        }
        // Reported for both the download branch and the open-URI branch, with result 10251 and
        // toWeb.
        TPFSdk.getInstance().onCommonResult(10251, "toWeb",
                "CommonEventKey_Jump_To_Update", new TPFSdkInfo());
    }

    @Override
    public void onChannelUpdateFail(TPFSdkInfo tpfSdkInfo) {
        TPFLog.d(TAG,"onChannelUpdateFail, info:"+tpfSdkInfo);
        String url = tpfSdkInfo.getString("url");

        if(TextUtils.isEmpty(url)){
            TPFLog.d(TAG,"渠道SDK有接口，调用失败，无跳转链接");
            TPFSdk.getInstance().onCommonResult(10252, "none",
                    "CommonEventKey_Jump_To_Update", new TPFSdkInfo());
            return;
        }
        TPFLog.d(TAG,"渠道SDK有接口，调用失败，有跳转链接");
        if(url.endsWith(".apk")){
            TPFLog.d(TAG,"使用系统下载器下载apk");
            String tpf_app_name = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_app_name");
            ApkManger.getInstance().downloadApk(url,tpf_app_name+".apk",tpf_app_name, "正在下载中...");
        }else{
            TPFLog.d(TAG,"打开uri");
            TPFUtil.openUri(url);
        }
        TPFSdk.getInstance().onCommonResult(10251, "toWeb",
                "CommonEventKey_Jump_To_Update", new TPFSdkInfo());
    }
}
