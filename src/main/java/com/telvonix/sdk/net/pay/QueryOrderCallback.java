/*
 * OkHttp callback for a single-order query that carries the order id, which the parser needs both
 * as the retry key and for the failure payload. A network failure is reported as result 50 with
 * that id, matching the parser's report for a rejected query. A response is read, logged and
 * handed to PayResultParser.queryOrderResult.
 */
package com.telvonix.sdk.net.pay;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class QueryOrderCallback implements Callback {
    final TPFSinglePay singlePay;
    final String orderId;

    QueryOrderCallback(TPFSinglePay singlePay, String orderId) {
        this.singlePay = singlePay;
        this.orderId = orderId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // Built like queryOrderResult's failure payload, with Extra holding only OrderId. A JSON
        // error is just printed, and the report still goes out.
        JSONObject extra = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            extra.put("OrderId", orderId);
            result.put("Extra", extra);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // A network failure schedules no re-query, because shouldRetryQuery is reached only
        // through a parsed response.
        singlePay.sdk.onCommonResultEx(50, "net err", "CommonEventKey_QueryOrder", result);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String data = body != null ? body.string() : "";
        TPFLog.d("TPF_SinglePay", "query_order resp:" + data);
        // The same orderId keys the retry count, so re-queries that the parser schedules are
        // counted against this order.
        PayResultParser.queryOrderResult(singlePay.sdk, data, response.code(), orderId);
    }
}
