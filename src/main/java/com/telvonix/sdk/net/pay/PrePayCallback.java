/*
 * OkHttp callback for the prepay request. A network failure becomes result 48 with SdkErrMsg
 * "netError" and SdkErrCode "-1". A response is read as text and passed to
 * PayResultParser.prePayResult with the HTTP status and this callback's channel type and pay type.
 */
package com.telvonix.sdk.net.pay;

import com.telvonix.sdk.constant.TPFSdkInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;

class PrePayCallback implements Callback {
    final TPFSinglePay singlePay;
    final String channelType;
    final int payType;

    /**
     * Both values are kept until the reply arrives, because prePayResult uses them to decide
     * whether and where payment is dispatched.
     */
    PrePayCallback(TPFSinglePay singlePay, String channelType, int payType) {
        this.singlePay = singlePay;
        this.channelType = channelType;
        this.payType = payType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        TPFSdkInfo errExtra = new TPFSdkInfo();
        errExtra.put("SdkErrMsg", "netError");
        errExtra.put("SdkErrCode", "-1");
        // 48 is also mapErrorCode's default for server failures; SdkErrMsg "netError" versus
        // "fail" tells the two apart.
        singlePay.sdk.onCommonResult(
                48,
                "prepay fail",
                "CommonEventKey_PrePay",
                errExtra);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String data = body != null ? body.string() : "";
        TPFLog.d("TPF_SinglePay", "prePay_resp:" + data);
        // channelType fills the payVer parameter and payType fills payChannel, so only channelType
        // "1" leads to a payment dispatch.
        PayResultParser.prePayResult(singlePay.sdk, data, channelType, response.code(), payType);
    }
}
