/*
 * General error constants with codes 1001 to 1004, each a single shared instance that Java reads
 * as a static field.
 */
package com.ixtefen.sdk.android.model

object CommonError {
    @JvmField
    val USER_CANCELLED = MSDKError(1001, "user cancelled")

    @JvmField
    val INVALID_PARAMETERS = MSDKError(1002, "invalid parameters")

    @JvmField
    val UNSUPPORTED_OPERATION = MSDKError(1003, "unsupported operation")

    @JvmField
    val USER_DENIED_REQUEST = MSDKError(1004, "user denied the request")
}
