/*
 * A SharedPreferences wrapper that encrypts every value as text and leaves keys readable. open()
 * loads or creates a 32-byte AES key for each storage name. Each typed put becomes a string, which
 * is encrypted with AES-GCM and stored as Base64 of IV plus ciphertext; each typed get decrypts
 * that string and parses it back. Presence checks and change listeners go straight to the
 * underlying preferences, since keys are unchanged.
 */
package com.ixtefen.sdk.android.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import org.json.JSONArray
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * SharedPreferences whose values are kept AES-GCM encrypted (keys stay plain). The AES key is made
 * once per storage name and kept in the app's private storage.
 */
internal class CryptoSharedPreferences(
    private val prefs: SharedPreferences,
    private val key: SecretKey
) : SharedPreferences {

    private fun encrypt(value: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // Initialized without parameters, the cipher picks a fresh random IV on each call, so the
        // same value encrypts differently every time.
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // The layout is the 12-byte IV, then the ciphertext, then the 16-byte tag; a 2-byte value
        // gives 30 bytes, which is 40 Base64 characters.
        return Base64.encodeToString(cipher.iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    private fun decrypt(value: String?): String? {
        if (value == null) {
            return null
        }
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The first IV_SIZE bytes are the IV and the tag is 128 bits, matching the layout encrypt
        // writes; a changed or foreign value fails authentication and doFinal throws.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    }

    /**
     * Non-string raw values come out as null, since only strings are decrypted.
     */
    override fun getAll(): Map<String, *> = prefs.all.mapValues { decrypt(it.value as? String) }

    /**
     * Reads the raw text with a null default, so defValue itself is never decrypted.
     */
    override fun getString(key: String, defValue: String?): String? = decrypt(prefs.getString(key, null)) ?: defValue

    /**
     * Sets are stored as JSON array text, e.g. {"a","b"} as ["a","b"], and are rebuilt as a
     * mutable set.
     */
    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? =
        getString(key, null)?.let { text ->
            val array = JSONArray(text)
            (0 until array.length()).map { array.getString(it) }.toMutableSet()
        } ?: defValues

    /**
     * The number is parsed from the decrypted text, so stored text that isn't a number throws
     * instead of returning defValue.
     */
    override fun getInt(key: String, defValue: Int): Int = getString(key, null)?.toInt() ?: defValue

    override fun getLong(key: String, defValue: Long): Long = getString(key, null)?.toLong() ?: defValue

    override fun getFloat(key: String, defValue: Float): Float = getString(key, null)?.toFloat() ?: defValue

    /**
     * toBoolean is true only for "true" in any case; any other stored text gives false, not
     * defValue.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean = getString(key, null)?.toBoolean() ?: defValue

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun edit(): SharedPreferences.Editor = Editor(prefs.edit())

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)

    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
        override fun putString(key: String, value: String?): SharedPreferences.Editor = apply {
            // A null value removes the key, so getString then returns the default.
            if (value == null) editor.remove(key) else editor.putString(key, encrypt(value))
        }

        override fun putStringSet(key: String, values: Set<String>?): SharedPreferences.Editor =
            putString(key, values?.let { JSONArray(it).toString() })

        override fun putInt(key: String, value: Int): SharedPreferences.Editor = putString(key, value.toString())

        override fun putLong(key: String, value: Long): SharedPreferences.Editor = putString(key, value.toString())

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor = putString(key, value.toString())

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = putString(key, value.toString())

        override fun remove(key: String): SharedPreferences.Editor = apply { editor.remove(key) }

        override fun clear(): SharedPreferences.Editor = apply { editor.clear() }

        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()
    }

    companion object {
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12
        private const val KEY_STORE = "msdk_crypto_keys"

        fun open(context: Context, name: String): CryptoSharedPreferences {
            val keys = context.getSharedPreferences(KEY_STORE, Context.MODE_PRIVATE)
            var encoded = keys.getString(name, null)
            if (encoded == null) {
                // A 32-byte key, which makes this AES-256; its Base64 form is 44 characters.
                val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
                encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
                // Stored under the storage name, so every later open of the same name reuses this
                // key.
                keys.edit().putString(name, encoded).apply()
            }
            val key = SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES")
            return CryptoSharedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE), key)
        }
    }
}
