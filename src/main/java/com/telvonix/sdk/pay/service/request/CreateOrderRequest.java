/*
 * Builds the body of the pre-buy order request from the pay parameters. It reads the product,
 * price and role fields and derives the pk, pay and pf ids from the pay method. It then merges the
 * stored pay info into an extra JSON, adds device and channel fields, and signs a fixed subset of
 * the values. params, appId and sign come from BasePayRequest, and the HTTP callback is the one
 * passed to the constructor.
 */
package com.telvonix.sdk.pay.service.request;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.net.BasePayRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateOrderRequest extends BasePayRequest {


    private static final String JSON_EXTRA = "JsonExtra";
    private final TPFHttpCallback mCallback;

    public CreateOrderRequest(TPFSdkInfo payParam, TPFHttpCallback callback) {
        super(payParam);
        this.mCallback = callback;
    }

    @Override
    protected String postBody() {

        final int payMethod = params.getInt("PayMethod", 0);
        final String productId = params.getString("ProductId");
        final String productName = params.getString("ProductName");
        final String amount = params.getString("Amount");
        // BuyNum defaults to 1 and Price defaults to the total Amount, so a single-item order
        // needs only Amount.
        final String buyNum = params.getString("BuyNum", "1");
        final String price = params.getString("Price", amount);
        final String productType = params.getString("ProductType");
        final String regionId = params.getString("RegionId");
        final String namespace = params.getString("Namespace");
        final String userId = TPFLogin.getInstance().getUserId();
        final String cpExtra = params.getString("CpExtra");
        final String roleId = params.getString("RoleId");
        final String jsonExtra = params.getString(JSON_EXTRA, "");

        // Following the note that 55 is Alipay QR, a PayMethod of 55 gives pk_id 55, pay_id 55 and
        // pf_id alipay_qrcode.
        String pkId = getPkId(payMethod);
        final String payId = getPayId(payMethod);
        final String pfId = getPfId(payMethod);


        JSONObject extra = new JSONObject();

        // If payInfo is not valid JSON, the constructor throws before both the assignment and the
        // put, so extra goes out as an empty object without roleId.
        try {
            final String payInfo = TPFPay.getInstance().getPayInfo();
            if (!TextUtils.isEmpty(payInfo)) {
                extra = new JSONObject(payInfo);
            }
            extra.put("roleId", roleId);
        } catch (JSONException e) {
            //ignore
        }
        // The signed text lists these six values in this fixed order and ends with an ampersand,
        // so any change to the order, keys or values gives sign a different input.
        final String signContent = "account=" + userId + "&item_id=" + productId + "&pay_id=" + payId + "&pf_id=" + pfId + "&pk_id=" + pkId
                + "&total_price=" + amount + "&";

        final TPFSdkInfo postBodyMap = new TPFSdkInfo();

        postBodyMap.put("pk_id", pkId);
        postBodyMap.put("pay_id", payId);
        postBodyMap.put("pf_id", pfId);
        postBodyMap.put("app_id", appId);
        postBodyMap.put("region_id", regionId);
        // region_id and server_id both carry RegionId, and account and third_account below both
        // carry the user id.
        postBodyMap.put("server_id", regionId);
        postBodyMap.put("namespace", namespace);
        postBodyMap.put("account", userId);
        postBodyMap.put("third_account", userId);
        postBodyMap.put("item_id", productId);
        postBodyMap.put("item_name", productName);
        postBodyMap.put("item_count", buyNum);
        postBodyMap.put("item_type", productType);
        postBodyMap.put("item_price", price);
        postBodyMap.put("total_price", amount);
        postBodyMap.put("cp_param", cpExtra);
        postBodyMap.put("extra", extra.toString());
        postBodyMap.put("user_info", TPFPay.getInstance().getPayRealNameInfo());
        postBodyMap.put("device_id", TPFDevice.getUniqueDeviceId(true));
        postBodyMap.put("imei", TPFDevice.getImei());
        postBodyMap.put("ryos", "Android");
        postBodyMap.put("app_version", TPFUtil.getAppVersion());
        postBodyMap.put("rydevicetype", TPFDevice.getDeviceBrand());
        postBodyMap.put("ryosversion", TPFDevice.getSystemVersion());
        postBodyMap.put("androidid", TPFDevice.getAndroidId());
        postBodyMap.put("channelId", TPFSdk.getInstance().getChannelIDEx());
        postBodyMap.put("adId", TPFSdk.getInstance().getAdId());
        postBodyMap.put("register_adid", TPFLogin.getInstance().getRegisterAdId());
        postBodyMap.put("oaid", TPFEventAgent.getOAID());
        postBodyMap.put("new_pay", true);
        postBodyMap.put("json_extra", jsonExtra);

        // Only the six values in signContent go into sign, not the rest of the body.
        postBodyMap.put("sign", sign(signContent));

        // cuid is added only when the SDK reports an official build, after signing, so it is not
        // part of the signed text.
        if (TPFSdk.getInstance().isOfficial()) {
            postBodyMap.put("cuid", TPFLogin.getInstance().getChannelUid());
        }
        return postBodyMap.toString();
    }

    /**
     * Channel pay uses the SDK's configured pay id; any other method sends the method number as
     * text.
     */
    private String getPayId(int payMethod){
        return payMethod == TPFDefine.PAY_CHANNEL? TPFSdk.getInstance().getPayID() :String.valueOf(payMethod);
    }

    /**
     * Same rule as getPayId, but with the SDK's PK id for channel pay.
     */
    private String getPkId(int payMethod){
        return payMethod == TPFDefine.PAY_CHANNEL? TPFSdk.getInstance().getPKID() : String.valueOf(payMethod);
    }
    /**
     * Four direct methods map to fixed platform names; every other method, channel pay included,
     * uses the SDK's PF id.
     */
    private String getPfId(int payMethod){
        switch (payMethod){
            case TPFDefine.PAY_ALIPAY:
                return "alipay";
            case TPFDefine.PAY_WECHAT:
                return "wechat";
            case TPFDefine.PAY_WECHAT_QRCODE:
                return "weixin_qrcode";
            case TPFDefine.PAY_ALIPAY_QRCODE:
                return "alipay_qrcode";
            default:
                return TPFSdk.getInstance().getPFID();
        }
    }

    @Override
    protected String getPath() {
        return "/pre_buy_request";
    }

    @Override
    protected TPFHttpCallback callback() {
        return mCallback;
    }

}
