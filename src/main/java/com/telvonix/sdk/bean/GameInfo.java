/*
 * A mutable role record whose public fields default to empty strings. Callers write the fields
 * directly, and toString serialises them as one JSON object.
 */
package com.telvonix.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏角色信息；toString 的键与 TPFLogin.setGameInfo 读取的键一致
 */
public class GameInfo {

    public String roleId = "";
    public String roleName = "";
    public String roleLevel = "";
    public String zoneId = "";
    public String zoneName = "";

    /**
     * Resets every field to empty rather than null, so toString still writes all five keys
     * afterwards.
     */
    public void cleanData() {
        roleId = "";
        roleName = "";
        roleLevel = "";
        zoneId = "";
        zoneName = "";
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("RoleId", roleId);
            json.put("RoleName", roleName);
            json.put("RoleLevel", roleLevel);
            // The zone fields go out under other keys: zoneId as RegionId and zoneName as
            // ServerName.
            json.put("RegionId", zoneId);
            json.put("ServerName", zoneName);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
