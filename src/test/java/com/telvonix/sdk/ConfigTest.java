/*
 * Checks that the game-facing getters return values from the SDK's packaged config, and that the
 * secret key and device id stay stable. It also checks that a remote config fetched after consent
 * changes the hosts, the debug flag and the event-type list. The second test posts through
 * httpPost and polls the backend's request log, because the post finishes on another thread. The
 * third test writes tpf_chn and tpf_game_channel_id straight into the map from getTpfConfig to
 * show which key each getter prefers.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.telvonix.sdk.util.TPFUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Locale;
import java.util.Map;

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
        Locale locale = Locale.getDefault();
        // The key is read again under a locale whose default digits are not ASCII, and it must
        // come out the same.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            assertEquals("0000001700000000", TPFSdk.getInstance().getSecretKey());
        } finally {
            // Restoring the locale in finally keeps the Arabic default from leaking into later
            // tests when the assertion fails.
            Locale.setDefault(locale);
        }

        // Before consent the device id is "0". After agree it becomes another value, which
        // repeated calls return unchanged.
        assertEquals("0", sdk.getDeviceId());
        agree();
        String deviceId = sdk.getDeviceId();
        assertNotEquals("0", deviceId);
        assertEquals(deviceId, sdk.getDeviceId());
    }

    @Test
    public void gamePostsReachTheServerAndRemoteConfigChangesHostsAndFlags() throws Exception {
        startMain();
        startBackend();
        TPFSdkInnerApi.httpPost(TPFSdk.getInstance().getDataHost() + "/game/report",
                Map.of("X-Game", "p42"), "{\"score\":7}");
        // The post runs off the test thread, so the test polls the request log for up to 10 s in
        // 20 ms steps.
        long end = System.currentTimeMillis() + 10_000;
        while (!backend.requests.contains("POST /game/report {\"score\":7}") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(backend.requests.contains("POST /game/report {\"score\":7}"));

        backend.setRemoteConfig(new JSONObject("{\"data\":{\"eventType\":[\"login\"]},"
                + "\"log\":{\"logDebug\":true},\"login\":{\"loginAuthHost\":\"http://127.0.0.1:18642/auth2\"},"
                + "\"pay\":{\"payHost\":\"http://127.0.0.1:18642/pay2\"}}"));
        // Once tpf_config_from_server is set, loadSdkConfig alone leaves logDebug false. The
        // remote values only show up after agree lets the fetch run.
        TPFSdk.getInstance().getTpfConfig().put("tpf_config_from_server", "true");
        TPFUtil.loadSdkConfig();
        assertFalse(TPFSdk.getInstance().logDebug());
        agree();
        end = System.currentTimeMillis() + 10_000;
        while (!TPFSdk.getInstance().logDebug() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(TPFSdk.getInstance().logDebug());
        assertEquals("http://127.0.0.1:18642/auth2", TPFUrl.Host.TPF_LOGIN_AUTH);
        assertEquals("http://127.0.0.1:18642/pay2", TPFUrl.Host.TPF_PAY);
        assertEquals(java.util.Set.of("login"), TPFSdk.getInstance().getSdkConfig().getEventType());
        // The next start reads the saved copy before tpf_sdk.json.
        backend.setRemoteConfig(null);
        assertTrue(new java.io.File(TPFSdk.getInstance().getApplication().getExternalFilesDir(null), "tpfSdk.cfg").exists());
    }

    @Test
    public void channelIdsPreferTheMoreSpecificKey() {
        // Only tpf_chn is set, so both getters fall back to it.
        TPFSdk.getInstance().getTpfConfig().put("tpf_chn", "77");
        assertEquals("77", TPFUnitySdk.getInstance().getChannelId());
        assertEquals("77", TPFUnitySdk.getInstance().getGameChannelId());
        // Adding tpf_game_channel_id changes only the game channel id, while getChannelID still
        // parses tpf_chn to 77.
        TPFSdk.getInstance().getTpfConfig().put("tpf_game_channel_id", "9");
        assertEquals("9", TPFUnitySdk.getInstance().getGameChannelId());
        assertEquals(77, TPFSdk.getInstance().getChannelID());
    }
}
