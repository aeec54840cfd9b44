/*
 * Checks the legacy pay calls prePay, queryOrderList, confirmOrder and queryOrder, which answer
 * through common events, both without a backend and against it, along with doPay's login check.
 * Each test starts the main activity and agrees; where startBackend is not called, requests have
 * no server and each call answers with its own failure code. Tests clear UnityPlayer.MESSAGES
 * before repeating a call, so awaitCommon returns the new answer rather than the earlier one.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;

import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

/** Pay calls build their requests; with the pay server away each answers its failure code. */
public class PayTest extends SdkTestBase {

    @Test
    public void legacyPayCallsAnswerTheirNetworkFailureCodes() throws Exception {
        startMain();
        agree();
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();

        // With no backend running, prePay answers 48 with SdkErrCode -1, the list and query calls
        // answer 50, confirm answers 52, and the query still echoes the requested OrderId.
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
    public void legacyPayOrdersGoThroughThePayServer() throws Exception {
        startMain();
        startBackend();
        agree();
        TPFLogin.getInstance().setUserId("u1");
        TPFUnitySdk sdk = TPFUnitySdk.getInstance();

        sdk.prePay("{\"ProductId\":\"gem\",\"ProductName\":\"Gem\",\"Amount\":\"600\",\"CpExtra\":\"cp1\"}");
        JSONObject prePay = awaitCommon("CommonEventKey_PrePay");
        assertEquals("47", prePay.getString("ErrorCode"));
        String orderId = prePay.getJSONObject("Extra").getString("OrderId");
        // The game's CpExtra comes back inside Extra as a JSON string, so it is parsed a second
        // time.
        assertEquals("cp1", new JSONObject(prePay.getJSONObject("Extra").getString("Extra")).getString("CpExtra"));

        // Unpaid: the SDK asks twice more, 2 s apart, then reports the order as unpaid.
        UnityPlayer.MESSAGES.clear();
        sdk.queryOrder("{\"OrderId\":\"" + orderId + "\"}");
        JSONObject unpaid = awaitCommon("CommonEventKey_QueryOrder");
        assertEquals("49", unpaid.getString("ErrorCode"));
        assertEquals("0", unpaid.getJSONObject("Extra").getString("Status"));
        // One query plus two repeats makes three requests; the trailing space in the prefix
        // matches only the exact /query_order path and not longer ones.
        assertEquals(3, backend.requests.stream().filter(r -> r.startsWith("POST /query_order ")).count());

        sdk.confirmOrder("{\"OrderId\":\"" + orderId + "\"}");
        // Confirming an unpaid order fails with 52; once markPaid runs, the query reports Status 1
        // and the confirm answers 51 with the order's amount.
        assertEquals("52", awaitCommon("CommonEventKey_ConfirmOrder").getString("ErrorCode"));
        backend.markPaid(orderId);
        UnityPlayer.MESSAGES.clear();
        sdk.queryOrder("{\"OrderId\":\"" + orderId + "\"}");
        JSONObject paid = awaitCommon("CommonEventKey_QueryOrder");
        assertEquals("1", paid.getJSONObject("Extra").getString("Status"));
        assertEquals("gem", paid.getJSONObject("Extra").getString("ProductId"));

        sdk.queryOrderList("{}");
        JSONObject list = awaitCommon("CommonEventKey_QueryOrderList");
        assertEquals(orderId, list.getJSONArray("Extra").getJSONObject(0).getString("OrderId"));
        UnityPlayer.MESSAGES.clear();
        sdk.confirmOrder("{\"OrderId\":\"" + orderId + "\"}");
        JSONObject confirmed = awaitCommon("CommonEventKey_ConfirmOrder");
        assertEquals("51", confirmed.getString("ErrorCode"));
        assertEquals("600", confirmed.getJSONObject("Extra").getString("Amount"));
    }

    @Test
    public void refusedPrePayAnswersTheMappedCode() throws Exception {
        startMain();
        startBackend();
        agree();
        // A wrong app key makes the backend refuse the order, and the game gets ErrorCode 10083
        // with SdkErrCode 8.
        TPFSdk.getInstance().getTpfConfig().put("tpf_app_key", "not-the-app-key");
        TPFUnitySdk.getInstance().prePay("{\"ProductId\":\"gem\",\"Amount\":\"600\"}");
        JSONObject refused = awaitCommon("CommonEventKey_PrePay");
        assertEquals("10083", refused.getString("ErrorCode"));
        assertEquals("8", refused.getString("SdkErrCode"));
    }

    @Test
    public void newPayNeedsLoginAndGoesToThePayServiceAfterwards() throws Exception {
        startMain();
        agree();
        // With no login state set, doPay is answered 11 with "not login".
        TPFUnitySdk.getInstance().doPay("{\"ProductId\":\"p1\"}");
        JSONObject pay = awaitMessage("OnPayResult");
        assertEquals("11", pay.getString("ErrorCode"));
        assertEquals("not login", pay.getString("ErrorMsg"));

        UnityPlayer.MESSAGES.clear();
        TPFLogin.getInstance().setLoginState(1);
        // With login state 1 the pay moves on to creating an order, which fails with -1 because no
        // backend is running.
        TPFUnitySdk.getInstance().doPay("{\"ProductId\":\"p1\"}");
        // The pay service's create-order request finds no server here.
        assertEquals("-1", awaitMessage("OnPayResult").getString("ErrorCode"));
    }
}
