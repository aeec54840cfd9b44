package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;

import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.unity.TPFUnitySdk;

import org.json.JSONObject;
import org.junit.Test;

/** Pay calls build their requests; with the pay server away each answers its failure code. */
public class PayTest extends SdkTestBase {

    private static JSONObject awaitCommon(String eventKey) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            JSONObject last = awaitMessage("OnCommonResult");
            if (eventKey.equals(last.optString("CommonEventKey"))) {
                return last;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + eventKey + " in " + messages());
    }

    @Test
    public void legacyPayCallsAnswerTheirNetworkFailureCodes() throws Exception {
        startMain();
        agree();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();

        sdk.prePay("{\"ProductId\":\"p1\",\"Amount\":\"600\",\"ChannelType\":\"1\"}");
        JSONObject prePay = awaitCommon("CommonEventKey_PrePay");
        assertEquals("48", prePay.getString("ErrorCode"));
        assertEquals("-1", prePay.getString("SdkErrCode"));

        sdk.queryOrderList("{}");
        assertEquals("50", awaitCommon("CommonEventKey_QueryOrderList").getString("ErrorCode"));
        sdk.confirmOrder("{\"OrderId\":\"o1\"}");
        assertEquals("52", awaitCommon("CommonEventKey_ConfirmOrder").getString("ErrorCode"));
        sdk.queryOrder("{\"OrderId\":\"o2\"}");
        JSONObject query = awaitCommon("CommonEventKey_QueryOrder");
        assertEquals("50", query.getString("ErrorCode"));
        assertEquals("o2", query.getJSONObject("Extra").getString("OrderId"));
    }

    @Test
    public void newPayNeedsLoginAndGoesToThePayServiceAfterwards() throws Exception {
        startMain();
        agree();
        TPFUnitySdk.getInstance().doPay("{\"ProductId\":\"p1\"}");
        JSONObject pay = awaitMessage("OnPayResult");
        assertEquals("11", pay.getString("ErrorCode"));
        assertEquals("not login", pay.getString("ErrorMsg"));

        com.unity3d.player.UnityPlayer.MESSAGES.clear();
        TPFLogin.getInstance().setLoginState(1);
        TPFUnitySdk.getInstance().doPay("{\"ProductId\":\"p1\"}");
        idle();
        assertEquals(null, lastMessage("OnPayResult"));
    }
}
