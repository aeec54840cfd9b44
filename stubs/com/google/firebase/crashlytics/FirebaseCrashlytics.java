/*
 * Stand-in for the Firebase crash reporter (an outside service that no registry serves as a jar).
 * It keeps the user id it is given, so a run can read it.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * The id is only kept and logged, while Crashlytics itself attaches it to crash reports.
     */
    public void setUserId(String id) {
        userId = id;
        Log.i("FirebaseCrashlytics", "setUserId " + id);
    }

    /** The user id crash reports are filed under. */
    public String getUserId() {
        return userId;
    }
}
