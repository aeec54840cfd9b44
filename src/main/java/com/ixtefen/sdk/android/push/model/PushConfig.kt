/*
 * Push settings chosen through a builder; the platform defaults to the one with type 1 when
 * platform() is never called.
 */
package com.ixtefen.sdk.android.push.model

class PushConfig private constructor(val platform: Platform) {

    /** type is the value kept in storage. */
    enum class Platform(val type: Int) {
        FIREBASE(1),
        BEEPOST(2)
    }

    class Builder {
        private var platform = Platform.FIREBASE

        fun platform(platform: Platform): Builder {
            this.platform = platform
            return this
        }

        fun build(): PushConfig = PushConfig(platform)
    }
}
