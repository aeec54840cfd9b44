/*
 * Checks the gift-card and activation-code calls, each answered by an OnGiftCodeResult message.
 * result waits for that message and then clears the log, so each call in a test reads its own
 * answer. With the backend running, the gift card succeeds once and then passes on the server's
 * error, and the activation status moves from not activated to activated. Without the backend,
 * each call answers its network-failure code.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;

import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

/** Job 7: gift cards and activation codes. */
public class ExchangeCodeTest extends SdkTestBase {

    private static JSONObject result() throws Exception {
        JSONObject result = awaitMessage("OnGiftCodeResult");
        UnityPlayer.MESSAGES.clear();
        return result;
    }

    @Test
    public void giftCardIsGoodOnceThenTheServerCodeIsPassedOn() throws Exception {
        startMain();
        agree();
        startBackend();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();

        sdk.useGiftCard("{\"card\":\"GIFT-1\",\"RegionId\":\"s1\",\"RoleId\":\"r1\"}");
        // The first use of the card succeeds with 10230.
        assertEquals("10230", result().getString("ErrorCode"));

        sdk.useGiftCard("{\"card\":\"GIFT-1\",\"RegionId\":\"s1\",\"RoleId\":\"r1\"}");
        JSONObject again = result();
        // The second use passes the backend's refusal on as ErrorCode 5 with the server's message.
        assertEquals("5", again.getString("ErrorCode"));
        assertEquals("礼包码已被使用", again.getString("ErrorMsg"));
    }

    @Test
    public void activationCodeActivatesTheAccount() throws Exception {
        startMain();
        agree();
        startBackend();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();

        sdk.checkActivateCodeStatus();
        // The status check answers 10235 before activation and 10234 after the 10232 success.
        assertEquals("10235", result().getString("ErrorCode"));
        sdk.useActivateCode("{\"card\":\"ACT-1\",\"RegionId\":\"s1\",\"RoleId\":\"r1\"}");
        assertEquals("10232", result().getString("ErrorCode"));
        sdk.checkActivateCodeStatus();
        assertEquals("10234", result().getString("ErrorCode"));
    }

    @Test
    public void withoutTheServerEachAnswersItsFailureCode() throws Exception {
        startMain();
        agree();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();

        // startBackend is never called here, so the request fails, and the gift card answers 10231
        // with a network error message.
        sdk.useGiftCard("{\"card\":\"GIFT-1\"}");
        JSONObject gift = result();
        assertEquals("10231", gift.getString("ErrorCode"));
        assertEquals("网络异常，请稍后再试", gift.getString("ErrorMsg"));
        sdk.useActivateCode("{\"card\":\"ACT-1\"}");
        assertEquals("10233", result().getString("ErrorCode"));
    }
}
