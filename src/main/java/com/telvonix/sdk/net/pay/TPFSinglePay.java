/*
 * Calls the pay host directly for pre-pay, order queries and confirmation. Each public method
 * collects ids from TPFSdk and TPFLogin, builds a JSON body carrying an MD5 sign made by sign, and
 * hands it to post, which enqueues it on the shared OkHttp client with the callback for that step.
 * Methods return before any reply arrives; the user id is read at call time, so it reflects the
 * login state at that moment.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.EncryptUtils;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 【作废】单机支付：直接请求支付服务器的预支付、查单、确认订单。
 * Each call enqueues one request; the result arrives through the matching callback class and
 * PayResultParser.
 */
@Deprecated
public class TPFSinglePay {
    private static final String TAG = "TPF_SinglePay";

    private static volatile TPFSinglePay instance;

    /**
     * Read by the callbacks to send results.
     */
    public final TPFSdk sdk;

    private TPFSinglePay() {
        // The SDK singleton is captured once here, so every later call reads app id, key and ids
        // from this same instance.
        sdk = TPFSdk.getInstance();
    }

    public static TPFSinglePay getInstance() {
        if (instance == null) {
            synchronized (TPFSinglePay.class) {
                if (instance == null) {
                    instance = new TPFSinglePay();
                }
            }
        }
        return instance;
    }

    /**
     * 预支付。ChannelType is handed on as the pay version ("1" starts payment after success) and
     * PayType as the pay channel. Always returns true once the request is queued.
     */
    public boolean prePay(String params) {
        TPFSdkInfo info = new TPFSdkInfo(params);
        String channelType = info.getString("ChannelType");
        // PayType falls back to 0 when missing.
        int payType = info.getInt("PayType", 0);

        String appId = sdk.getAppIDEx();
        String userId = TPFLogin.getInstance().getUserId();
        String productId = info.getString("ProductId");
        String amount = info.getString("Amount");
        String regionId = info.getString("RegionId");
        String pkId = sdk.getPKID();
        String payId = sdk.getPayID();
        String pfId = sdk.getPFID();

        // Same sign text as CreateOrderRequest: alphabetical keys, ending with "&".
        String signContent = "account=" + userId + "&item_id=" + productId + "&pay_id=" + payId + "&pf_id=" + pfId + "&pk_id=" + pkId
                + "&total_price=" + amount + "&";

        TPFSdkInfo body = new TPFSdkInfo();
        body.put("pk_id", pkId);
        body.put("pay_id", payId);
        body.put("pf_id", pfId);
        body.put("app_id", appId);
        body.put("region_id", regionId);
        body.put("server_id", regionId);
        body.put("account", userId);
        body.put("item_id", productId);
        body.put("item_name", info.getString("ProductName"));
        // item_count falls back to "1" and item_price to Amount when the game leaves them out, so
        // a single-unit buy needs only Amount.
        body.put("item_count", info.getString("BuyNum", "1"));
        body.put("item_price", info.getString("Price", amount));
        body.put("total_price", amount);
        body.put("cp_param", info.getString("CpExtra"));
        // Only six fields are signed; e.g. account u1, item p1, pay id 3, pf id 4, pk id 5 and
        // amount 6 give account=u1&item_id=p1&pay_id=3&pf_id=4&pk_id=5&total_price=6& before sign
        // appends the key.
        body.put("sign", sign(signContent));

        post("/pre_buy_request", body, new PrePayCallback(this, channelType, payType));
        return true;
    }

    /**
     * 查询单个订单
     */
    public void queryOrder(TPFSdkInfo sdkInfo) {
        String orderId = sdkInfo.getString("OrderId");
        post("/query_order", orderBody(orderId), new QueryOrderCallback(this, orderId));
    }

    /**
     * 查询订单列表
     */
    public void queryOrderList(TPFSdkInfo sdkInfo) {
        String appId = sdk.getAppIDEx();
        String userId = TPFLogin.getInstance().getUserId();
        TPFSdkInfo body = new TPFSdkInfo();
        body.put("app_id", appId);
        body.put("account", userId);
        // pk_id here carries the channel id, while prePay fills it from getPKID.
        body.put("pk_id", sdk.getChannelIDEx());
        body.put("other_account", TPFLogin.getInstance().getChannelUid());
        // Same signed part as ResumePaidOrdersRequest: app_id and account only.
        body.put("sign", sign("app_id=" + appId + "&" + "account=" + userId + "&"));
        post("/query_all_orders", body, new QueryOrderListCallback(this));
    }

    /**
     * 确认订单（已发货）
     */
    public void confirmOrder(TPFSdkInfo sdkInfo) {
        post("/confirm_order", orderBody(sdkInfo.getString("OrderId")), new ConfirmOrderCallback(this));
    }

    /**
     * Builds the body shared by queryOrder and confirmOrder; e.g. app a, user u and order o are
     * signed as app_id=a&account=u&order_id=o&, with the key added in sign.
     */
    private TPFSdkInfo orderBody(String orderId) {
        String appId = sdk.getAppIDEx();
        String userId = TPFLogin.getInstance().getUserId();
        TPFSdkInfo body = new TPFSdkInfo();
        body.put("app_id", appId);
        body.put("account", userId);
        body.put("order_id", orderId);
        body.put("sign", sign("app_id=" + appId + "&account=" + userId + "&order_id=" + orderId + "&"));
        return body;
    }

    /**
     * Lower-case hex MD5 of the sign text followed by "key=" and the app key, as BasePayRequest.
     */
    private String sign(String content) {
        // The key follows the caller's trailing "&", so "app_id=a&account=u&" is hashed as
        // "app_id=a&account=u&key=K" for app key K, and the hex is then lower-cased.
        return EncryptUtils.encryptMD5ToString(content + "key=" + sdk.getAppKey()).toLowerCase();
    }

    /**
     * enqueue returns at once and OkHttp runs the callback on its own worker thread, so callbacks
     * must not assume they run on the caller's thread.
     */
    private void post(String path, TPFSdkInfo body, Callback callback) {
        String url = TPFUrl.Host.TPF_PAY + path;
        String content = body.toString();
        TPFLog.d(TAG, "post:" + url + ",body:" + content);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        OkHttpUtil.getOkHttpClient().newCall(request).enqueue(callback);
    }
}
