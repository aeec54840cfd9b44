/*
 * Covers the new pay flow started by TPFUnitySdk.doPay, where the PayMethod field decides the
 * route. An order created on the backend goes to the fusion platform registered as facade 27; a
 * pay goes to the plug-in registered as facade 2; or a QR-code dialog is shown. Tests follow the
 * order through pay results, app resume, queries and the order-list, confirm and resume-paid
 * calls. start() gives every test the same state: cleared recorders, both plug-ins registered, the
 * main activity, the backend if asked for, agreement, and user u1 logged in. The backend numbers
 * orders "1", "2", in order, so tests name them directly. Time moves either by idling the main
 * looper or through pump, which also sleeps so backend replies can land.
 */
package com.telvonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IFusionPlatform;
import com.telvonix.sdk.facade.TPFDefaultPay;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.pay.service.R;
import com.telvonix.sdk.unity.TPFUnitySdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** New pay through the pay-service plug-in (type 64) and the stand-in's pay and order services. */
public class PayServiceTest extends SdkTestBase {

    /** The pay plug-in: records what it is asked to pay. */
    public static class RecordingPay extends TPFDefaultPay {
        /**
         * A thread-safe list, because it is read by the polling test while pay may record into it.
         */
        static final List<TPFSdkInfo> PAID = new CopyOnWriteArrayList<>();

        public RecordingPay(Activity activity) {
            super(activity);
        }

        @Override
        public boolean isSupportMethod(String methodName) {
            // Only pay is reported as supported, so the SDK routes nothing else to this plug-in.
            return "pay".equals(methodName);
        }

        @Override
        public boolean pay(TPFSdkInfo info) {
            PAID.add(info);
            return true;
        }
    }

    /** The fusion platform: records each created order it is to launch, with its channel. */
    public static class RecordingFusion implements IFusionPlatform {
        /**
         * Each entry is {channel, info}: element 0 is cast to the channel number and element 1 to
         * TPFSdkInfo.
         */
        static final List<Object[]> ORDERS = new CopyOnWriteArrayList<>();

        public RecordingFusion(Activity activity) {
        }

        /**
         * Only onCreateOrderSuccess is supported, so this plug-in sees created orders but is never
         * asked to pay itself.
         */
        @Override public boolean isSupportMethod(String methodName) { return "onCreateOrderSuccess".equals(methodName); }
        @Override public void pay(int channel, TPFSdkInfo info) { }
        @Override public void onCreateOrderSuccess(int channel, TPFSdkInfo info) { ORDERS.add(new Object[]{channel, info}); }
        @Override public boolean openMiniProgram(int type, String path) { return false; }
        @Override public void share(String json) { }
        @Override public void setShareReward(int sceneId, String rewardInfo) { }
        @Override public void isShareEnable() { }
    }

    /**
     * Left open after PayMethod so each call appends its method and the closing brace, e.g. GEM +
     * "1}"; an Amount of 650 shows in the QR dialog as ¥6.50.
     */
    private static final String GEM = "{\"ProductId\":\"gem\",\"ProductName\":\"Gem\",\"Amount\":\"650\",\"CpExtra\":\"cp1\",\"PayMethod\":";

    private TPFUnitySdk start(boolean withBackend) throws Exception {
        RecordingPay.PAID.clear();
        RecordingFusion.ORDERS.clear();
        registerFacade(2, RecordingPay.class);
        registerFacade(27, RecordingFusion.class);
        startMain();
        // Without the backend, order creation has nothing to reach, which the failed-first-order
        // test depends on.
        if (withBackend) {
            startBackend();
        }
        agree();
        // A user, a token and login state 1 are set directly, so new pay passes its login check
        // without a real sign-in.
        TPFLogin.getInstance().setUserId("u1");
        TPFLogin.getInstance().setToken("t1");
        TPFLogin.getInstance().setLoginState(1);
        return TPFUnitySdk.getInstance();
    }

