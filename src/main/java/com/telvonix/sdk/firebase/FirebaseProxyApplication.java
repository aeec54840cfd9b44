/*
 * Application hook that runs the Firebase setup in FirebaseSdk only in the main process, and logs
 * and skips it in any other process.
 */
package com.telvonix.sdk.firebase;

import android.app.Application;

import com.telvonix.sdk.listen.TPFDefaultApplicationListener;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

/**
 * Firebase的应用代理
 */
public class FirebaseProxyApplication extends TPFDefaultApplicationListener {

    @Override
    public void onCreate(Application application) {
        if (TPFUtil.isMainProcess(application)) {
            FirebaseSdk.initSDK();
        } else {
            TPFLog.d("TPF.Firebase", "not main process, not init firebase");
        }
    }

}
