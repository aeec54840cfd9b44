/*
 * Persists the push token and the chosen push platform in preferences obtained through
 * getCryptoSharedPreferences, under the SDK storage prefix plus ".fcm".
 */
package com.ixtefen.sdk.android.push

import androidx.core.content.edit
import com.ixtefen.sdk.android.MSDK
import com.ixtefen.sdk.android.exts.getCryptoSharedPreferences
import com.ixtefen.sdk.android.exts.getStorageNamePrefix
import com.ixtefen.sdk.android.push.model.PushConfig

class PushDataStorage {

    private val name = MSDK.getStorageNamePrefix() + ".fcm"
    private val sharedPrefs = MSDK.application.getCryptoSharedPreferences(name)

    var lastRegisteredToken: String
        get() = sharedPrefs.getString(KEY_LAST_REGISTRATION_TOKEN, "").orEmpty()
        set(value) = sharedPrefs.edit { putString(KEY_LAST_REGISTRATION_TOKEN, value) }

    var platform: PushConfig.Platform
        get() = when (sharedPrefs.getInt(KEY_PLATFORM_TYPE, config.platform.type)) {
            PushConfig.Platform.BEEPOST.type -> PushConfig.Platform.BEEPOST
            else -> PushConfig.Platform.FIREBASE
        }
        set(value) = sharedPrefs.edit { putInt(KEY_PLATFORM_TYPE, value.type) }

    companion object {
        private const val KEY_LAST_REGISTRATION_TOKEN = "fcm_last_token"
        private const val KEY_PLATFORM_TYPE = "fcm_platform_type"
        /**
         * This is read on every platform get, so replacing it only affects reads while no platform
         * has been stored.
         */
        var config = PushConfig.Builder().build()
    }
}
