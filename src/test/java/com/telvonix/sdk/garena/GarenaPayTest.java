/*
 * Follows pay requests from the game to their OnPayResult. A request without ProductId is refused
 * with -4, a purchase the player has not paid ends with 11, and a paid one ends with 10. A paid
 * purchase carries the backend's order id and logs a purchase event to Facebook and AppsFlyer.
 * Product details are built only from the ids that were asked for.
 */
package com.telvonix.sdk.garena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.ixtefen.sdk.android.login.facebook.FacebookLogger;
import com.ixtefen.sdk.android.payment.PaymentManager;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

/** pay goes to the billing service (unpaid unless the player pays); product details list the items. */
public class GarenaPayTest extends GarenaTestBase {

    /**
     * The purchase request as the game sends it, with Amount and CpExtra passed as strings.
     */
    private static final String GEM = "{\"ProductId\":\"101\",\"ProductName\":\"Gem\",\"Amount\":\"499\","
            + "\"CpExtra\":\"lvl12-slot3\"}";

    @Test
    public void payWithoutAProductIdIsRefused() throws Exception {
        startMain();
        agree();
        TPFUnitySdk.getInstance().pay("{\"Amount\":\"600\"}");
        assertEquals("-4", awaitMessage("OnPayResult").getString("ErrorCode"));
    }

    @Test
    public void aPurchaseIsCancelledUnlessThePlayerPaysAndAPaidOneIsReported() throws Exception {
        startBackend();
        startMain();
        agree();
        signIn(8);
        // Nothing is marked paid, so billing answers with a user cancel.
        TPFUnitySdk.getInstance().doPay(GEM);
        JSONObject cancelled = awaitMessage("OnPayResult");
        assertEquals("11", cancelled.getString("ErrorCode"));
        assertEquals("user cancelled", cancelled.getString("ErrorMsg"));

        UnityPlayer.MESSAGES.clear();
        // The price 4_990_000 with USD comes out as af_revenue=4.99 in both purchase events, which
        // means it is divided by 1,000,000.
        PaymentManager.markPaid(4_990_000L, "USD");
        TPFUnitySdk.getInstance().doPay(GEM);
        // The pay server learns of the payment while the SDK asks it about the order.
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms, for up to 10 s, until the backend holds order "2". Marking the order
        // paid before it exists would have no order to mark.
        while (!backend.orders.containsKey("2") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        backend.markPaid("2");
        JSONObject paid = awaitMessage("OnPayResult");
        assertEquals("10", paid.getString("ErrorCode"));
        assertEquals("2", paid.getJSONObject("Extra").getString("OrderId"));
        String facebook = FacebookLogger.CALLS.get(FacebookLogger.CALLS.size() - 1);
        assertTrue(facebook, facebook.startsWith("logEvent af_purchase null {") && facebook.contains("af_currency=USD, af_revenue=4.99"));
        String appsFlyer = AppsFlyerLib.CALLS.get(AppsFlyerLib.CALLS.size() - 1);
        assertTrue(appsFlyer, appsFlyer.startsWith("logEvent af_purchase ") && appsFlyer.contains("af_revenue=4.99"));
    }

    @Test
    public void productDetailsListTheAskedItems() throws Exception {
        startMain();
        agree();
        TPFUnitySdk.getInstance().doQueryProductDetails("[\"101\",\"102\"]");
        JSONObject details = awaitCommon("CommonEventKey_Query_Product_Details");
        assertEquals("0", details.getString("ErrorCode"));
        // Each item has its id as name, Amount 0 and an empty CurrencyCode, because the details
        // carry only the ids that were asked for.
        assertEquals("[{\"ProductId\":\"101\",\"ProductName\":\"101\",\"Amount\":0,\"CurrencyCode\":\"\"},"
                        + "{\"ProductId\":\"102\",\"ProductName\":\"102\",\"Amount\":0,\"CurrencyCode\":\"\"}]",
                details.getJSONArray("Extra").toString());
    }
}
