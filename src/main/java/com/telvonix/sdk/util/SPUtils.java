package com.telvonix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvonix.sdk.TPFSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Set;

/**
 * Preferences工具
 */
public class SPUtils {

    /**
     * One instance per file name. The mode from the first request for a name sticks, and later
     * modes are ignored.
     */
    private static final Map<String, SPUtils> instances = new ConcurrentHashMap<>();
    private final SharedPreferences preferences;

    private SPUtils(String spName, int mode) {
        preferences =
                TPFSdk.getInstance().getApplication().getSharedPreferences(spName, mode);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    private static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        int length = text.length();
        for (int index = 0; index < length; index++) {
            if (!Character.isWhitespace(text.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public static SPUtils getInstance() {
        return getInstance("tpfSPUtils", Context.MODE_PRIVATE);
    }

    /**
     * Get a SPUtils instance with a special name.
     *
     * @param spName The name of sp.
     * @return the single {@link SPUtils} instance
     */
    public static SPUtils getInstance(final String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    /**
     * Get a SPUtils instance with a special name.
     *
     * @param spName   The name of sp.
     * @param sharedPreferencesMode Operating modes.
     * @return the single {@link SPUtils} instance
     */
    public static SPUtils getInstance(String spName, final int sharedPreferencesMode) {
        // Null or blank names share the default file.
        if (isBlank(spName)) {
            spName = "tpfSPUtils";
        }
        SPUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            synchronized (SPUtils.class) {
                // Checked again under the lock so concurrent first calls for a name share one
                // instance.
                spUtils = instances.get(spName);
                if (spUtils == null) {
                    spUtils = new SPUtils(spName, sharedPreferencesMode);
                    instances.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * Put the string value in sp.
     *
     * @param key   The key of sp.
     * @param value The value of sp.
     */
    public void put(String key, String value) {
        // Defaults to apply: the value is visible at once in memory and written to disk in the
        // background.
        put(key, value, false);
    }

    public String getString(String key) {
        // A missing key gives "" rather than null.
        return getString(key, "");
    }

    /**
     * Return the string value in sp.
     *
     * @param key          The key of sp.
     * @param defaultValue The default value if the sp doesn't exist.
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Put the int value in sp.
     *
     * @param key   The key of sp.
     * @param value The value of sp.
     */
    public void putInt(String key, int value, boolean isCommit) {
        if (isCommit) {
            // commit writes synchronously and reports success. That result is not returned here.
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * Return the int value in sp.
     *
     * @param key          The key of sp.
     * @param defaultValue The default value if the sp doesn't exist.
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Put the string set value in sp.
     *
     * @param key   The key of sp.
     * @param value The value of sp.
     */
    public void put(String key, Set<String> value) {
        // Explicit null check so a null key fails here with a message instead of inside the
        // editor.
        if (key == null) {
            throw new NullPointerException("Argument 'key' of type String (#0 out of 2, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
        }
        preferences.edit().putStringSet(key, value).apply();
    }

    /**
     * Return the string set value in sp.
     *
     * @param key          The key of sp.
     * @param defaultValue The default value if the sp doesn't exist.
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (key == null) {
            throw new NullPointerException("Argument 'key' of type String (#0 out of 1, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
        }
        return preferences.getStringSet(key, defaultValue);
    }

    /**
     * Return the boolean value in sp.
     *
     * @param key          The key of sp.
     * @param defaultValue The default value if the sp doesn't exist.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Return the boolean value in sp.
     *
     * @param key The key of sp.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Put the string value in sp.
     *
     * @param key      The key of sp.
     * @param isCommit True to use {@link SharedPreferences.Editor#commit}, false to use
     *                 {@link SharedPreferences.Editor#apply()}
     * @param value    The value of sp.
     */
    public void put(String key, String value, boolean isCommit) {
        if (isCommit) {
            // Use commit when the value must be on disk before continuing. It blocks the calling
            // thread.
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Put the boolean value in sp.
     *
     * @param key      The key of sp.
     * @param value    The value of sp.
     * @param isCommit True to use {@link SharedPreferences.Editor#commit}, false to use
     *                 {@link SharedPreferences.Editor#apply()}
     */
    public void putBoolean(String key, boolean value, boolean isCommit) {
        if (isCommit) {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