    /** Pays with PayMethod 1 and returns the order id the fusion platform was handed. */
    private String payWithFusion(TPFUnitySdk sdk) throws Exception {
        sdk.doPay(GEM + "1}");
        await(() -> !RecordingFusion.ORDERS.isEmpty());
        // The OrderId inside the info handed to the fusion platform is the id the backend stored
        // the order under.
        return ((TPFSdkInfo) RecordingFusion.ORDERS.get(0)[1]).getString("OrderId");
    }

    @Test
    public void createdOrderGoesToTheFusionPlatformAndASecondPayMustWait() throws Exception {
        TPFUnitySdk sdk = start(true);
        String orderId = payWithFusion(sdk);
        // PayMethod 1 reaches the fusion platform on channel 2, and the game's fields travel
        // inside the Extra JSON string.
        assertEquals(2, RecordingFusion.ORDERS.get(0)[0]);
        JSONObject extra = new JSONObject(((TPFSdkInfo) RecordingFusion.ORDERS.get(0)[1]).getString("Extra"));
        assertEquals("gem", extra.getString("ProductId"));
        assertEquals("cp1", extra.getString("CpExtra"));
        assertEquals("gem", backend.orders.get(orderId).getString("item_id"));
        assertEquals("1", backend.orders.get(orderId).getString("pay_id"));

        // A second pay while the first order is still open is answered with 10081, and no second
        // order reaches the backend.
        sdk.doPay(GEM + "2}");
        assertEquals("10081", awaitMessage("OnPayResult").getString("ErrorCode"));
        assertEquals(1, backend.orders.size());
    }

    @Test
    public void otherPayMethodsGoToThePayPlugIn() throws Exception {
        TPFUnitySdk sdk = start(true);
        sdk.doPay(GEM + "0}");
        await(() -> !RecordingPay.PAID.isEmpty());
        assertEquals("1", RecordingPay.PAID.get(0).getString("OrderId"));
        assertTrue(RecordingFusion.ORDERS.isEmpty());
    }

    @Test
    public void refusedOrderAnswersItsMappedCodeAndFreesThePay() throws Exception {
        TPFUnitySdk sdk = start(true);
        // A wrong app key makes the backend refuse the order; the game gets 10083 with the product
        // still in Extra.
        TPFSdk.getInstance().getTpfConfig().put("tpf_app_key", "not-the-app-key");
        sdk.doPay(GEM + "1}");
        JSONObject refused = awaitMessage("OnPayResult");
        assertEquals("10083", refused.getString("ErrorCode"));
        assertEquals("gem", refused.getJSONObject("Extra").getString("ProductId"));

        // With the key restored, a new pay succeeds, which shows that the refused order did not
        // leave pay blocked.
        TPFSdk.getInstance().getTpfConfig().put("tpf_app_key", "p42appkey");
        payWithFusion(sdk);
    }

    @Test
    public void paidOrderIsReportedOnceAfterThePayResult() throws Exception {
        TPFUnitySdk sdk = start(true);
        String orderId = payWithFusion(sdk);
        // The order is marked paid before the plug-in reports success, so a single query finds it
        // paid and the game gets 10 with the order id.
        backend.markPaid(orderId);
        TPFSdk.getInstance().onPayResult(10, "paid", new TPFSdkInfo());
        JSONObject paid = awaitMessage("OnPayResult");
        assertEquals("10", paid.getString("ErrorCode"));
        assertEquals(orderId, paid.getJSONObject("Extra").getString("OrderId"));

        // A repeated success report brings no second message and no second query in 20 s of looper
        // time.
        TPFSdk.getInstance().onPayResult(10, "paid", new TPFSdkInfo());
        pump(Duration.ofSeconds(20));
        assertEquals(1, count("OnPayResult"));
        assertEquals(1, queries());
    }

    @Test
    public void claimedPayThatStaysUnpaidIsAskedTenTimesMoreThenFails() throws Exception {
        TPFUnitySdk sdk = start(true);
        payWithFusion(sdk);
        TPFSdk.getInstance().onPayResult(10, "paid", new TPFSdkInfo());
        // Pumps one looper second per round until the failure arrives, bounded by 20 s of real
        // time; the first query plus ten repeats makes 11.
        long end = System.currentTimeMillis() + 20_000;
        while (lastMessage("OnPayResult") == null && System.currentTimeMillis() < end) {
            pump(Duration.ofSeconds(1));
        }
        JSONObject failed = awaitMessage("OnPayResult");
        assertEquals("11", failed.getString("ErrorCode"));
        assertEquals("未完成支付", failed.getString("ErrorMsg"));
        assertEquals(11, queries());
    }

