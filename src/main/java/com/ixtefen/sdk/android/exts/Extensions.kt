/*
 * Kotlin extension helpers for activities, contexts, strings, errors and MSDK. Most are thin
 * wrappers that route to this library's lifecycle, permission, logging and encrypted-preference
 * classes.
 */
package com.ixtefen.sdk.android.exts

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.ixtefen.sdk.android.MSDK
import com.ixtefen.sdk.android.lifecycle.ActivityLifecycleCompat
import com.ixtefen.sdk.android.log.Logger
import com.ixtefen.sdk.android.model.MSDKError
import com.ixtefen.sdk.android.permission.PermissionRequestFragment
import com.ixtefen.sdk.android.permission.PermissionResult
import com.ixtefen.sdk.android.utils.CryptoSharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** A main-thread scope that is cancelled when the activity is destroyed. */
fun Activity.getCoroutineScope(): CoroutineScope {
    // Each call creates a separate scope with its own destroy registration; all of them are
    // cancelled when the activity is destroyed.
    val scope = MainScope()
    whenDestroy { scope.cancel() }
    return scope
}

/** Runs action once when this activity is destroyed; unregister() drops it before that. */
fun Activity.whenDestroy(action: () -> Unit): ActivityLifecycleCompat.ActivityLifecycleRegister =
    ActivityLifecycleCompat.register(this, action)

/**
 * Null when the system service is missing or isn't a NotificationManager, because of the as? cast.
 */
val Context.notificationManager: NotificationManager?
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

fun Activity.requestForPermissions(permissions: Array<String>, callback: (List<PermissionResult>) -> Unit) {
    // The callback gets one PermissionResult for each requested permission, in the order the
    // system reports them.
    PermissionRequestFragment.request(this, permissions, callback)
}

/** Starts the activity; no app to handle the intent is logged instead of thrown. */
fun Activity.startActivitySafely(intent: Intent): Boolean =
    try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        Logger.e("no activity for $intent")
        false
    }

/**
 * Example: "12" gives 12, while null, "x" and "3000000000" (beyond Int range) all give default,
 * since toIntOrNull returns null for each of them.
 */
fun String?.toIntOrElse(default: Int): Int = this?.toIntOrNull() ?: default

/** The same error (same code and message) carrying why it happened this time. */
fun MSDKError.withCauseMessage(causeMessage: String): MSDKError =
    MSDKError(code, message.orEmpty(), Throwable(causeMessage))

/** Preferences whose values are stored encrypted. */
fun Context.getCryptoSharedPreferences(name: String): SharedPreferences =
    CryptoSharedPreferences.open(this, name)

/** Storage names of the two environments stay apart, so test sign-ins never reach production. */
fun MSDK.getStorageNamePrefix(): String = "msdk_" + msdkConfigs.environment.name.lowercase()
