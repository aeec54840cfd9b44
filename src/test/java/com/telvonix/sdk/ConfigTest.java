package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.telvonix.sdk.unity.TPFUnitySdk;

import org.junit.Test;

/** Config and identity getters read tpf_sdk.config the way the game asks for them. */
public class ConfigTest extends SdkTestBase {

    @Test
    public void gettersAnswerFromTheSdkConfig() {
        startMain();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();
        assertEquals("1042", sdk.getAppID());
        assertEquals("p42appkey", sdk.getAppKey());
        assertEquals("p42appsecret", sdk.getAppSecret());
        assertEquals("1", sdk.getChannelId());
        assertEquals("1", sdk.getGameChannelId());
        assertFalse(sdk.isOfficial());
        assertEquals(20648, TPFSdkInnerApi.getTpfVersion());
        assertEquals(0, sdk.getMetaDataValue("absent"));
        assertEquals("0000001700000000", TPFSdk.getInstance().getSecretKey());

        assertEquals("0", sdk.getDeviceId());
        agree();
        String deviceId = sdk.getDeviceId();
        assertNotEquals("0", deviceId);
        assertEquals(deviceId, sdk.getDeviceId());
    }

    @Test
    public void channelIdsPreferTheMoreSpecificKey() {
        TPFSdk.getInstance().getTpfConfig().put("tpf_chn", "77");
        assertEquals("77", TPFUnitySdk.getInstance().getChannelId());
        assertEquals("77", TPFUnitySdk.getInstance().getGameChannelId());
        TPFSdk.getInstance().getTpfConfig().put("tpf_game_channel_id", "9");
        assertEquals("9", TPFUnitySdk.getInstance().getGameChannelId());
        assertEquals(77, TPFSdk.getInstance().getChannelID());
    }
}
