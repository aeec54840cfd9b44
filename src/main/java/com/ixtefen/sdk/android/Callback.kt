/*
 * A single-method result callback, so Kotlin lambdas and Java lambdas can both supply one.
 */
package com.ixtefen.sdk.android

/**
 * Result callback of the library's asynchronous calls. The parameter keeps no wildcard so Java
 * classes can implement `onResult(Result<String>)`.
 */
fun interface Callback<T> {
    fun onResult(result: @JvmSuppressWildcards Result<T>)
}
