/*
 * One bound account, known only by its platform code, which defaults to 0.
 */
package com.ixtefen.sdk.android.bind.model

data class BoundedAccount(var platformType: Int = 0)
