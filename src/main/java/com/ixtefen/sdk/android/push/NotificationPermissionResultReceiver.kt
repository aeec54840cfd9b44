/*
 * Holds callbacks that wait for the exact-alarm permission state to change and runs them when that
 * broadcast arrives. The first register call creates a single shared receiver, registers it on the
 * given activity and ties its removal to that activity's destruction. Later calls reuse the same
 * receiver and only add their Runnable to its list.
 */
package com.ixtefen.sdk.android.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.ixtefen.sdk.android.exts.whenDestroy
import com.ixtefen.sdk.android.log.Logger

class NotificationPermissionResultReceiver : BroadcastReceiver() {

    private val pendingActions = mutableListOf<Runnable>()

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED -> {
                // Actions run once and the list is then cleared, so a later broadcast does not
                // repeat them.
                pendingActions.forEach { it.run() }
                pendingActions.clear()
            }
            else -> Logger.e("Received unknown broadcast action in NotificationReceiver: " + intent.action)
        }
    }

    companion object {

        private var receiver: NotificationPermissionResultReceiver? = null

        @SuppressLint("UnspecifiedRegisterReceiverFlag")
        fun register(activity: Activity, action: Runnable) {
            (receiver
                ?: NotificationPermissionResultReceiver()
                    .also { receiver ->
                        activity.registerReceiver(
                            receiver,
                            IntentFilter(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)
                        )
                        // Unregistering sets receiver back to null, so the next register call
                        // creates and registers a fresh instance. Any actions that never ran are
                        // dropped with the old instance.
                        activity.whenDestroy { unregister(activity) }
                        this.receiver = receiver
                    })
                .pendingActions.add(action)
        }

        private fun unregister(activity: Activity) {
            receiver?.also {
                activity.unregisterReceiver(it)
                receiver = null
            }
        }
    }
}
