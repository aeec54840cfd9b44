/*
 * Wraps the MSDK PaymentManager for product price lookup, purchases and scanning of unconsumed
 * purchases, and reports results to TPFSdk or a caller-supplied listener. One IapCallback serves
 * both getChannelList and purchase and routes back through the singleton. A price query stores its
 * listener, then the first payment channel returned is turned into a JSON array of products;
 * purchase results become TPFSdk.onPayResult calls, with successful ones also sent to
 * ReportHelper.
 */
package com.telvonix.sdk.garena.msdk;

import com.ixtefen.sdk.android.Callback;
import com.ixtefen.sdk.android.Result;
import com.ixtefen.sdk.android.model.MSDKError;
import com.ixtefen.sdk.android.payment.PaymentManager;
import com.ixtefen.sdk.android.payment.model.Denomination;
import com.ixtefen.sdk.android.payment.model.PaymentChannel;
import com.ixtefen.sdk.android.payment.model.PaymentChannelInfo;
import com.ixtefen.sdk.android.payment.model.PaymentEligibility;
import com.ixtefen.sdk.android.payment.model.PaymentExtraInfo;
import com.ixtefen.sdk.android.payment.model.PaymentInfoRequestParams;
import com.ixtefen.sdk.android.payment.model.PurchaseRequestParams;
import com.ixtefen.sdk.android.payment.model.TransactionInfo;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IapHelper {
    private static final String TAG = "TPF.IapHelper";
    /**
     * Shared by getSkuDetails and purchase; each overload of onResult handles one of them.
     */
    private final IapCallback callback;
    /**
     * Holds only the most recent getSkuDetails listener, so overlapping queries all report to the
     * last one registered.
     */
    private volatile OnProductDetailListener mOnProductDetailListener;

    private IapHelper() {
        callback = new IapCallback();
    }

    private static class SingletonHolder {
        private static final IapHelper INSTANCE = new IapHelper();
    }

    public static IapHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * purchase product
     *
     * @param sku product id
     */
    public void purchase(String sku) {
        // Only the SKU is set on the request; the result arrives at IapCallback's two-argument
        // onResult.
        final PurchaseRequestParams params = new PurchaseRequestParams.Builder(sku).build();
        PaymentManager.purchase(TPFSdk.getInstance().getContext(), params, callback);
    }

    /**
     * callback for the channel list query and the purchase
     */
    private static class IapCallback implements Callback<PaymentChannelInfo>, PaymentManager.PurchaseCallback {
        private static final String TAG = "TPF.IapCb";

        /**
         * callback for {@link PaymentManager#getChannelList}
         */
        @Override
        public void onResult(Result<PaymentChannelInfo> result) {
            // Only the first channel is used; an empty channel list is reported as code -1 with a
            // fixed message, while an SDK error passes on its own code and localized message.
            if (result.isSuccess()) {
                List<PaymentChannel> channels = result.unwrap().getChannels();
                if (!channels.isEmpty()) {
                    PaymentChannel channel = channels.get(0);
                    getInstance().onQuerySkuSuccess(channel);
                } else {
                    getInstance().onQuerySkuFail(-1, "list is empty");
                }
            } else {
                MSDKError error = result.getErrorInfo();
                String str = error.getLocalizedMessage();
                int code = error.getCode();
                TPFLog.e(TAG, "querySkuFail,code=" + code + ",error=" + error.getMessage());
                getInstance().onQuerySkuFail(code, str);
            }
        }

        /**
         * callback for {@link PaymentManager#purchase}
         */
        @Override
        public void onResult(Result<TransactionInfo> result, PaymentExtraInfo extra) {
            // Success is passed on as ret 10 with code 0, failure as ret 11 with the SDK error
            // code. Purchase tracking happens only after success and only when eligibility data is
            // present; on failure the payment step is only logged.
            if (result.isSuccess()) {
                // success
                TPFLog.d(TAG, "transaction=" + result.unwrap().getTransactionId());
                getInstance().onPayResult(10, 0, "success");

                // report
                PaymentEligibility ext = extra.getPaymentEligibility();
                if (ext != null) {
                    ReportHelper.purchase(ext.getPriceAmountMicros(), ext.getCurrencyCode());
                }
            } else {
                MSDKError error = result.getErrorInfo();
                String str = error.getLocalizedMessage();
                int step = extra.getPaymentStep();
                TPFLog.e(TAG, "payResult:code=" + error.getCode() + ",error=" + str + ",step=" + step);
                getInstance().onPayResult(11, error.getCode(), str);
            }
        }

    }

    /**
     * payment result
     *
     * @param ret result
     * @param sdkErrCode pay error code
     * @param msg pay error msg
     */
    private void onPayResult(int ret, int sdkErrCode, String msg) {
        // Packs the three values under fixed keys so TPFSdk gets them both as arguments and inside
        // the sdk info.
        TPFSdkInfo tpfSdkInfo = new TPFSdkInfo();
        tpfSdkInfo.put("ErrorCode", ret);
        tpfSdkInfo.put("SdkErrMsg", msg);
        tpfSdkInfo.put("SdkErrCode", sdkErrCode);
        TPFSdk.getInstance().onPayResult(ret, msg, tpfSdkInfo);
    }

    public void getSkuDetails(List<String> skuList, OnProductDetailListener listener) {
        this.mOnProductDetailListener = listener;
        // Prices are requested in localized form, with rebate id -1, for just the given item ids.
        PaymentInfoRequestParams.Builder builder = new PaymentInfoRequestParams.Builder();
        // localized price
        builder.setLocalizeProductPrice(true);
        builder.setRebateId(-1L);
        builder.setAppItemIds(skuList);
        PaymentManager.getChannelList(TPFSdk.getInstance().getContext(), builder.build(), callback);
    }

    /**
     * query unconsumed Product
     */
    public void queryPurchaseInventory() {
        // A role id that is null, non-numeric or outside int range makes parseInt throw, so 1 is
        // used instead; for example "12a" scans for role 1.
        String roleIdStr = TPFLogin.getInstance().getGameInfo().roleId;
        int roleId;
        try {
            roleId = Integer.parseInt(roleIdStr);
        } catch (NumberFormatException ignored) {
            roleId = 1;
        }
        // The scan result is only logged; nothing is reported to TPFSdk or a listener.
        PaymentManager.scanPurchaseInventory(TPFSdk.getInstance().getContext(),
                TPFUrl.Host.REGION_INDEX, roleId, result -> {
                    if (result.isFailed()) {
                        MSDKError error = result.getErrorInfo();
                        TPFLog.d(TAG, error.getMessage());
                    } else {
                        TPFLog.d(TAG, "scanPurchaseInventory success");
                    }
                });
    }

    private void onQuerySkuSuccess(PaymentChannel channel) {
        // Each Denomination becomes one JSON object; one that fails to serialize is skipped rather
        // than failing the list. Amount is the micro price divided by 10000 with integer division,
        // so 1990000 gives 199 and any remainder below 10000 is dropped.
        List<Denomination> skuList = channel.getItems();
        JSONArray jsonArray = new JSONArray();
        for (Denomination dtl : skuList) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("ProductId", Long.toString(dtl.getAppItemId()));
                jsonObj.put("ProductName", dtl.getName());
                jsonObj.put("Amount", dtl.getMicroPrice() / 10000L);
                jsonObj.put("CurrencyCode", dtl.getPriceCode());
                jsonArray.put(jsonObj);
            } catch (Exception ignored) {
            }
        }
        // Results with no registered listener are discarded.
        if (mOnProductDetailListener != null) {
            mOnProductDetailListener.onQueryProductDetails(jsonArray, 0, null);
        }
    }

    /**
     * A null array tells the listener the query failed; code and msg then carry the reason.
     */
    private void onQuerySkuFail(int code, String msg) {
        if (mOnProductDetailListener != null) {
            mOnProductDetailListener.onQueryProductDetails(null, code, msg);
        }
    }

    /**
     * Receives either a product array with code 0 and null msg, or a null array with the error
     * code and message.
     */
    public interface OnProductDetailListener {
        void onQueryProductDetails(JSONArray array, int code, String msg);
    }
}
