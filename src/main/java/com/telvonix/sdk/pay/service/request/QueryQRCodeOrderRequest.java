/*
 * QR-flow version of the order query: it uses the same queryOrderAndDelivery message as
 * QueryOrderRequest but is built through QRCodeRequest, so it has no callback and yields an OkHttp
 * request.
 */
package com.telvonix.sdk.pay.service.request;

import com.telvonix.sdk.constant.TPFSdkInfo;

public class QueryQRCodeOrderRequest extends QRCodeRequest {

    public QueryQRCodeOrderRequest( TPFSdkInfo orderInfo) {
        super("queryOrderAndDelivery", orderInfo);
    }
}
