/*
 * A coded exception whose toString appends the cause's message only when a cause exists.
 */
package com.ixtefen.sdk.android.model

open class MSDKError(val code: Int, message: String, cause: Throwable? = null) : Exception(message, cause) {

    override fun toString(): String =
        "MSDKError(code=$code, message=$message" + (cause?.let { ", cause=${it.message}" } ?: "") + ")"
}
