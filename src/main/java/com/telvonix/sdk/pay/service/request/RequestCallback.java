package com.telvonix.sdk.pay.service.request;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.pay.service.PayServiceSdk;
import com.telvonix.sdk.pay.service.entity.OrderResp;
import com.telvonix.sdk.pay.service.entity.PayResult;

public class RequestCallback {

    public static final class QueryOrderCallback implements TPFHttpCallback {

        /**
         * Shared with PayServiceSdk; onFailure may change its retry count.
         */
        private final PayResult data;

        public QueryOrderCallback(PayResult data) {
            this.data = data;
        }

        @Override
        public void onSuccess(String resp) {
            final OrderResp order = ResponseDataResolver.handleResp(resp, false);
            PayServiceSdk.INSTANCE.resolveQueryOrder(data, order);
        }

        @Override
        public void onFailure(int err, String msg) {
            // Error -4 sets the retry count to 0 before retryQueryOrder sees it, however many
            // retries were left.
            if (err == -4) {
                data.retry = 0;
            }
            PayServiceSdk.INSTANCE.retryQueryOrder(data);
        }
    }


    public static final class OrderCallback implements TPFHttpCallback {

        private final int payMethod;

        /**
         * Only the pay method is kept, read once at construction with a default of 0.
         */
        public OrderCallback(TPFSdkInfo info) {
            payMethod = info.getInt("PayMethod", 0);
        }

        @Override
        public void onSuccess(String resp) {
            final TPFSdkInfo info = new TPFSdkInfo(resp);
            PayServiceSdk.INSTANCE.resolveCreateOrder(info, payMethod);

        }

        @Override
        public void onFailure(int err, String msg) {
            // A failure becomes an info object holding only retcode, so resolveCreateOrder gets
            // the same type either way; an err of -1 becomes an info whose only field is retcode =
            // -1.
            final TPFSdkInfo info = new TPFSdkInfo();
            info.put("retcode", err);
            PayServiceSdk.INSTANCE.resolveCreateOrder(info, payMethod);
        }
    }

    public static final class ConfirmOrderCallback implements TPFHttpCallback {

        private final TPFSdkInfo info;

        public ConfirmOrderCallback(TPFSdkInfo info) {
            this.info = info;
        }


        @Override
        public void onSuccess(String resp) {
            final OrderResp orderResp = ResponseDataResolver.handleResp(resp, false);
            PayServiceSdk.INSTANCE.resolveConfirmOrderResult(info, orderResp);
        }

        @Override
        public void onFailure(int err, String msg) {
            // Wraps the failure code and message in an OrderResp with no list and no order.
            final OrderResp orderResp = new OrderResp(err, msg, null, null);
            PayServiceSdk.INSTANCE.resolveConfirmOrderResult(info, orderResp);
        }
    }
    public static final class QueryOrderAfterCloseCodeCallback implements TPFHttpCallback {

        private final TPFSdkInfo orderInfo;

        public QueryOrderAfterCloseCodeCallback(TPFSdkInfo orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void onSuccess(String resp) {
            final OrderResp order = ResponseDataResolver.handleResp(resp, false);
            PayServiceSdk.INSTANCE.resolveQueryOrderAfterCloseQRCode(orderInfo, order);
        }

        @Override
        public void onFailure(int err, String msg) {
            // Passes null instead of an OrderResp, so the resolver must treat null as a failed
            // query.
            PayServiceSdk.INSTANCE.resolveQueryOrderAfterCloseQRCode(orderInfo, null);
        }
    }
}
