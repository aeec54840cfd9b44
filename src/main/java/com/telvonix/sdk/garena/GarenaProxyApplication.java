/*
 * Application hook that configures MSDK in the main process and starts event reporting once the
 * user has agreed to the protocol. The TPFSdk logDebug flag selects both MSDK debug mode and the
 * test environment. If agreement already exists, reporting starts at once; otherwise a listener
 * defers it and also records the approval.
 */
package com.telvonix.sdk.garena;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.ixtefen.sdk.android.MSDK;
import com.ixtefen.sdk.android.MSDKConfigs;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.garena.msdk.ReportHelper;
import com.telvonix.sdk.listen.TPFDefaultAgreeProtocolListener;
import com.telvonix.sdk.listen.TPFDefaultApplicationListener;
import com.telvonix.sdk.util.TPFUtil;

public class GarenaProxyApplication extends TPFDefaultApplicationListener {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);

        application.getPackageName();
        // Secondary processes return here, so MSDK setup and reporting happen only in the process
        // whose name equals the package name.
        if (!isMainProcess(application)) {
            return;
        }

        // 配置 MSDK SDK
        MSDKConfigs configs = new MSDKConfigs.Builder()
                .setDebugEnable(TPFSdk.getInstance().logDebug())
                .setEnvironment(TPFSdk.getInstance().logDebug() ? MSDK.Environment.TEST : MSDK.Environment.PRODUCTION)
                .build();
        MSDK.setConfigs(configs);

        // Both branches call init before appStart. Only the deferred path also calls
        // policyApprove, and it does so at the moment of agreement.
        if (TPFSdk.getInstance().isAgreeProtocol()) {
            ReportHelper.init();
            ReportHelper.appStart();
        } else {
            TPFSdk.getInstance().setAgreeProtocolListener(new TPFDefaultAgreeProtocolListener() {
                @Override
                public void onAgree() {
                    ReportHelper.init();
                    ReportHelper.appStart();
                    ReportHelper.policyApprove();
                }
            });
        }
    }

    private static String getProcessName() {
        // Application.getProcessName exists from API level 28 (P); older devices fall back to
        // TPFUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            return TPFUtil.getCurProcessName();
        }
    }
    
    public static boolean isMainProcess(Context context) {
        String curProcessName = getProcessName();
        // A null process name counts as not the main process.
        return curProcessName != null && curProcessName.equals(context.getPackageName());
    }
}
