/*
 * Sign-in parameters: the permissions the sign-in asks for.
 */
package com.ixtefen.sdk.android.login.facebook.model

data class FacebookLoginParams(val permissions: List<FacebookPermission>)
