/*
 * Queries one order for the current user with the queryOrderAndDelivery message, sending the user
 * id and the order's OrderId. The caller supplies the callback that handles the reply.
 */
package com.telvonix.sdk.pay.service.request;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QueryOrderRequest extends BaseNewPayProxyRequest {

    private static final String TAG = "TPF.DoQueryOrderRequest";
    private final TPFHttpCallback callback;

    public QueryOrderRequest(TPFSdkInfo orderInfo, TPFHttpCallback callback) {
        super("queryOrderAndDelivery", "order-grpc-service", orderInfo);
        this.callback = callback;
    }

    @Override
    protected void getReqBody(JSONArray array) {
        final JSONObject body = new JSONObject();

        try {
            body.put("userId", TPFLogin.getInstance().getUserId());
            body.put("orderId", orderInfo.getString("OrderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array always holds exactly one object, even if a put above failed.
        array.put(body);
    }

    @Override
    protected TPFHttpCallback callback() {
        return callback;
    }

}
