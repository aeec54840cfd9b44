/*
 * OkHttp callback for the confirm-order request, run on OkHttp's thread. A network failure is
 * reported straight to the sdk as result 52. A response body is read, logged and handed to
 * PayResultParser.confirmOrderResult together with the HTTP status.
 */
package com.telvonix.sdk.net.pay;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;

class ConfirmOrderCallback implements Callback {
    final TPFSinglePay singlePay;

    ConfirmOrderCallback(TPFSinglePay singlePay) {
        this.singlePay = singlePay;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // 52 is also the code the parser uses when the server rejects the confirmation, so callers
        // see one failure code for both cases.
        singlePay.sdk.onCommonResult(
                52,
                "confirm_order fail",
                "CommonEventKey_ConfirmOrder",
                null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // string() reads the whole body and closes it. A missing body becomes "", which the parser
        // cannot parse as JSON and only logs.
        String data = body != null ? body.string() : "";
        TPFLog.d("TPF_SinglePay", "confirm_order:" + data);
        PayResultParser.confirmOrderResult(singlePay.sdk, data, response.code());
    }
}
