/*
 * Turns server JSON for prepay, single-order query, order-list query and order confirmation into
 * sdk result callbacks with numeric codes and an Extra payload under the sdk's key names. Each
 * entry point treats a reply as successful only when the HTTP status is 200 and retcode is 0. A
 * JSONException while parsing, such as for an empty or non-JSON body, is only logged, and no
 * result is reported. A successful prepay then dispatches payment by version and channel. An order
 * query that finds status 0 is held back while shouldRetryQuery schedules up to two more queries.
 */
package com.telvonix.sdk.net.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFFusionPlatform;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.util.TPFLog;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The retry map and handler are static, so every query in the process shares them. The handler is
 * bound to the main looper, so delayed re-queries run on the main thread.
 */
@Deprecated
class PayResultParser {
    /**
     * Keyed by order id; the value is how many delayed re-queries have been scheduled for an order
     * still at status 0.
     */
    private static final ConcurrentHashMap<String, Integer> retryCounts = new ConcurrentHashMap<>();
    private static final DelayedQueryHandler handler = new DelayedQueryHandler(Looper.getMainLooper());

    private static class DelayedQueryHandler extends Handler {
        DelayedQueryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the order id stored by shouldRetryQuery. A new TPFSdkInfo holding only
            // OrderId is passed to TPFSinglePay's queryOrder.
            String orderId = (String) msg.obj;
            TPFSdkInfo sdkInfo = new TPFSdkInfo();
            sdkInfo.put("OrderId", orderId);
            TPFSinglePay.getInstance().queryOrder(sdkInfo);
        }
    }

    /**
     * Returns true when a re-query was scheduled and the caller should stay silent. Trace for an
     * order that stays at status 0: the first reply finds no count, so 1 is stored and a query is
     * sent in 2000 ms. The second reply raises the count from 1 to 2 and sends another. On the
     * third, 2 is not below 2, so the entry is removed and false lets the result go out with
     * Status "0". A non-zero status returns false without touching the map.
     */
    private static boolean shouldRetryQuery(String orderId, int status) {
        // 状态为0时延迟重新查询，最多2次
        if (status == 0) {
            ConcurrentHashMap<String, Integer> cache = retryCounts;
            Integer count = cache.get(orderId);
            if (count == null) count = 0;
            if (count < 2) {
                cache.put(orderId, count + 1);
                Message message = Message.obtain();
                message.obj = orderId;
                handler.sendMessageDelayed(message, 2000);
                return true;
            }
            // 清除缓存
            cache.remove(orderId);
        }
        // 其余状态，不需要继续查询
        return false;
    }

    static void prePayResult(TPFSdk sdk, String data, String payVer, int responseCode, int payChannel) {
        try {
            JSONObject content = new JSONObject(data);
            // A missing retcode defaults to -1 here, so it counts as failure. The query and
            // confirm parsers instead use optInt's default of 0.
            int retCode = content.optInt("retcode", -1);
            if (responseCode == 200 && retCode == 0) {
                JSONObject result = new JSONObject();
                JSONObject extra = new JSONObject();
                extra.put("OrderId", content.optString("order_id"));
                extra.put("Extra", content.optString("extra"));
                result.put("Extra", extra);
                // Result 47 carries OrderId and Extra from the response and is reported before
                // payment is dispatched.
                sdk.onCommonResultEx(
                        47,
                        "success",
                        "CommonEventKey_PrePay",
                        result);
                dispatchPay(payVer, payChannel, extra);
            } else {
                // 预支付失败
                // 上送给研发侧的错误码
                int errCode = mapErrorCode(responseCode, retCode);
                // SdkErrCode holds the raw server retcode as text, while errCode is the value from
                // mapErrorCode.
                TPFSdkInfo errExtra = new TPFSdkInfo();
                errExtra.put("SdkErrMsg", "fail");
                errExtra.put("SdkErrCode", Integer.toString(retCode));

                sdk.onCommonResult(errCode, "fail", "CommonEventKey_PrePay", errExtra);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF", "prePay result parse error");
            e.printStackTrace();
        }
    }

    /**
     * Only payVer "1" dispatches, and any other value, null included, ends after the 47 report.
     * Channel 1 goes to TPFFusionPlatform with 2 and channel 2 with 4; every other channel goes to
     * TPFPay.
     */
    private static void dispatchPay(String payVer, int payChannel, JSONObject extra) {
        if ("1".equals(payVer)) {
            TPFSdkInfo extraInfo = new TPFSdkInfo(extra);
            switch (payChannel) {
                case 1:
                    TPFFusionPlatform.getInstance().pay(2, extraInfo);
                    break;
                case 2:
                    TPFFusionPlatform.getInstance().pay(4, extraInfo);
                    break;
                default:
                    TPFPay.getInstance().pay(extraInfo);
                    break;
            }
        }
    }

    static void queryOrderResult(TPFSdk sdk, String data, int responseCode, String orderId) {
        try {
            JSONObject content = new JSONObject(data);
            // With HTTP 200, a reply lacking retcode counts as success, because optInt defaults to
            // 0.
            int retCode = content.optInt("retcode");
            String msg = content.optString("msg");
            if (responseCode == 200 && retCode == 0) {
                // 查询订单成功
                JSONObject order = content.getJSONObject("order");
                // 根据订单状态判断是否需要继续查询
                int status = order.optInt("status");
                // getJSONObject above throws when order is absent, which ends in the log-only
                // catch. A missing status reads as 0 and is re-queried like a pending order.
                if (shouldRetryQuery(orderId, status))
                    // 需要继续查询，不需要走支付结果回调
                    return;

                JSONObject result = new JSONObject();
                // Extra is the order mapped by toOrderInfo, whose Status folds status and can_send
                // together.
                result.put("Extra", toOrderInfo(order));
                sdk.onCommonResultEx(
                        49,
                        msg,
                        "CommonEventKey_QueryOrder",
                        result);
            } else {
                // 查询订单失败
                JSONObject extra = new JSONObject();
                // The failure payload still carries OrderId. The inner catch keeps a put error
                // from suppressing the 50 report.
                JSONObject result = new JSONObject();
                try {
                    extra.put("OrderId", orderId);
                    result.put("Extra", extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sdk.onCommonResultEx(
                        50,
                        msg,
                        "CommonEventKey_QueryOrder",
                        result);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF", "queryOrder result parse error");
            e.printStackTrace();
        }
    }

    static void queryOrderListResult(TPFSdk sdk, String data, int responseCode) {
        try {
            JSONObject content = new JSONObject(data);
            int retCode = content.optInt("retcode");
            String msg = content.optString("msg");
            if (responseCode == 200 && retCode == 0) {
                // 查询订单成功
                JSONArray orderArray = content.getJSONArray("order");
                // getJSONArray above throws when order is absent or not an array. An empty array
                // still yields result 49 with an empty Extra array.
                JSONObject result = new JSONObject();
                JSONArray infoArray = new JSONArray();
                for (int i = 0; i < orderArray.length(); i++) {
                    JSONObject order = orderArray.getJSONObject(i);
                    infoArray.put(toOrderInfo(order));
                }
                result.put("Extra", infoArray);
                sdk.onCommonResultEx(
                        49,
                        msg,
                        "CommonEventKey_QueryOrderList",
                        result);
            } else {
                // 查询订单列表失败
                sdk.onCommonResult(
                        50,
                        msg,
                        "CommonEventKey_QueryOrderList",
                        null);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF", "queryOrderList result parse error");
            e.printStackTrace();
        }
    }

    /**
     * Copies order fields under the sdk's names, each as a string through optString, so absent
     * keys become "". Status 0 gives "0" whatever can_send is. Otherwise can_send 1 gives "1" and
     * anything else gives "2"; for example, status 1 with can_send 0 gives "2".
     */
    private static JSONObject toOrderInfo(JSONObject order) throws JSONException {
        JSONObject orderInfo = new JSONObject();

        orderInfo.put("OrderId", order.optString("order_id"));
        orderInfo.put("ProductName", order.optString("item_name"));
        orderInfo.put("ProductId", order.optString("item_id"));
        orderInfo.put("Amount", order.optString("total_price"));
        orderInfo.put("Price", order.optString("item_price"));
        orderInfo.put("BuyNum", order.optString("item_count"));
        orderInfo.put("CpExtra", order.optString("cp_param"));

        int status = order.optInt("status");
        int canSend = order.optInt("can_send");

        if (status == 0) {
            orderInfo.put("Status", "0");
        } else if (canSend == 1) {
            // can_send为1
            orderInfo.put("Status", "1");
        } else {
            // 其余状态
            orderInfo.put("Status", "2");
        }

        return orderInfo;
    }

    static void confirmOrderResult(TPFSdk sdk, String data, int responseCode) {
        try {
            JSONObject content = new JSONObject(data);
            int retCode = content.optInt("retcode");
            String msg = content.optString("msg");
            if (responseCode == 200 && retCode == 0) {
                // 确认订单成功
                TPFSdkInfo result = new TPFSdkInfo();
                // optJSONObject returns null for a missing or non-object order. In that case 51 is
                // still reported, with a result that has no Extra.
                JSONObject order = content.optJSONObject("order");
                if (order != null) {
                    // Copies only four fields, fewer than toOrderInfo, and no Status.
                    JSONObject orderInfo = new JSONObject();
                    orderInfo.put("OrderId", order.optString("order_id"));
                    orderInfo.put("ProductName", order.optString("item_name"));
                    orderInfo.put("ProductId", order.optString("item_id"));
                    orderInfo.put("Amount", order.optString("total_price"));

                    result.put("Extra", orderInfo);
                }
                sdk.onCommonResult(
                        51,
                        msg,
                        "CommonEventKey_ConfirmOrder",
                        result);
            } else {
                // 确认订单失败
                sdk.onCommonResult(
                        52,
                        msg,
                        "CommonEventKey_ConfirmOrder",
                        null);
            }
        } catch (JSONException e) {
            TPFLog.d("TPF", "confirmOrder result parse error");
            e.printStackTrace();
        }
    }

    /**
     * Any status other than 200 maps to 48 whatever the retcode. With 200, retcodes 8 to 13 map in
     * order to 10083 to 10088, so retcode 10 gives 10085. Any other retcode, including a missing
     * one read as -1, gives 48.
     */
    private static int mapErrorCode(int responseCode, int retCode) {
        if (responseCode != 200) return 48;
        switch (retCode) {
            case 8:
                return 10083;
            case 9:
                return 10084;
            case 10:
                return 10085;
            case 11:
                return 10086;
            case 12:
                return 10087;
            case 13:
                return 10088;
            default:
                return 48;
        }
    }
}
