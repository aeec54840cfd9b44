/*
 * Receives the outcome of a bound-platforms lookup: the bound accounts and the remaining platform
 * codes on success, or the error.
 */
package com.ixtefen.sdk.android.bind.listener

import com.ixtefen.sdk.android.bind.model.BoundedAccount
import com.ixtefen.sdk.android.model.MSDKError

interface OnBindPlatformInfoListener {
    /** boundedList: the accounts bound besides the primary one; platformList: the platforms it can still bind. */
    fun onSuccess(boundedList: List<BoundedAccount>, platformList: List<Int>)

    fun onFailure(error: MSDKError)
}
