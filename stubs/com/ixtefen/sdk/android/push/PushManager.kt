/*
 * Stand-in for the client library's push service (Firebase Cloud Messaging / BeePost), which
 * cannot be had here. The registration token is made once per install and kept, with the push
 * platform, in the library's PushDataStorage; topic subscriptions are kept in topics.
 */
package com.ixtefen.sdk.android.push

import com.ixtefen.sdk.android.Callback
import com.ixtefen.sdk.android.Result
import com.ixtefen.sdk.android.push.model.PushConfig
import java.util.Collections
import java.util.UUID

object PushManager {

    @JvmField
    val topics: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    @JvmStatic
    fun setPushConfig(config: PushConfig, callback: Callback<String>) {
        PushDataStorage.config = config
        PushDataStorage().platform = config.platform
        callback.onResult(Result.Success(config.platform.name))
    }

    @JvmStatic
    fun getRegistrationToken(callback: Callback<String>) {
        val storage = PushDataStorage()
        if (storage.lastRegisteredToken.isEmpty()) {
            storage.lastRegisteredToken = storage.platform.name.lowercase() + ":" + UUID.randomUUID()
        }
        callback.onResult(Result.Success(storage.lastRegisteredToken))
    }

    @JvmStatic
    fun subscribeTopic(topic: String, callback: Callback<String>) {
        topics.add(topic)
        callback.onResult(Result.Success(topic))
    }

    @JvmStatic
    fun unsubscribeTopic(topic: String, callback: Callback<String>) {
        topics.remove(topic)
        callback.onResult(Result.Success(topic))
    }
}