    @Test
    public void returnToGameMoreThanThreeSecondsAfterPayingQueriesTheOrder() throws Exception {
        TPFUnitySdk sdk = start(true);
        String orderId = payWithFusion(sdk);
        backend.markPaid(orderId);
        // This resume follows the pay immediately, inside the three-second window, so even six
        // seconds later nothing has been queried.
        mainController.pause().resume();
        pump(Duration.ofSeconds(6));
        assertEquals(0, queries());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // About ten looper seconds after the pay, this resume is past the threshold, and the query
        // it starts completes within the next five seconds.
        mainController.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("10", awaitMessage("OnPayResult").getString("ErrorCode"));
        assertEquals(1, queries());
    }

    @Test
    public void qrCodePayShowsTheCodeThenScannedThenPaid() throws Exception {
        TPFUnitySdk sdk = start(true);
        sdk.doPay(GEM + "56}");
        // Running the posted work shows the QR dialog, so getLatestDialog returns it.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("微信扫码支付", text(dialog, R.id.pay_code_title));
        assertEquals("Gem ¥6.50", text(dialog, R.id.tv_product_info));
        ImageView code = dialog.findViewById(R.id.qrCode);
        // The code image becomes visible only after the order answer arrives, and the loading view
        // is hidden by then.
        await(() -> code.getVisibility() == View.VISIBLE);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertEquals(View.GONE, dialog.findViewById(R.id.loading).getVisibility());

        // Without any click, the open dialog picks up the scanned state of order 1 and shows its
        // cover view and tip.
        backend.markScanned("1");
        await(() -> dialog.findViewById(R.id.cover_view).getVisibility() == View.VISIBLE);
        assertEquals("已扫码，请在手机上完成支付", text(dialog, R.id.tv_pay_tips));

        // Once the order is paid, the QR dialog closes and a success dialog replaces it; the pay
        // result reaches the game only after its back-to-game button is clicked.
        backend.markPaid("1");
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertFalse(dialog.isShowing());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("已成功购买商品:Gem", text(success, R.id.tv_goods_info));
        success.findViewById(R.id.back_game_container).performClick();
        JSONObject paid = awaitMessage("OnPayResult");
        assertEquals("10", paid.getString("ErrorCode"));
        assertEquals("1", paid.getJSONObject("Extra").getString("OrderId"));
    }

    @Test
    public void expiredCodeRefreshesWithANewOrderAndClosingQueriesItOnce() throws Exception {
        TPFUnitySdk sdk = start(true);
        sdk.doPay(GEM + "55}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("支付宝扫码支付", text(dialog, R.id.pay_code_title));
        View refresh = dialog.findViewById(R.id.btn_refresh);
        await(() -> dialog.findViewById(R.id.qrCode).getVisibility() == View.VISIBLE);
        // 120 s of looper time expire the code, which shows the refresh button and the expired
        // tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals("二维码已失效，请点击刷新", text(dialog, R.id.tv_pay_tips));

        // Refreshing creates order 2 with the same pay method 55 and hides the refresh button once
        // the new code is visible.
        refresh.performClick();
        idle();
        await(() -> dialog.findViewById(R.id.qrCode).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals("55", backend.orders.get("2").getString("pay_id"));

        // Closing queries the current order exactly once and then hands the pay to the plug-in
        // with info that carries no OrderId.
        dialog.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        await(() -> !RecordingPay.PAID.isEmpty());
        assertEquals(1, queries());
        // The quotes around the order id are escaped because the request body carries the order
        // JSON as a string value.
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("queryOrderAndDelivery") && r.contains("\\\"orderId\\\":\\\"2\\\"")));
        assertFalse(RecordingPay.PAID.get(0).contains("OrderId"));
    }

