/*
 * Local notifications are scheduled as broadcasts from createPendingIntent, whose extras carry the
 * id, title and content. When one fires, onReceive rebuilds the notification from those extras,
 * posts it under the same id and reports that id as consumed.
 */
package com.ixtefen.sdk.android.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ixtefen.sdk.android.MSDK
import com.ixtefen.sdk.android.exts.notificationManager
import com.ixtefen.sdk.android.push.model.MessageNotification

/** Gets the alarm of a scheduled local notification and posts that notification. */
class LocalNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra(EXTRA_ID, 0)
        // Without a notification manager nothing is posted, and the id is not reported as
        // consumed.
        val manager = context.notificationManager ?: return
        // Notification channels exist from API 26; below that, NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // Null when the app has no launcher activity; the notification then opens nothing when
        // tapped.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_def_app_icon)
            .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
            .setContentText(intent.getStringExtra(EXTRA_CONTENT))
            .setContentIntent(launch?.let { PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_IMMUTABLE) })
            .setAutoCancel(true)
            .build()
        // Posting with an id that is already showing replaces that notification instead of adding
        // another.
        manager.notify(id, notification)
        LocalNotificationManager.consumeNotification(id)
    }

    companion object {
        private const val CHANNEL_ID = "msdk_local_notification"
        private const val CHANNEL_NAME = "Notifications"
        private const val EXTRA_ID = "msdk_notification_id"
        private const val EXTRA_TITLE = "msdk_notification_title"
        private const val EXTRA_CONTENT = "msdk_notification_content"

        /** One PendingIntent per notification id, so an equal one can cancel it later. */
        fun createPendingIntent(info: MessageNotification): PendingIntent {
            val intent = Intent(MSDK.application, LocalNotificationReceiver::class.java)
                .putExtra(EXTRA_ID, info.id)
                .putExtra(EXTRA_TITLE, info.title)
                .putExtra(EXTRA_CONTENT, info.content)
            // The id is the request code because extras don't make PendingIntents differ. Ids 5
            // and 6 give two separate intents, while scheduling id 5 again reuses the first one
            // and, through FLAG_UPDATE_CURRENT, swaps in the new title and content.
            return PendingIntent.getBroadcast(
                MSDK.application, info.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
