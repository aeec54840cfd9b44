/*
 * Asks the order service for the current user's order list under the queryOrderList message. On
 * success, ResponseDataResolver parses the reply with its flag set to true and passes it to
 * PayServiceSdk. On failure, PayServiceSdk is skipped and the error goes straight to the SDK's
 * common result under the order-list event key.
 */
package com.telvonix.sdk.pay.service.request;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.pay.service.PayServiceSdk;
import com.telvonix.sdk.pay.service.entity.OrderResp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QueryOrderListRequest extends BaseNewPayProxyRequest {

    public QueryOrderListRequest(TPFSdkInfo orderInfo) {
        super("queryOrderList", "order-grpc-service", orderInfo);
    }

    @Override
    protected void getReqBody(JSONArray array) {
        final JSONObject body = new JSONObject();
        try {
            body.put("userId", TPFLogin.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(body);
    }

    @Override
    protected TPFHttpCallback callback() {

        // A new callback is created on each call and holds no state of its own.
        return new TPFHttpCallback() {
            @Override
            public void onSuccess(String result) {
                final OrderResp resp = ResponseDataResolver.handleResp(result, true);
                PayServiceSdk.INSTANCE.resolveQueryOrderListResult(resp);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the server message is passed on; the failure code is replaced by 50.
                TPFSdk.getInstance().onCommonResult(50, msg, "CommonEventKey_QueryOrderList", null);
            }
        };
    }

}
