/*
 * Drives one in-flight payment order at a time. createOrder records the order in mOrderInfo and
 * posts a create request. resolveCreateOrder adds the server order id and hands the payment to a
 * channel or a QR code. The outcome is then confirmed by server queries that poll through a
 * main-thread handler, and returning to the game after paying starts a timeout that forces such a
 * query. Results reach the game through onPayResult, which reports each order id only once.
 * mOrderInfo and mPayTime are the shared state. resetOrder clears both, after which a new order
 * may start.
 */
package com.telvonix.sdk.pay.service;

import static com.telvonix.sdk.pay.service.Constants.CALLBACK_TIMEOUT;
import static com.telvonix.sdk.pay.service.Constants.MIN_TIME_INTERVAL_FINISH_PAY;
import static com.telvonix.sdk.pay.service.Constants.MSG_QUERY_ORDER_RETRY;
import static com.telvonix.sdk.pay.service.Constants.MSG_QUERY_ORDER_TIMEOUT;
import static com.telvonix.sdk.pay.service.Constants.MSG_SHOW_SUCCESS;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFFusionPlatform;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.pay.service.dialog.OrderPaySuccessDialog;
import com.telvonix.sdk.pay.service.entity.OrderResp;
import com.telvonix.sdk.pay.service.entity.PayResult;
import com.telvonix.sdk.pay.service.request.CreateOrderRequest;
import com.telvonix.sdk.pay.service.request.QueryOrderListRequest;
import com.telvonix.sdk.pay.service.request.QueryOrderRequest;
import com.telvonix.sdk.pay.service.request.RequestCallback;
import com.telvonix.sdk.pay.service.request.ResponseDataResolver;
import com.telvonix.sdk.pay.service.request.ResumePaidOrdersRequest;
import com.telvonix.sdk.util.TPFLog;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;

public class PayServiceSdk {
    private static final String TAG = "TPF.PayServiceSdk";

    /**
     * Built when the class is first used. Building it also registers the onResume hook with
     * TPFSdk.
     */
    public static final PayServiceSdk INSTANCE = new PayServiceSdk();

    /**
     * Turns delayed messages back into calls on INSTANCE.
     */
    private static class TimeHandler extends Handler {

        TimeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_QUERY_ORDER_RETRY:
                    PayServiceSdk.INSTANCE.queryOrder((PayResult) msg.obj);
                    break;
                case MSG_QUERY_ORDER_TIMEOUT:
                    // A timeout is handled as code 10080, which queryAndDelivery counts as
                    // success. It therefore gets RETRY_MAX_TIME polls.
                    PayServiceSdk.INSTANCE.queryAndDelivery(10080, "timeout", Integer.toString(10080));
                    break;
                case MSG_SHOW_SUCCESS:
                    PayServiceSdk.INSTANCE.showPaySuccessDialog((TPFSdkInfo) msg.obj);
                    break;
            }
        }
    }

    /** 发起支付的时间，重置订单时清零 */
    private final AtomicLong mPayTime = new AtomicLong(0);
    /**
     * Bound to the main looper, so retries, timeouts and the success dialog all run on the UI
     * thread.
     */
    private final TimeHandler mTimeHandler = new TimeHandler(Looper.getMainLooper());
    /**
     * Order ids whose result was already sent to the game; entries are only added.
     */
    private final CopyOnWriteArrayList<String> orderIds = new CopyOnWriteArrayList<String>();
    /**
     * Non-null while an order is in progress. createOrder rejects new orders until resetOrder
     * clears it.
     */
    private volatile TPFSdkInfo mOrderInfo;

    private PayServiceSdk() {
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onResume() {
                PayServiceSdk.this.startTimerBackGame();
            }
        });
    }

    /**
     * 天加到MessageQueue，到达时间回调走查询订单结果
     */
    private synchronized void startTimerBackGame() {
        // There is nothing to time until the order holds a server OrderId.
        if (mOrderInfo == null || !mOrderInfo.contains("OrderId")) {
            return;
        }

        int payMethod = mOrderInfo.getInt("PayMethod", 0);
        if (payMethod == TPFDefine.PAY_ALIPAY_QRCODE || payMethod == TPFDefine.PAY_WECHAT_QRCODE) {
            //二维码支付不在返回游戏时计时
            return;
        }
        TPFLog.d(TAG, "back game,startTimer");

        // Uses the same clock as mPayTime in doPay.
        long now = SystemClock.uptimeMillis();

        // A lastPay of 0 means no payment was launched, so the 3-second check is skipped. Example:
        // pay at 10000 and resume at 12000 gives 2000 < 3000, so no timer starts; resume at 14000
        // and the timeout fires 5000 ms later.
        long lastPay = mPayTime.get();
        //发起支付后3秒内返回游戏不开启计时
        if (lastPay != 0 && now - lastPay < MIN_TIME_INTERVAL_FINISH_PAY) {
            TPFLog.d(TAG, "pay time is too short");

            return;
        }

        //移除已在等待的超时消息，重新计时
        mTimeHandler.removeMessages(MSG_QUERY_ORDER_TIMEOUT);

        // If no channel result cancels it first, this later makes queryAndDelivery ask the server.
        mTimeHandler.sendEmptyMessageDelayed(MSG_QUERY_ORDER_TIMEOUT, CALLBACK_TIMEOUT);

    }

    /**
     * 创建订单
     */
    void createOrder(TPFSdkInfo paymentInfo) {
        // While an order is pending, the new request is answered with 10081 against the new
        // paymentInfo, and the pending order is left untouched.
        if (mOrderInfo != null) {
            //商品正在支付中
            onPayResult(10081, "querying pay result", paymentInfo);
            return;
        }
        // Drops any timeout still queued from an earlier order.
        mTimeHandler.removeMessages(MSG_QUERY_ORDER_TIMEOUT);
        mOrderInfo = paymentInfo;
        // The QR dialog is shown before the create request is posted.
        showDialogIfQRCodePay(paymentInfo);
        new CreateOrderRequest(paymentInfo, new RequestCallback.OrderCallback(paymentInfo)).post();
    }

    private void showDialogIfQRCodePay(TPFSdkInfo paymentInfo) {
        QRCodeManager.INSTANCE.showDialogIfQRCodePay(paymentInfo);
    }

    public void orderAgain(TPFSdkInfo orderInfo) {
        // Resets first, so createOrder's in-progress guard lets the new order through.
        resetOrder();
        createOrder(orderInfo);
    }

    public void queryOrderAfterPay(int errCode, String errMsg, String orderId) {
        TPFLog.d(TAG, "queryOrderAfterPay:" + errCode + "," + errMsg + "," + orderId);
        // A real result arrived, so the pending timeout is cancelled and cannot start a second
        // query.
        mTimeHandler.removeMessages(MSG_QUERY_ORDER_TIMEOUT);
        queryAndDelivery(errCode, errMsg, orderId);
    }

    /**
     * 立刻查询订单结果，需求多次未结果则回调超时
     */
    private synchronized void queryAndDelivery(int errCode, String errMsg, String extra) {
        //不存在商品订单
        if (mOrderInfo == null || !mOrderInfo.contains("OrderId")) return;
        //复制订单运行之后重置
        TPFSdkInfo orderCopy = mOrderInfo;
        // Clearing before the query means any later timeout or result for this order finds no
        // order and returns early. The copy carries the order through the query.
        resetOrder();
        boolean success = false;
        // Codes 10 and 10080 are tracked as success and get 10 retries. Any other code gets 2.
        if (errCode == 10 || errCode == 10080) {
            success = true;
        }
        TPFEventAgent.payTrack(TPFDefine.CHANNEL_PAY_RESULT, orderCopy, extra, errMsg, null, success);
        int retryTimes = success ? Constants.RETRY_MAX_TIME : Constants.RETRY_MIN_TIME;        //查询订单结果
        PayResult payResult = new PayResult(errCode, errMsg, orderCopy, retryTimes);
        queryOrder(payResult);
    }

    private void queryOrder(PayResult payResult) {
        new QueryOrderRequest(payResult.info, new RequestCallback.QueryOrderCallback(payResult)).post();
    }

    public synchronized void queryOrderAfterCloseQRCode(TPFSdkInfo orderCopy) {
        // Read once, so the check and the request use the same order.
        TPFSdkInfo currentOrder = mOrderInfo;
        // With no order outstanding, a fresh payment is started from the caller's copy.
        if (currentOrder == null || !currentOrder.contains("OrderId")) {
            // 不存在商品订单,从新生成订单
            TPFPay.getInstance().pay(orderCopy);
        } else {
            new QueryOrderRequest(currentOrder, new RequestCallback.QueryOrderAfterCloseCodeCallback(currentOrder)).post();
        }
    }

    public void queryOrderList(TPFSdkInfo paymentInfo) {
        new QueryOrderListRequest(paymentInfo).post();
    }

    public void confirmOrder(TPFSdkInfo order) {
        new QueryOrderRequest(order, new RequestCallback.ConfirmOrderCallback(order)).post();
    }

    public void resumePaidOrders(TPFSdkInfo orderInfo) {
        // Resuming paid orders needs a logged-in user; otherwise the game is told 54 at once.
        if (!TPFLogin.getInstance().isLogin()) {
            TPFLog.w(TAG, "not login, resume paid orders fail");
            TPFSdk.getInstance().onCommonResult(54, "not login", "CommonEventKey_ResumePaidOrders", null);
            return;
        }
        new ResumePaidOrdersRequest(orderInfo).post();
    }

    private synchronized void resetOrder() {
        mOrderInfo = null;
        mPayTime.set(0);
    }

    /**
     * 请求创建订单结果处理
     * resultData 请求创建订单结果 调用方法需判断数据
     */
    public synchronized void resolveCreateOrder(TPFSdkInfo resultData, int payMethod) {
        // A missing retcode defaults to -1 and takes the failure branch.
        int errCode = resultData.getInt("retcode", -1);

        if (errCode == 0) {
            String orderId = resultData.getString("order_id");
            // mOrderInfo must still hold the order set by createOrder. The stored OrderId is what
            // startTimerBackGame and queryAndDelivery check for.
            mOrderInfo.put("OrderId", orderId);
            String extra = resultData.getString("extra");
            TPFEventAgent.payTrack(TPFDefine.ORDER_RESULT, mOrderInfo, null, null, Integer.toString(payMethod), true);
            // The channel receives only Extra and OrderId, not the full order.
            TPFSdkInfo payInfo = new TPFSdkInfo();
            payInfo.put("Extra", extra);
            payInfo.put("OrderId", orderId);
            doPay(payInfo, payMethod);
        } else {
            // On failure, the order is cleared so the next createOrder is accepted, and the copy
            // is kept for reporting.
            TPFSdkInfo orderCopy = mOrderInfo;
            resetOrder();
            TPFEventAgent.payTrack(TPFDefine.ORDER_RESULT, orderCopy, Integer.toString(errCode), "fail", Integer.toString(payMethod), false);
            //下单失败
            ResponseDataResolver.OrderError error = ResponseDataResolver.getCreateOrderErrCode(errCode);
            // QR-code failures go to QRCodeManager instead of the game's payment callback.
            if (payMethod == TPFDefine.PAY_ALIPAY_QRCODE || payMethod == TPFDefine.PAY_WECHAT_QRCODE) {
                QRCodeManager.INSTANCE.getQRCodeLinkFail(error, orderCopy);
            } else {
                onPayResult(error.errCode, error.errMsg, orderCopy);
            }
        }
    }

    /*查询订单结果处理
     * payResult 订单
     * resultData 请求查询订单结果接口数据
    */
    public void resolveQueryOrder(PayResult payResult, OrderResp resultData) {
        // Server status mapping: 0 or 3 becomes success 10, 2 triggers another poll, 7 becomes
        // 10089, and anything else becomes 11.
        int status = resultData.retCode;
        if (status == 0 || status == Constants.SERVER_ORDER_PAY) {
            //已支付,支付成功
            onPayResult(10, "success", payResult.info);
        } else if (status == Constants.SERVER_ORDER_NOT_PAY) {
            //未支付，做查询机制
            retryQueryOrder(payResult);
        } else if (status == Constants.SERVER_REPLENISHMENT) {
            //补单机制
            onPayResult(10089, resultData.msg, payResult.info);
        } else {
            //失败
            onPayResult(11, resultData.msg, payResult.info);
        }
    }

    /**
     * 重试查询订单结果
     */
    public void retryQueryOrder(PayResult payResult) {
        // Counts down to 0. Example: starting at 2 gives the first query, then two more 5 s apart,
        // so 3 queries over about 10 s before reporting. Starting at 10 gives 11 queries over
        // about 50 s.
        if (payResult.retry != Constants.RETRY_ONE_TIME) {
            Message message = Message.obtain();
            // Changes the same PayResult that travels in the message, so the count carries across
            // retries.
            payResult.retry -= 1;
            message.obj = payResult;
            message.what = MSG_QUERY_ORDER_RETRY;
            mTimeHandler.sendMessageDelayed(message, Constants.RETRY_QUERY_INTERVAL);
        } else {
            //重试完毕，仍然为未支付，提示
            int errCode = payResult.errCode;
            String errMsg = payResult.errMsg;
            TPFSdkInfo info = payResult.info;
            // A channel success the server never confirmed is reported as failure 11. Other codes
            // pass through as they came.
            if(errCode == 10){
                errCode = 11;
                errMsg = "未完成支付";
            }
            onPayResult(errCode, errMsg, info);
        }
    }

    /**
     * 查询订单同步结果处理，
     * \param info: 下单数据
     * \param resultData 请求查询订单结果接口数据
     */
    public void resolveQueryOrderAfterCloseQRCode(TPFSdkInfo info, OrderResp resultData) {
        // A null response counts as not paid.
        if (resultData != null && (resultData.retCode == 0
                || resultData.retCode == Constants.SERVER_ORDER_PAY)) {
            onQRCodeOrderPaySuccess(info);
        } else {
            //支付失败，重置订单，重新下单
            resetOrder();
            // The same info is reused for the new payment, but without the old server OrderId.
            info.remove("OrderId");
            TPFPay.getInstance().pay(info);
        }
    }

    /**
     * 获取订单信息结果处理
     */
    public void resolveQueryOrderListResult(OrderResp resultData) {
        // 49 carries the order list in Extra; 50 carries the server message.
        if (resultData.retCode == 0) {
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("Extra", resultData.orderList);
            TPFSdk.getInstance().onCommonResult(49, "success", "CommonEventKey_QueryOrderList", info);
        } else {
            TPFSdk.getInstance().onCommonResult(50, resultData.msg, "CommonEventKey_QueryOrderList", null);
        }
    }

    /**
     * 游戏确认处理订单回调数据
     */
    public void resolveConfirmOrderResult(TPFSdkInfo orderInfo, OrderResp resultData) {
        TPFSdkInfo info = new TPFSdkInfo();
        // Paid orders give 51 and replenishment gives 10089, both with the server's order. Any
        // other status gives 52 with the original order JSON.
        if (resultData.retCode == 0 || resultData.retCode == Constants.SERVER_ORDER_PAY) {
            info.put("Extra", resultData.order);
            TPFSdk.getInstance().onCommonResult(51, "success", "CommonEventKey_ConfirmOrder", info);
        } else if (resultData.retCode == Constants.SERVER_REPLENISHMENT) {
            info.put("Extra", resultData.order);
            TPFSdk.getInstance().onCommonResult(10089, "success", "CommonEventKey_ConfirmOrder", info);
        } else {
            info.put("Extra", orderInfo.toJson());
            TPFSdk.getInstance().onCommonResult(52, resultData.msg, "CommonEventKey_ConfirmOrder", info);
        }
    }

    public void resolveResumePaidOrders(TPFSdkInfo responseData) {
        // Read without a default, unlike resolveCreateOrder.
        int errCode = responseData.getInt("retcode");
        String errMsg = responseData.getString("msg");
        if (errCode == 0) {
            // 成功
            TPFSdkInfo result = new TPFSdkInfo();
            JSONArray orders = responseData.getJsonArray("orders");
            JSONArray rs = new JSONArray();
            // Any parse error drops the whole batch and reports 54, so no partial list is ever
            // delivered.
            try {
                int len = orders.length();
                for (int i = 0; i < len; i++) {
                    rs.put(ResponseDataResolver.parseOrder(orders.getJSONObject(i)));
                }
            } catch (JSONException e) {
                TPFLog.e(TAG, "parse order error", e);
                TPFSdk.getInstance().onCommonResult(54, "parse order error", "CommonEventKey_ResumePaidOrders", null);
                return;
            }
            result.put("Extra", rs);
            TPFSdk.getInstance().onCommonResult(53, errMsg, "CommonEventKey_ResumePaidOrders", result);
        } else {
            TPFSdk.getInstance().onCommonResult(54, errMsg, "CommonEventKey_ResumePaidOrders", null);
        }
    }

    void onQRCodeOrderPaySuccess(TPFSdkInfo info) {
        // The order is cleared first. The dialog is then shown through the handler, so it runs on
        // the main thread.
        resetOrder();
        Message.obtain(mTimeHandler, MSG_SHOW_SUCCESS, info).sendToTarget();
    }

    void showPaySuccessDialog(TPFSdkInfo info) {
        new OrderPaySuccessDialog(info).show();
    }

    public void onPayResult(int result, String errMsg, TPFSdkInfo paymentInfo) {
        String orderId = paymentInfo.getString("OrderId");
        // Each id is reported only once. A result with no OrderId skips this check and is always
        // delivered.
        if (orderId != null && orderIds.contains(orderId)) {
            TPFLog.d(TAG, "orderId=" + orderId + " 已回调");
            return;
        }
        // Remembered for the life of this instance, so later results for the same order are
        // dropped.
        orderIds.add(orderId);
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("Extra", paymentInfo.toJson());
        TPFSdk.getInstance().onPaymentResult(result, errMsg, info);
        // Tracked as success only for code 10.
        TPFEventAgent.payTrack(TPFDefine.PAY_RESULT, paymentInfo, String.valueOf(result), errMsg, null, result == 10);
    }

    private void doPay(final TPFSdkInfo payInfo, int payMethod) {
        // Marks the launch time that startTimerBackGame compares against its 3-second minimum.
        mPayTime.set(SystemClock.uptimeMillis());
        switch (payMethod) {
            case TPFDefine.PAY_WECHAT:
                // WeChat and Alipay app payments are passed to TPFFusionPlatform with codes 2 and
                // 4.
                TPFFusionPlatform.getInstance().onCreateOrderSuccess(2, payInfo);
                break;
            case TPFDefine.PAY_ALIPAY:
                TPFFusionPlatform.getInstance().onCreateOrderSuccess(4, payInfo);
                break;
            case TPFDefine.PAY_ALIPAY_QRCODE:
            case TPFDefine.PAY_WECHAT_QRCODE:
                //平替二维码支付
                QRCodeManager.INSTANCE.getQRCodeLink(mOrderInfo, payInfo.getString("Extra"));
                break;
            default:
                // Any other method passes the reduced payInfo to TPFPay.
                TPFPay.getInstance().pay(payInfo);
        }
    }


}
