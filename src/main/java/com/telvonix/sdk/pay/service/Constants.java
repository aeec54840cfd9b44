/*
 * Timing limits, retry counts, handler message codes, server order statuses and QR-code states for
 * the payment flow. PayServiceSdk uses the timing and retry values to schedule delayed order
 * queries on its main-thread handler.
 */
package com.telvonix.sdk.pay.service;

public class Constants {

    /** 重试间隔 5秒 */
    static final long RETRY_QUERY_INTERVAL = 5 * 1000;
    /** 到达此时间仍然回调则回调走网络查单结果 */
    static final long CALLBACK_TIMEOUT = 1000 * 5;
    /** 支付发起后在此时间内返回游戏不开启计时 */
    static final long MIN_TIME_INTERVAL_FINISH_PAY = 1000 * 3;
    /** 最小重试次数 */
    static final int RETRY_MIN_TIME = 2;
    /** 最大重试次数 */
    static final int RETRY_MAX_TIME = 10;
    /** 剩余重试次数为0，不再重试 */
    static final int RETRY_ONE_TIME = 0;

    /**
     * Values for Message.what, dispatched by PayServiceSdk.TimeHandler.
     */
    static final int MSG_QUERY_ORDER_RETRY = 1;
    static final int MSG_QUERY_ORDER_TIMEOUT = 2;
    static final int MSG_QRCODE_STATE_CHANGE = 5;
    static final int MSG_QRCODE_EXPIRED = 6;
    static final int MSG_SHOW_SUCCESS = 7;

    /**
     * Compared against OrderResp.retCode. PayServiceSdk also treats a retCode of 0 as paid.
     */
    static final int SERVER_ORDER_NOT_PAY = 2;
    static final int SERVER_ORDER_PAY = 3;
    static final int SERVER_REPLENISHMENT = 7;

    public static final int GENERATING = 0;//二维码生成中
    public static final int GENERATED = 1;//二维码已生成
    public static final int SCANNED = 2;//二维码已扫描
    public static final int EXPIRED = 3;//二维码已过期
    public static final int CLOSE = 4;//关闭了二维码，但未支付
}
