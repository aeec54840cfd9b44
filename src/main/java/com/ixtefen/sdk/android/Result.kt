/*
 * A success-or-failure value: Success holds data and Failure holds an MSDKError. Because Failure
 * is a Result<Nothing>, the out variance lets it stand in for any Result<T>.
 */
package com.ixtefen.sdk.android

import com.ixtefen.sdk.android.model.MSDKError

sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()

    data class Failure(val error: MSDKError) : Result<Nothing>()

    val isSuccess: Boolean
        get() = this is Success

    val isFailed: Boolean
        get() = this is Failure

    /** The value of a success; a failure throws its error. */
    fun unwrap(): T = when (this) {
        is Success -> data
        is Failure -> throw error
    }

    /** The error of a failure; asking a success for it is a programming error. */
    fun getErrorInfo(): MSDKError = when (this) {
        is Failure -> error
        is Success -> throw IllegalStateException("no error in a success")
    }

    /**
     * SUCCESS is one shared Success("success"); since Success is a data class, any other
     * Success("success") is also equal to it.
     */
    companion object {
        @JvmField
        val SUCCESS: Result<String> = Success("success")
    }
}
