/*
 * Schedules, cancels and tracks local notifications delivered through AlarmManager, and handles
 * the notification and exact-alarm permissions they depend on. scheduleLocalNotification checks
 * the time and the alarm service, then builds a PendingIntent through LocalNotificationReceiver
 * while recording the notification in a companion-level map that every instance shares. It then
 * checks POST_NOTIFICATIONS and picks exact scheduling, an exact-alarm permission request or
 * inexact scheduling according to a LocalNotificationStrategy. Cancelling rebuilds the
 * PendingIntent from the recorded notification so the alarm manager can match and cancel it.
 * Exact-alarm grants arrive later through NotificationPermissionResultReceiver, which runs queued
 * actions when the permission-state broadcast arrives.
 */
package com.ixtefen.sdk.android.push

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.AlarmManagerCompat
import com.ixtefen.sdk.android.BuildEnv
import com.ixtefen.sdk.android.Callback
import com.ixtefen.sdk.android.MSDK
import com.ixtefen.sdk.android.Result
import com.ixtefen.sdk.android.exts.notificationManager
import com.ixtefen.sdk.android.exts.requestForPermissions
import com.ixtefen.sdk.android.exts.startActivitySafely
import com.ixtefen.sdk.android.exts.toIntOrElse
import com.ixtefen.sdk.android.exts.withCauseMessage
import com.ixtefen.sdk.android.log.Logger
import com.ixtefen.sdk.android.model.CommonError
import com.ixtefen.sdk.android.permission.PermissionUtils
import com.ixtefen.sdk.android.push.model.MessageNotification
import com.ixtefen.sdk.android.utils.MetaDataProvider
import java.util.LinkedHashMap
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

class LocalNotificationManager(private val activity: Activity) {

    private val notificationManager: NotificationManager? by lazy { MSDK.application.notificationManager }
    /**
     * Resolved once on first use; the safe cast leaves it null where the service is missing, and
     * scheduleLocalNotification rejects that case before any of the !! uses below can run.
     */
    private val alarmManager: AlarmManager? by lazy { MSDK.application.getSystemService(Context.ALARM_SERVICE) as? AlarmManager }

    fun scheduleLocalNotification(
        info: MessageNotification,
        timestampInSecond: Long,
        strategy: LocalNotificationStrategy,
        callback: Callback<String>
    ) {
        // The timestamp is in epoch seconds and must be strictly in the future: with the clock at
        // 1000.4 s, integer division gives 1000, so 1000 is rejected and 1001 passes.
        if (timestampInSecond <= (System.currentTimeMillis() / 1000)) {
            Logger.i("Invalid timestamp")
            callback.onResult(Result.Failure(CommonError.INVALID_PARAMETERS.withCauseMessage("the timestamp must be greater than current time")))
            return
        }
        if (alarmManager == null) {
            callback.onResult(
                Result.Failure(
                    CommonError.UNSUPPORTED_OPERATION.withCauseMessage(
                        "Alarm Service is not available"
                    )
                )
            )
            return
        }
        val millis = TimeUnit.SECONDS.toMillis(timestampInSecond)
        // The notification is recorded in pendingNotifications here, before either permission is
        // checked, so it stays recorded even when a later step returns Failure.
        val notificationIntent = createNotificationIntent(info)
        val granted = isNotificationPermissionGranted()

        if (granted) {
            callback.onResult(scheduleExactNotification(millis, notificationIntent, strategy))
            return
        }
        if (strategy.requestNotificationPermissionIfNotGranted) {
            // The callback gets the outcome of the permission request; the Result returned by
            // scheduleExactNotification is not passed on, so the caller can see Success even when
            // no alarm was set.
            requestNotificationPermission { result ->
                if (result is Result.Success) {
                    scheduleExactNotification(millis, notificationIntent, strategy)
                }
                callback.onResult(result)
            }
        } else {
            callback.onResult(Result.Failure(CommonError.USER_DENIED_REQUEST.withCauseMessage("Permission denied")))
        }
    }