    @Test
    public void qrCodeDialogOfAFailedFirstOrderCloses() throws Exception {
        // With no backend, the first order fails and the refresh button appears; closing then
        // passes the product to the pay plug-in.
        TPFUnitySdk sdk = start(false);
        sdk.doPay(GEM + "55}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View refresh = dialog.findViewById(R.id.btn_refresh);
        await(() -> refresh.getVisibility() == View.VISIBLE);

        dialog.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("gem", RecordingPay.PAID.get(0).getString("ProductId"));
    }

    @Test
    public void aCodeThatArrivesAfterTheDialogClosedIsDropped() throws Exception {
        TPFUnitySdk sdk = start(true);
        Dialog dialog;
        // Holding the stand-in keeps the order (and its code) back until the dialog is closed.
        synchronized (backend) {
            sdk.doPay(GEM + "56}");
            idle();
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.iv_close).performClick();
        }
        // Once the late order exists and 120 looper seconds have passed, no new dialog has
        // appeared and the closed one is still the latest, so its code was dropped.
        await(() -> backend.orders.containsKey("1"));
        pump(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertFalse(dialog.isShowing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("gem", RecordingPay.PAID.get(0).getString("ProductId"));
    }

    @Test
    public void orderListConfirmAndResumeAnswerTheirCommonResults() throws Exception {
        TPFUnitySdk sdk = start(true);
        String orderId = payWithFusion(sdk);
        backend.markPaid(orderId);

        // After markPaid the list, confirm and resume calls answer through common events: the list
        // includes the order with its Amount of 650.
        sdk.doQueryOrderList("{}");
        JSONObject list = awaitCommon("CommonEventKey_QueryOrderList");
        assertEquals("49", list.getString("ErrorCode"));
        assertEquals("650", list.getJSONArray("Extra").getJSONObject(0).getString("Amount"));

        sdk.doConfirmOrder("{\"OrderId\":\"" + orderId + "\"}");
        JSONObject confirmed = awaitCommon("CommonEventKey_ConfirmOrder");
        assertEquals("51", confirmed.getString("ErrorCode"));
        assertEquals("gem", confirmed.getJSONObject("Extra").getString("ProductId"));
        // Clearing the messages lets awaitCommon see only the answer for the unknown order.
        UnityPlayer.MESSAGES.clear();
        sdk.doConfirmOrder("{\"OrderId\":\"nope\"}");
        assertEquals("52", awaitCommon("CommonEventKey_ConfirmOrder").getString("ErrorCode"));

        sdk.resumePaidOrders("{}");
        JSONObject resumed = awaitCommon("CommonEventKey_ResumePaidOrders");
        assertEquals("53", resumed.getString("ErrorCode"));
        assertEquals("2", resumed.getJSONArray("Extra").getJSONObject(0).getString("Status"));
        UnityPlayer.MESSAGES.clear();
        // With login state 0, resumePaidOrders answers 54 instead of the order list.
        TPFLogin.getInstance().setLoginState(0);
        sdk.resumePaidOrders("{}");
        assertEquals("54", awaitCommon("CommonEventKey_ResumePaidOrders").getString("ErrorCode"));
    }

    private long queries() {
        // Counts the queryOrderAndDelivery requests the backend recorded; the pay-result, resume
        // and dialog-close paths are measured by it.
        return backend.requests.stream().filter(r -> r.contains("queryOrderAndDelivery")).count();
    }

    private static long count(String method) {
        // Each recorded Unity message is an array whose element 1 is the method name.
        return UnityPlayer.MESSAGES.stream().filter(m -> m[1].equals(method)).count();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Lets the given (fake) time pass on the main looper while replies arrive. */
    private static void pump(Duration time) throws Exception {
        // Works in 250 ms looper slices, sleeping 20 ms of real time between them so backend
        // replies can be handled by the next slice; any positive duration runs at least one slice.
        for (long ms = 0; ms < time.toMillis(); ms += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Waits up to 20 s of real time, idling the main looper each round, and the final check
        // decides the assertion.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
