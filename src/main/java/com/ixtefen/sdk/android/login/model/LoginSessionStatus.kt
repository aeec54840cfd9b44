/*
 * The states a sign-in session reports to its listeners.
 */
package com.ixtefen.sdk.android.login.model

enum class LoginSessionStatus {
    OPENING,
    TOKEN_AVAILABLE,
    CLOSED_WITH_ERROR,
    INSPECTION_WITH_ERROR
}