    /**
     * Any notification already recorded under the same id has its alarm cancelled first, so each
     * id maps to at most one alarm, and the new entry then replaces the old one.
     */
    private fun createNotificationIntent(
        info: MessageNotification
    ): PendingIntent {
        // remove notifications with the same id
        pendingNotifications[info.id]
            ?.let { cancelLocalNotification(it.id) }
        val pendingNotification = LocalNotificationReceiver.createPendingIntent(info)
        pendingNotifications[info.id] = info
        return pendingNotification
    }

    private fun scheduleExactNotification(
        millis: Long, notificationIntent: PendingIntent, strategy: LocalNotificationStrategy
    ): Result<String> {
        Logger.d("$TAG Alarm ${System.currentTimeMillis()} $millis")
        // The branches are tried in order, and the first one that matches wins. For example, on
        // Android 12+ without exact-alarm access, a strategy with requestExactSchedulingPermission
        // false and fallbackToInexactMode true reaches the set() branch.
        return when {
            isExactNotificationAllowed() -> {
                AlarmManagerCompat.setExact(alarmManager!!, AlarmManager.RTC_WAKEUP, millis, notificationIntent)
                Result.SUCCESS
            }
            strategy.requestExactSchedulingPermissionIfNotGranted && BuildEnv.Version.isAndroid12orAbove() -> {
                // ask the user for the exact alarm permission; once it is granted,
                // the alarm is scheduled exactly if its time has not passed yet
                registerPermissionListener(millis, notificationIntent)
                // SUCCESS here only means the request was started; nothing is scheduled until the
                // state-change broadcast arrives.
                requestPermission()
                Result.SUCCESS
            }
            strategy.fallbackToInExactMode -> {
                // With set(), the system may deliver the alarm later than millis.
                alarmManager!!.set(AlarmManager.RTC_WAKEUP, millis, notificationIntent)
                Result.SUCCESS
            }
            else -> {
                Result.Failure(
                    CommonError.UNSUPPORTED_OPERATION.withCauseMessage(
                        "cannot schedule current notification"
                    )
                )
            }
        }
    }

    /**
     * Each recorded notification has its PendingIntent rebuilt so that both the intent and its
     * alarm can be cancelled. After that, cancelAll also removes every notification the app is
     * currently showing.
     */
    fun cancelAllLocalNotifications() {
        for ((_, value) in pendingNotifications) {
            val notificationIntent = LocalNotificationReceiver.createPendingIntent(value)
            notificationIntent.cancel()
            alarmManager?.cancel(notificationIntent)
        }
        pendingNotifications.clear()
        notificationManager?.cancelAll()
    }

    /**
     * For an unknown id, there is no alarm to cancel, but any displayed notification posted under
     * that id is still removed.
     */
    fun cancelLocalNotification(id: Int) {
        pendingNotifications[id]?.let {
            val notificationIntent =
                LocalNotificationReceiver.createPendingIntent(it)
            notificationIntent.cancel()
            alarmManager?.cancel(notificationIntent)
        }
        pendingNotifications.remove(id)
        notificationManager?.cancel(id)
    }

    /**
     * Below Android 12 this is always true; on 12+ it reflects canScheduleExactAlarms, and it is
     * false when the alarm service is missing.
     */
    fun isExactNotificationAllowed() =
        BuildEnv.Version.isAndroid12orAbove().takeIf { it }?.let { alarmManager?.canScheduleExactAlarms() ?: false }
            ?: true

    /**
     * Below Android 13 there is no runtime notification permission, so this is true.
     */
    fun isNotificationPermissionGranted() = BuildEnv.Version.isAndroid13orAbove().takeIf { it }
        ?.let { PermissionUtils.checkPermissionGranted(activity, Manifest.permission.POST_NOTIFICATIONS) } ?: true

