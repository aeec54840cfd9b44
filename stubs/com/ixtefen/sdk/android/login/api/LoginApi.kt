/*
 * Stand-in for the sign-in server of the client library (accounts, tokens, linked platforms),
 * which cannot be had here. It runs in the process and keeps its state in memory: one user of this
 * device per platform, each linked to at most one account. The backend stand-in calls it for the
 * guest swap, platform bind and log-out-all-devices requests, as the real backend calls the server.
 */
package com.ixtefen.sdk.android.login.api

import com.ixtefen.sdk.android.Result
import com.ixtefen.sdk.android.login.model.LoginToken

object LoginApi {

    /** Answer of a link request whose platform user already belongs to an account. */
    const val ERR_ACCOUNT_BOUND = 15191
    const val ERR_INVALID_TOKEN = 401

    private const val GUEST = 4

    /** The third-party platforms (Google, Facebook, Apple) an account can be linked with. */
    @JvmField
    val LINKABLE = listOf(8, 3, 10)
    private const val TOKEN_LIFETIME = 24 * 3600L

    /** openId → the account's platforms, primary first. */
    private val accounts = LinkedHashMap<String, LinkedHashSet<Int>>()

    /** platform → openId of the account this device's user of that platform is linked to. */
    private val links = HashMap<Int, String>()

    /** accessToken → (openId or "" for a user not linked yet, platform). */
    private val tokens = HashMap<String, Pair<String, Int>>()

    private var nextId = 1

    /** Signs this device's user of platform in; a user without an account gets a new one. */
    @Synchronized
    fun signIn(platform: Int): LoginToken {
        val openId = links.getOrPut(platform) {
            val id = "open_${nextId++}"
            accounts[id] = linkedSetOf(platform)
            id
        }
        return issue(openId, platform)
    }

    /** A token of this device's user of platform, for linking; it creates no account. */
    @Synchronized
    fun bindingToken(platform: Int): LoginToken = issue(links[platform].orEmpty(), platform)

    @Synchronized
    fun hasGuest(): Boolean = links.containsKey(GUEST)

    /** Deletes this device's guest account and ends its sessions. */
    @Synchronized
    fun deleteGuest() {
        val openId = links.remove(GUEST) ?: return
        accounts.remove(openId)
        tokens.values.removeAll { it.first == openId }
    }

    @Synchronized
    fun logout(accessToken: String, platform: Int): Result<String> =
        if (tokens.remove(accessToken) != null) Result.Success("logged out of $platform")
        else Result.Failure(LoginError.INVALID_TOKEN)

    /** Ends every session of the account of accessToken; 0 or an error code. */
    @Synchronized
    fun logoutAll(accessToken: String): Int {
        val openId = tokens[accessToken]?.first ?: return ERR_INVALID_TOKEN
        tokens.values.removeAll { it.first == openId }
        return 0
    }

    /** The guest account of guestToken becomes the account of the platform user of bindingToken. */
    @Synchronized
    fun swapGuest(guestToken: String, bindingToken: String): Int {
        val openId = tokens[guestToken]?.first ?: return ERR_INVALID_TOKEN
        val platform = tokens[bindingToken]?.second ?: return ERR_INVALID_TOKEN
        if (links.containsKey(platform)) {
            return ERR_ACCOUNT_BOUND
        }
        links.remove(GUEST)
        links[platform] = openId
        accounts[openId] = linkedSetOf(platform)
        return 0
    }

    /** Links the platform user of secondaryToken to the account of accessToken. */
    @Synchronized
    fun bindPlatform(accessToken: String, secondaryToken: String): Int {
        val openId = tokens[accessToken]?.first ?: return ERR_INVALID_TOKEN
        val platform = tokens[secondaryToken]?.second ?: return ERR_INVALID_TOKEN
        if (links.containsKey(platform)) {
            return ERR_ACCOUNT_BOUND
        }
        links[platform] = openId
        accounts[openId]!!.add(platform)
        return 0
    }

    /** The platforms of the account of accessToken, primary first; null for an unknown token. */
    @Synchronized
    fun platforms(accessToken: String): List<Int>? =
        tokens[accessToken]?.first?.let { accounts[it] }?.toList()

    @Synchronized
    fun isValid(accessToken: String): Boolean = tokens.containsKey(accessToken)

    private fun issue(openId: String, platform: Int): LoginToken {
        val accessToken = "token_${nextId++}"
        tokens[accessToken] = openId to platform
        val primary = accounts[openId]?.first() ?: platform
        return LoginToken(openId, accessToken, platform, primary, System.currentTimeMillis() / 1000 + TOKEN_LIFETIME)
    }
}
