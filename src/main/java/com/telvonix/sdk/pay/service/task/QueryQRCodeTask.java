/*
 * Performs one blocking poll for a QR-code payment on whatever thread runs it. Until qrcodeScanned
 * is called it asks for the code's scan state; afterwards it asks for the order result, and the
 * response body goes to the matching QRCodeManager handler.
 */
package com.telvonix.sdk.pay.service.task;

import com.telvonix.sdk.constant.TPFSdkInfo;
import okhttp3.Response;
import com.telvonix.sdk.pay.service.QRCodeManager;
import com.telvonix.sdk.pay.service.request.QRCodeRequest;
import com.telvonix.sdk.pay.service.request.QueryQRCodeOrderRequest;
import com.telvonix.sdk.pay.service.request.QueryQRCodeStateRequest;
import com.telvonix.sdk.util.OkHttpUtil;

public class QueryQRCodeTask implements Runnable {
    private final TPFSdkInfo mOrderInfo;
    /**
     * Read twice per run, once to choose the request and once to choose the handler.
     */
    private boolean isScanned;

    public void qrcodeScanned() {
        isScanned = true;
    }

    public QueryQRCodeTask(TPFSdkInfo orderInfo) {
        mOrderInfo = orderInfo;
    }

    @Override
    public void run() {
        QRCodeRequest request;
        if (isScanned) {
            request = new QueryQRCodeOrderRequest(mOrderInfo);
        } else {
            request = new QueryQRCodeStateRequest(mOrderInfo);
        }
        String response = null;
        // execute() blocks until the call completes, so run() belongs on a background thread;
        // try-with-resources closes the response.
        try (Response resp = OkHttpUtil.getOkHttpClient().newCall(request.createRequest()).execute()) {
            if (resp != null) {
                // A non-2xx status, an absent body or any exception leaves response null, and that
                // null is still passed on to QRCodeManager.
                if (resp.isSuccessful() && resp.body() != null) response = resp.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isScanned) {
            QRCodeManager.INSTANCE.resolveQueryQRCodeOrderResult(mOrderInfo, response);
        } else {
            QRCodeManager.INSTANCE.resolveQueryQRCodeResult(response);
        }
    }
}