    /**
     * Below Android 13 this succeeds at once; on 13+ it succeeds only if every returned permission
     * result is granted.
     */
    fun requestNotificationPermission(callback: Callback<String>) {
        BuildEnv.Version.isAndroid13orAbove().takeIf { it }?.let {
            activity.requestForPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) { pResults ->
                callback.onResult(
                    when {
                        pResults.all { pResult -> pResult.isGranted } -> Result.SUCCESS
                        else -> Result.Failure(
                            CommonError.USER_DENIED_REQUEST.withCauseMessage("Permission denied")
                        )
                    }
                )
            }
        } ?: callback.onResult(Result.SUCCESS)
    }

    fun isAlarmServiceAvailable(): Boolean = alarmManager != null

    /**
     * The listener is registered before Settings is opened, so the state change is not missed. The
     * callback runs only when the broadcast arrives, and below Android 12 requestPermission opens
     * nothing.
     */
    fun requestExactLocalNotificationPermission(callback: Callback<String>) {
        NotificationPermissionResultReceiver.register(activity) {
            callback.onResult(
                when {
                    alarmManager?.canScheduleExactAlarms() == true -> Result.SUCCESS
                    else -> Result.Failure(
                        CommonError.USER_DENIED_REQUEST.withCauseMessage("Permission denied")
                    )
                }
            )
        }
        requestPermission()
    }

    /**
     * Opens this app's details screen, where the user can change notification settings by hand.
     */
    fun openSystemSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", MSDK.application.packageName, /* fragment = */ null)
        intent.data = uri
        activity.startActivitySafely(intent)
    }

    /**
     * Does nothing below Android 12, where the exact-alarm settings action is not used.
     */
    private fun requestPermission() {
        BuildEnv.Version.isAndroid12orAbove().takeIf { it }?.let {
            // The system will direct the user to the Settings app Alarms and Reminders
            // to give the specifically grant this permission to the app by itself
            val scheduleExactIntent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
            activity.startActivitySafely(scheduleExactIntent)
        }
    }

    private fun registerPermissionListener(
        millis: Long,
        notificationIntent: PendingIntent
    ) {
        NotificationPermissionResultReceiver.register(activity) {
            // The broadcast only reports that the state changed, so the grant is checked again.
            // The alarm is also skipped if its time passed while the user was in Settings.
            if (alarmManager!!.canScheduleExactAlarms() && System.currentTimeMillis() <= millis) {
                alarmManager!!.setExact(AlarmManager.RTC_WAKEUP, millis, notificationIntent)
            }
        }
    }

    companion object {
        private val TAG = LocalNotificationManager::class.simpleName
        /**
         * A random value is multiplied by 1000 and kept under 10 000 by rem, then the app id is
         * added (0 via toIntOrElse if it is not a number). For example, nextInt() = 7 gives 7000,
         * and rem 10 000 keeps it at 7000.
         */
        fun generateNotificationId(): Int = (Random().nextInt() * 1000).absoluteValue
            .rem(10_000) + MetaDataProvider.appId.toIntOrElse(0)

        /**
         * Held in the companion, so every instance and activity sees the same records, and
         * insertion order is kept for cancelAllLocalNotifications.
         */
        private val pendingNotifications = LinkedHashMap<Int, MessageNotification>()

        /**
         * This only forgets the record; unlike cancelLocalNotification, it cancels no alarm and no
         * displayed notification.
         */
        fun consumeNotification(id: Int) {
            pendingNotifications.remove(id)
        }
    }

    /**
     * Every flag defaults to false, so a strategy built without calling any setter schedules only
     * when both permissions are already held and otherwise fails.
     */
    class LocalNotificationStrategy private constructor(
        val requestNotificationPermissionIfNotGranted: Boolean,
        val requestExactSchedulingPermissionIfNotGranted: Boolean,
        val fallbackToInExactMode: Boolean
    ) {
        class Builder {
            private var requestNotificationPermission = false
            private var requestExactSchedulingPermission = false
            private var fallbackToInExactMode = false
            fun requestNotificationPermission(request: Boolean): Builder {
                this.requestNotificationPermission = request
                return this
            }

            fun requestExactSchedulingPermission(request: Boolean): Builder {
                this.requestExactSchedulingPermission = request
                return this
            }

            fun fallbackToInexactMode(fallbackToInExactMode: Boolean): Builder {
                this.fallbackToInExactMode = fallbackToInExactMode
                return this
            }

            fun build(): LocalNotificationStrategy {
                return LocalNotificationStrategy(
                    requestNotificationPermission, requestExactSchedulingPermission, fallbackToInExactMode
                )
            }
        }
    }

}
