/*
 * Checks the consent gate. Before agreement, login, initAudio and showAd answer with their
 * not-agree codes, each through its own Unity message. After that, onUserProtocol, the agree
 * listener and revokePrivateProtocol move the stored agreement flag. The second test shows that
 * the init listeners hear initSdkAfterAgreePrivacy only once the main looper runs.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvonix.sdk.unity.TPFUnitySdk;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Calls made before the player agrees to the protocol answer with their "not agree" codes. */
public class ConsentTest extends SdkTestBase {

    @Test
    public void callsBeforeConsentAnswerNotAgreeAndAgreementIsStoredOnce() throws Exception {
        startMain();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();
        assertFalse(TPFSdkInnerApi.isAgree());

        sdk.login();
        assertEquals("5", awaitMessage("OnLoginResult").getString("ErrorCode"));
        assertEquals("not agree", lastMessage("OnLoginResult").getString("ErrorMsg"));
        // initAudio returns -1 synchronously and also sends an OnCommonResult carrying its own
        // code.
        assertEquals(-1, TPFSdkInnerApi.initAudio("{}"));
        assertEquals("10911", awaitMessage("OnCommonResult").getString("ErrorCode"));
        sdk.showAd(3, "{\"AdId\":\"a1\"}");
        assertEquals("10031", awaitMessage("OnAdResult").getString("ErrorCode"));
        // The ad request's Extra is echoed back in the refusal, so the game can match it to the
        // request.
        assertEquals("a1", lastMessage("OnAdResult").getJSONObject("Extra").getString("AdId"));

        final List<String> agreed = new ArrayList<>();
        TPFSdk.getInstance().setAgreeProtocolListener(() -> agreed.add("agree"));
        sdk.onUserProtocol(false);
        assertFalse(TPFSdkInnerApi.isAgree());
        // Agreeing twice still fires the listener once, as the single-item list below shows.
        sdk.onUserProtocol(true);
        sdk.onUserProtocol(true);
        idle();
        assertTrue(TPFSdkInnerApi.isAgree());
        assertEquals(List.of("agree"), agreed);

        sdk.revokePrivateProtocol();
        assertFalse(TPFSdkInnerApi.isAgree());
    }

    @Test
    public void initAfterAgreePrivacyTellsTheInitListeners() {
        final List<String> inits = new ArrayList<>();
        TPFSdk.getInstance().setSdkInitListener(() -> inits.add("init"));
        TPFUnitySdk.initSdkAfterAgreePrivacy();
        // Nothing is reported before idle, because the listeners are called from a posted task.
        assertTrue(inits.isEmpty());
        idle();
        assertEquals(List.of("init"), inits);
    }
}
