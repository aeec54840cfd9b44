/*
 * Immutable library settings made through a builder whose defaults are debug off and the
 * production environment; each build() call copies the builder's current values into a new
 * instance.
 */
package com.ixtefen.sdk.android

class MSDKConfigs private constructor(
    val debugEnable: Boolean,
    val environment: MSDK.Environment
) {
    class Builder {
        private var debugEnable = false
        private var environment = MSDK.Environment.PRODUCTION

        fun setDebugEnable(enable: Boolean): Builder {
            debugEnable = enable
            return this
        }

        fun setEnvironment(environment: MSDK.Environment): Builder {
            this.environment = environment
            return this
        }

        fun build(): MSDKConfigs = MSDKConfigs(debugEnable, environment)
    }
}
