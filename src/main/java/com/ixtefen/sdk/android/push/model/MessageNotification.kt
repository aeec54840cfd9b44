package com.ixtefen.sdk.android.push.model

/** A local notification: id identifies it for replacing and cancelling. */
data class MessageNotification(val id: Int, val title: String, val content: String)
