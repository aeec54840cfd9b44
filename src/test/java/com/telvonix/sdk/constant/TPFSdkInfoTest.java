/*
 * Unit tests for TPFSdkInfo's typed getters and its construction from JSON text or a map. Values
 * are converted between text, numbers and booleans when read. A key that is absent or cannot be
 * parsed falls back to the given default, or to null or false when no default is given. Bad or
 * null input yields an empty info instead of an exception.
 */
package com.telvonix.sdk.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

public class TPFSdkInfoTest {

    @Test
    public void numbersAndBooleansAreReadFromTextAndTextFromNumbers() {
        // Numbers and a boolean are stored as strings and Level as a number, so every getter here
        // has to convert.
        TPFSdkInfo info = new TPFSdkInfo("{\"ErrorCode\":\"4\",\"Amount\":\"600\",\"New\":\"true\",\"Level\":7,\"Bad\":\"x\"}");
        assertEquals(4, info.getInt("ErrorCode"));
        assertEquals(600L, info.getLong("Amount"));
        assertTrue(info.getBoolean("New"));
        assertEquals("7", info.getString("Level"));
        // "x" cannot be read as an int, so the default 9 comes back, just as 3 does for a missing
        // key.
        assertEquals(9, info.getInt("Bad", 9));
        assertEquals(3, info.getInt("Absent", 3));
        assertNull(info.getString("Absent"));
        assertEquals("d", info.getString("Absent", "d"));
        assertFalse(info.getBoolean("Absent"));
    }

    @Test
    public void badOrMissingTextGivesAnEmptyInfoAndNestedInfosSerializeAsObjects() throws Exception {
        assertTrue(new TPFSdkInfo("not json").isEmpty());
        assertTrue(new TPFSdkInfo((String) null).isEmpty());
        // The casts pick the constructor; a null map gives an empty info as well.
        assertTrue(new TPFSdkInfo((Map<String, String>) null).isEmpty());

        TPFSdkInfo inner = new TPFSdkInfo(Map.of("UserId", "u1"));
        TPFSdkInfo outer = new TPFSdkInfo();
        outer.put("loginInfo", inner);
        outer.put("Extra", new JSONObject().put("a", 1));
        // A nested info is kept as the same object, yet toString writes it out as a JSON object,
        // and getJson reads both nested infos and JSONObjects.
        assertSame(inner, outer.get("loginInfo"));
        JSONObject json = new JSONObject(outer.toString());
        assertEquals("u1", json.getJSONObject("loginInfo").getString("UserId"));
        assertEquals("u1", outer.getJson("loginInfo").getString("UserId"));
        assertEquals(1, outer.getJson("Extra").getInt("a"));
        outer.remove("Extra");
        assertFalse(outer.contains("Extra"));
    }
}
