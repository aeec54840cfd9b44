/*
 * Ties Crashlytics reports to the signed-in user by registering an SDK listener that copies the
 * TPFLogin user id into Crashlytics after each login result.
 */
package com.telvonix.sdk.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;

/**
 * Firebase SDK
 */
public class FirebaseSdk {

    private static final String TAG = "TPF.Firebase";

    static void initSDK() {
        TPFLog.d(TAG, "init firebase");
        TPFSdk.getInstance().setSdkListener(new TPFDefaultSdkListener() {
            @Override
            public void onLoginResult(int code, String msg, TPFSdkInfo params) {
                // Runs on every login result whatever its code, so a failed login still sets
                // whatever user id TPFLogin currently holds.
                FirebaseCrashlytics.getInstance().setUserId(TPFLogin.getInstance().getUserId());
            }
        });
    }
}
