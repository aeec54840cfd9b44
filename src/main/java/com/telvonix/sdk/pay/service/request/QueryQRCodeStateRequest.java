/*
 * QR-flow request using the queryScanPayStatus message, with the user id and order id that
 * QRCodeRequest adds.
 */
package com.telvonix.sdk.pay.service.request;

import com.telvonix.sdk.constant.TPFSdkInfo;

public class QueryQRCodeStateRequest extends QRCodeRequest {

    public QueryQRCodeStateRequest( TPFSdkInfo orderInfo) {
        super("queryScanPayStatus", orderInfo);
    }
}
