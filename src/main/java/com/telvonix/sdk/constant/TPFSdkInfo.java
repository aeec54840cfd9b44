/*
 * Wraps one JSONObject as a key-value bag for data passed in and out of the SDK. Values are stored
 * as given, and the typed getters convert on read. Text is parsed into numbers, booleans, objects
 * or arrays. A missing or unparsable value falls back to a default or null. toJson and toString
 * turn nested infos into JSON objects.
 */
package com.telvonix.sdk.constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * SDK 内外传递的键值数据，以 JSONObject 保存。配置值与回调值常以文本保存（如 "ErrorCode":"4"），
 * 数值与布尔的读取会解析文本。
 */
public class TPFSdkInfo {

    /**
     * The only store; every accessor reads or writes it. The JSONObject constructor shares the
     * caller's object rather than copying it.
     */
    private final JSONObject json;

    public TPFSdkInfo() {
        json = new JSONObject();
    }

    /**
     * null or text that is not a JSON object gives an empty info.
     */
    public TPFSdkInfo(String jsonStr) {
        JSONObject parsed;
        try {
            // For example, null gives an empty object, and "[1]" throws JSONException and also
            // ends as an empty object.
            parsed = jsonStr == null ? new JSONObject() : new JSONObject(jsonStr);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public TPFSdkInfo(JSONObject jsonObject) {
        // Wraps the given object itself, so later puts are visible to anyone else holding it.
        json = jsonObject == null ? new JSONObject() : jsonObject;
    }

    public TPFSdkInfo(Map<String, String> map) {
        // Map values stay strings, so numeric reads of them go through the text parsing in
        // getLong.
        json = map == null ? new JSONObject() : new JSONObject(map);
    }

    /**
     * Stores the value itself (a null value removes the key), so get gives back the same object.
     */
    public void put(String key, Object value) {
        try {
            // JSONObject.put throws for a null key or a NaN or infinite number; the trace is
            // printed and the info is left unchanged.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Object get(String key) {
        // Gives null for an absent key, but an explicit JSONObject.NULL comes back as is.
        return json.opt(key);
    }

    public boolean contains(String key) {
        return json.has(key);
    }

    public Object remove(String key) {
        return json.remove(key);
    }

    public boolean isEmpty() {
        return json.length() == 0;
    }

    /**
     * Null when absent; numbers and booleans come back as text.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        Object value = json.opt(key);
        // JSONObject.NULL counts as absent too, so an explicit JSON null yields defValue, not the
        // text "null".
        if (value == null || value == JSONObject.NULL) {
            return defValue;
        }
        return value.toString();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        // The narrowing cast keeps the low 32 bits: "4294967297" parses to 4294967297L and becomes
        // 1.
        return (int) getLong(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            // Fractional numbers are truncated toward zero: 3.9 gives 3.
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Text is trimmed first, so " 4 " gives 4.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                try {
                    // Fallback for decimal or exponent text: "4.7" fails parseLong and gives 4,
                    // and "1e3" gives 1000. Text that fails both parses yields defValue.
                    return (long) Double.parseDouble(((String) value).trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return defValue;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = json.opt(key);
        // Boolean.parseBoolean is true only for "true" in any case. "yes" or "1" give false, not
        // defValue, while a stored number gives defValue.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean(((String) value).trim());
        }
        return defValue;
    }

    /**
     * The value as a JSON object: a stored object, a stored info or JSON text; else null.
     */
    public JSONObject getJson(String key) {
        Object value = json.opt(key);
        if (value instanceof JSONObject) {
            // Returns the stored object itself, so edits to it change this info.
            return (JSONObject) value;
        }
        if (value instanceof TPFSdkInfo) {
            // A nested info is converted into a fresh object on every call.
            return ((TPFSdkInfo) value).toJson();
        }
        if (value instanceof String) {
            try {
                // Text is parsed anew on each call; invalid text falls through to null.
                return new JSONObject((String) value);
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    public JSONArray getJsonArray(String key) {
        Object value = json.opt(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                // Same as getJson: stored arrays come back by reference, JSON text is parsed on
                // each call, and anything else gives null.
                return new JSONArray((String) value);
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    /**
     * A JSON copy of the info; nested infos become JSON objects.
     */
    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            try {
                // Only nested infos are converted. Stored JSONObject and JSONArray values go into
                // the copy by reference.
                out.put(key, value instanceof TPFSdkInfo ? ((TPFSdkInfo) value).toJson() : value);
            } catch (JSONException ignored) {
            }
        }
        return out;
    }

    @Override
    public String toString() {
        // Serialising the converted copy makes nested infos appear as JSON objects rather than as
        // quoted text.
        return toJson().toString();
    }
}
