/*
 * Turns raw pay-server replies into SDK-facing results. handleResp and handleQRCodeResp unwrap the
 * outer envelope through TPFSdkInfo, require code 0, then parse the JSON text under msgContent for
 * its retcode. Order records inside that payload are renamed field by field by parseDeliveryInfo,
 * while parseOrder does the same for a caller-supplied order and adds a derived delivery status.
 * getCreateOrderErrCode separately maps create-order codes to the OrderError enum.
 */
package com.telvonix.sdk.pay.service.request;

import android.text.TextUtils;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.pay.service.entity.OrderResp;
import com.telvonix.sdk.util.LocaleUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseDataResolver {

    /**
     * Status values written by parseOrder: "1" while the order has no ok_at time, "2" once it has
     * one.
     */
    public static final String PAY_NOT_DELIVER = "1";
    public static final String PAY_ALREADY_DELIVER = "2";

    /**
     * 服务端返回错误码解析
     */
    public enum OrderError {
        NET_ERR(-1, "network error"),
        UNDER_8(10083, "未满8岁,禁止购买"),
        UNDER_16(10084, "8-16岁，单笔支付不超过50元"),
        UNDER_18(10085, "16-18岁，单笔支付不超过100元"),
        UNDER_200(10086, "8-16岁，一个月总支付不超过200元"),
        UNDER_400(10087, "16-18岁，一个月总支付不超过400元"),
        REAL_NAME_AUTH(10088, "未实名认证"),
        INVALID_TOKEN(-5, "token invalid"),
        UNKNOWN(48, "system error");

        /**
         * Code handed on to callers; it differs from the server code that selects the constant,
         * e.g. server code 8 yields UNDER_8 with errCode 10083.
         */
        public final int errCode;
        public final String errMsg;

        OrderError(int code, String msg) {
            this.errCode = code;
            this.errMsg = msg;
        }
    }

    /**
     * 根据创建订单返回信息解析错误码
     */
    public static OrderError getCreateOrderErrCode(int code) {
        // Only the eight listed codes get a specific constant; any other code, including 0, falls
        // to UNKNOWN (errCode 48).
        switch (code) {
            case -1:
                return OrderError.NET_ERR;
            case 8:
                return OrderError.UNDER_8;
            case 9:
                return OrderError.UNDER_16;
            case 10:
                return OrderError.UNDER_18;
            case 11:
                return OrderError.UNDER_200;
            case 12:
                return OrderError.UNDER_400;
            case 13:
                return OrderError.REAL_NAME_AUTH;
            case 405:
                return OrderError.INVALID_TOKEN;
            default:
                return OrderError.UNKNOWN;
        }
    }

    /**
     * Builds a new object with SDK key names instead of changing the input; optString returns an
     * empty string for absent keys, so missing fields appear as "" rather than being skipped.
     */
    public static JSONObject parseOrder(JSONObject object) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("OrderId", object.optString("order_id"));
            ret.put("ProductName", object.optString("item_name"));
            ret.put("ProductId", object.optString("item_id"));
            ret.put("Amount", object.optString("total_price"));
            ret.put("Price", object.optString("item_price"));
            ret.put("BuyNum", object.optString("item_count"));
            ret.put("CpExtra", object.optString("cp_param"));
            String deliveryTime = object.optString("ok_at");
            // Example: ok_at "" or absent gives Status "1"; any non-empty ok_at text gives "2".
            String payStatus = TextUtils.isEmpty(deliveryTime) ? PAY_NOT_DELIVER : PAY_ALREADY_DELIVER;
            ret.put("Status", payStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 将服务端返回的订单json对象转为支付回调结果对象
     *
     * @param jsonOrder 订单json对象
     * @return 回调参数json对象
     */
    static JSONObject parseDeliveryInfo(JSONObject jsonOrder) {
        // Unlike parseOrder, Amount comes from order_money, and OrderStatus is an int taken from
        // buy_result that defaults to 0 when absent.
        JSONObject ret = new JSONObject();
        try {
            ret.put("OrderId", jsonOrder.optString("order_id"));
            ret.put("ProductId", jsonOrder.optString("item_id"));
            ret.put("ProductName", jsonOrder.optString("item_name"));
            ret.put("Amount", jsonOrder.optString("order_money"));
            ret.put("CpExtra", jsonOrder.optString("cp_param"));
            ret.put("OrderStatus", jsonOrder.optInt("buy_result"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 解析服务端返回扫码状态结果，并返回 retcode
     */
    public static int handleQRCodeResp(String response) {
        // A non-zero or absent outer code, unparsable msgContent, or msgContent without an integer
        // retcode all return -1.
        TPFSdkInfo sdkInfo = new TPFSdkInfo(response);
        int code = sdkInfo.getInt("code", -1);
        if (code != 0) return -1;
        String msgContent = sdkInfo.getString("msgContent");
        try {
            JSONObject dataObj = new JSONObject(msgContent);
            return dataObj.getInt("retcode");
        } catch (JSONException e) {
            return -1;
        }
    }


    /**
     * 解析服务端返回结果
     *
     * @param response       返回结果
     * @param isMultipleData true : data 为 JSON 数组  false : data 为 JSON 对象
     * @return 解析后的订单数据
     */
    public static OrderResp handleResp(String response, boolean isMultipleData) {
        TPFSdkInfo sdkInfo = new TPFSdkInfo(response);
        // retcode and the data holders keep these defaults unless the full parse below succeeds,
        // so a failed parse yields retcode -1 with null data.
        int retcode = -1;
        String msg = "fail";
        JSONArray jsonDataArray = null;
        JSONObject jsonData = null;

        int code = sdkInfo.getInt("code", -1);
        // When code is non-zero, this outer msg (or "fail" if absent) is the message the caller
        // sees.
        msg = sdkInfo.getString("msg", "fail");
        if (code == 0) {
            String msgContent = sdkInfo.getString("msgContent");
            try {
                JSONObject dataObj = new JSONObject(msgContent);
                // getInt throws when retcode is absent or not numeric, sending control to the
                // catch before anything else is parsed.
                int parsedRetcode = dataObj.getInt("retcode");
                // 获取msg对应的国际化文案
                msg = LocaleUtils.getLocaleRespMsg(dataObj.optString("msg"));
                // 按 isMultipleData 将data解析为数组或对象
                String dataStr = dataObj.optString("data");
                // An absent or empty data field leaves both holders null while retcode is still
                // taken from the payload.
                if (!TextUtils.isEmpty(dataStr)) {
                    if (isMultipleData) {
                        jsonDataArray = new JSONArray();
                        JSONArray tempArray = new JSONArray(dataStr);
                        int len = tempArray.length();
                        for (int i = 0; i < len; i++) {
                            // getJSONObject throws if any element is not an object, which discards
                            // the whole array, not just that element.
                            JSONObject temp = tempArray.getJSONObject(i);
                            jsonDataArray.put(parseDeliveryInfo(temp));
                        }
                    } else {
                        jsonData = parseDeliveryInfo(new JSONObject(dataStr));
                    }
                }
                // Assigned only after data parsing has finished, so a JSON error in data leaves
                // retcode at -1 even though it was read.
                retcode = parsedRetcode;
            } catch (JSONException e) {
                // Replaces the localized message, so callers get this fixed text alongside retcode
                // -1.
                msg = "json exception";
            }
        }
        return new OrderResp(retcode, msg, jsonDataArray, jsonData);
    }
}
