/*
 * Queries the pay server for all orders of the signed-in account. postBody assembles app, account
 * and channel identifiers plus a signature, and url picks the endpoint host. callback forwards a
 * reply to PayServiceSdk or reports a failure through TPFSdk.onCommonResult.
 */
package com.telvonix.sdk.pay.service.request;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.BasePayRequest;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.pay.service.PayServiceSdk;

/**
 * Description : 查询所有订单请求封装类
 */

public final class ResumePaidOrdersRequest extends BasePayRequest {

    public ResumePaidOrdersRequest(TPFSdkInfo sdkInfo) {
        super(sdkInfo);
    }

    @Override
    protected String postBody() {
        TPFSdkInfo sdkInfo = new TPFSdkInfo();
        sdkInfo.put("app_id", appId);
        sdkInfo.put("account", TPFLogin.getInstance().getUserId());
        sdkInfo.put("pk_id", TPFSdk.getInstance().getChannelID());
        sdkInfo.put("other_account", TPFLogin.getInstance().getChannelUid());
        // Only app_id and account, in this order and each followed by "&", go into the signed
        // text; pk_id and other_account are sent unsigned.
        String signContent = "app_id=" + appId + "&" + "account=" + TPFLogin.getInstance().getUserId() + "&";
        sdkInfo.put("sign", sign(signContent));
        return sdkInfo.toString();
    }

    @Override
    protected String url() {
        // With new pay enabled the base class decides the URL; otherwise the legacy pay host is
        // joined with getPath, giving the pay host plus "/query_all_orders".
        if (TPFSdk.getInstance().isNewPay()) {
            return super.url();
        }
        return TPFUrl.Host.TPF_PAY + getPath();
    }

    @Override
    protected String getPath() {
        return "/query_all_orders";
    }

    @Override
    protected TPFHttpCallback callback() {
        return new TPFHttpCallback() {
            @Override
            public void onSuccess(String response) {
                TPFSdkInfo resp = new TPFSdkInfo(response);
                PayServiceSdk.INSTANCE.resolveResumePaidOrders(resp);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The transport code is dropped; every failure is reported as result 54 under the
                // resume-paid-orders event key, with the transport message.
                TPFSdk.getInstance().onCommonResult(54, msg, "CommonEventKey_ResumePaidOrders", null);
            }
        };
    }
}
