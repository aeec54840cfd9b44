/*
 * Drives the Unity login with a channel plug-in registered as facade 1 and checks the
 * OnLoginResult message the game receives against the accounts and requests the backend recorded.
 * Every test sets up in the same order: register the facade, start the main activity, agree, and
 * then start the backend when a server is wanted, before calling login. The tpf_is_official and
 * tpf_login_mode keys are switched on the shared TPFSdk config between logins, and
 * UnityPlayer.MESSAGES is cleared so the next awaitMessage can only see the new answer.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

/** Job 1: the channel's sign-in is checked by the login wrap before the game gets it. */
public class LoginWrapTest extends SdkTestBase {

    @Test
    public void channelSignInIsCheckedThroughTheProxyAndTheGameGetsTheAccount() throws Exception {
        registerFacade(1, ChannelUserPlugIn.class);
        startMain();
        agree();
        startBackend();

        TPFUnitySdk.getInstance().login();
        JSONObject result = awaitMessage("OnLoginResult");

        assertEquals("4", result.getString("ErrorCode"));
        JSONObject extra = result.getJSONObject("Extra");
        // The backend stores the account under the same id the game gets as UserId, so its token
        // and bearer token can be compared with what was delivered.
        JSONObject account = backend.accounts.get("1_10001");
        assertEquals("1_10001", extra.getString("UserId"));
        assertEquals(account.getString("token"), extra.getString("Token"));
        assertEquals("1", extra.getString("ChannelId"));
        // Besides the message to the game, the TPFLogin singleton keeps the bearer token, and it
        // must equal the one the backend stored for the account.
        assertEquals(account.getString("bearerToken"), TPFLogin.getInstance().getBearerToken());
        // The sign-in is checked through the check-sign endpoint with a channelAuth payload, not
        // the older /auth/channelAuth path that mode 1 uses below.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("POST /jsonMsgCheckSign") && r.contains("channelAuth")));

        // An official build's answer without an extension still gives the game its account.
        TPFSdk.getInstance().getTpfConfig().put("tpf_is_official", "1");
        UnityPlayer.MESSAGES.clear();
        TPFUnitySdk.getInstance().login();
        JSONObject official = awaitMessage("OnLoginResult");
        // The flag goes back to "0" as soon as the answer has arrived, before any assertion can
        // fail.
        TPFSdk.getInstance().getTpfConfig().put("tpf_is_official", "0");
        assertEquals("4", official.getString("ErrorCode"));
        assertEquals("1_10001", official.getJSONObject("Extra").getString("UserId"));
        assertEquals(3, official.getJSONObject("Extra").getInt("Status"));
    }

    @Test
    public void loginMode1UsesTheOlderRequestAndMode2AnswersLocally() throws Exception {
        registerFacade(1, ChannelUserPlugIn.class);
        startMain();
        agree();
        startBackend();

        TPFSdk.getInstance().getTpfConfig().put("tpf_login_mode", "1");
        TPFUnitySdk.getInstance().login();
        assertEquals("1_10001", awaitMessage("OnLoginResult").getJSONObject("Extra").getString("UserId"));
        // Mode 1 still yields the account, but the request goes to POST /auth/channelAuth.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("POST /auth/channelAuth")));

        UnityPlayer.MESSAGES.clear();
        TPFSdk.getInstance().getTpfConfig().put("tpf_login_mode", "2");
        TPFUnitySdk.getInstance().login();
        JSONObject local = awaitMessage("OnLoginResult");
        assertEquals("4", local.getString("ErrorCode"));
        assertFalse(local.has("Extra"));
        // Mode 2 answers without an Extra and sends nothing new, so the channelAuth count stays at
        // the single request made in mode 1.
        assertEquals(1, backend.requests.stream().filter(r -> r.contains("channelAuth")).count());
    }

    @Test
    public void withoutTheServerTheLoginFailsWithTheNetworkError() throws Exception {
        registerFacade(1, ChannelUserPlugIn.class);
        startMain();
        // No startBackend here, so the check has no server to reach, and the failure comes back to
        // the game as a message rather than as an exception.
        agree();

        TPFUnitySdk.getInstance().login();
        JSONObject result = awaitMessage("OnLoginResult");

        assertEquals("5", result.getString("ErrorCode"));
        assertEquals("-1", result.getString("SdkErrCode"));
        assertEquals("network error", result.getString("ErrorMsg"));
    }
}
