/*
 * Shows the ban dialog after a login finds the account banned. initBanAccountData must run first,
 * because it fills the static mAccountBanInfo that every later step reads. handleBanAccount then
 * registers a listener and asks for the customer-service config. When that result arrives, the
 * dialog is chosen by ban type, and its buttons either return the login result to the game or open
 * an appeal or customer-service web page.
 */
package com.telvonix.sdk.wrap.login.helper;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;
import com.telvonix.sdk.module.TPFGameComponents;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.wrap.login.LoginWrapSdk;
import com.telvonix.sdk.wrap.login.TipsUtils;
import com.telvonix.sdk.wrap.login.Utils;
import com.telvonix.sdk.wrap.login.bean.AccountBanInfo;
import com.telvonix.sdk.wrap.login.ui.TipsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BanAccountHelper {
    public static final String TAG = "TPF.BanAccountHelper";
    private static AccountBanInfo mAccountBanInfo;
    private static String mCustomerServiceUrl;

    /**
     * Replaces any earlier ban data. The reason goes through Utils.getLocaleMsg, so a JSON map of
     * languages becomes one localized string while plain text is kept.
     */
    public static void initBanAccountData(int type, String reason, long endTime) {
        mAccountBanInfo = new AccountBanInfo();
        String localizedReason = Utils.getLocaleMsg(reason);
        mAccountBanInfo.setBanType(type);
        mAccountBanInfo.setBanReason(localizedReason);
        mAccountBanInfo.setBanEndTime(endTime);
    }

    public static void handleBanAccount(TPFSdkInfo info, int type) {
        // The listener ignores results with other keys, and after the customer-service result it
        // unregisters itself, so each call shows the dialog once.
        TPFSdk.getInstance().setSdkListener(new TPFDefaultSdkListener() {
            @Override
            public void onCommonResult(int requestCode, String msg, String key, TPFSdkInfo extraInfo) {
                if ("CommonEventKey_Customer_Service".equals(key)) {
                    boolean showService = false;
                    // Only code 10180 with extra info reads the config. If the JSON lacks active,
                    // showService stays false; if only the URL is missing, the active flag already
                    // read is kept. Any other outcome still shows the dialog, without the service
                    // option.
                    if (10180 == requestCode && extraInfo != null) {
                        JSONObject customerService = extraInfo.getJson("Extra");
                        try {
                            showService = customerService.getBoolean("active");
                            mCustomerServiceUrl = customerService.getString("customerServiceUrl");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showBanAccountTips(showService, info, type);
                    } else {
                        TPFLog.d(TAG, "onCommonResult fail, msg:" + msg);
                        // always show info
                        showBanAccountTips(false, info, type);
                    }
                    TPFSdk.getInstance().unRegisterSDKListener(this);
                }
            }
        });
        // The listener is registered before this request, so it is in place whenever the result
        // comes back.
        TPFGameComponents.getInstance().getCustomerServiceConfig();
    }

    private static void showBanAccountTips(boolean showService, TPFSdkInfo info, int type) {
        // The listener is set before the dialog starts; close and confirm both pass the original
        // login info back to the game.
        TipsActivity.setListener(new TipsActivity.OnClickListener() {
            @Override
            public void onCloseClick() {
                LoginWrapSdk.onLoginCallbackGame(info, type);
            }

            @Override
            public void onPositiveBtnClick() {
                LoginWrapSdk.onLoginCallbackGame(info, type);
            }

            @Override
            public void onNegativeBtnClick() {
                // 4: appeal page, 2: customer service page
                showWeb(TipsUtils.TYPE_ACCOUNT_BANNED_ILLEGAL == mAccountBanInfo.getBanType() ? 4 : 2);
            }
        });
        // Types 3, 4 and 5 pass null ban info and their own type, so banAccountTips shows its
        // fixed text. Any other type, including DEFAULT, passes the info with -1, so that method
        // falls back to the ban reason.
        switch (mAccountBanInfo.getBanType()) {
            //违规
            case TipsUtils.TYPE_ACCOUNT_BANNED_ILLEGAL:
                TipsUtils.banAccountIllegal(TPFSdk.getInstance().getContext(), mAccountBanInfo);
                break;
            case TipsUtils.TYPE_ACCOUNT_BANNED_TEMP:
                TipsUtils.banAccountTemp(TPFSdk.getInstance().getContext(), mAccountBanInfo, showService);
                break;
            case TipsUtils.TYPE_ACCOUNT_BANNED_INITIATIVE:
            case TipsUtils.TYPE_ACCOUNT_BANNED_SPECIAL:
            case TipsUtils.TYPE_ACCOUNT_BANNED_SAFE:
                TipsUtils.banAccountTips(TPFSdk.getInstance().getContext(), null, mAccountBanInfo.getBanType(), showService);
                break;
            default:
                TipsUtils.banAccountTips(TPFSdk.getInstance().getContext(), mAccountBanInfo, -1, showService);
                break;
        }
    }

    /**
     * Builds the JSON for TPFGameComponents.showWeb. Type 4 adds the AccountAppeal_Link URL and a
     * query string of user id, reason, end time, channel id and device id; type 2 adds the
     * customer-service URL saved from the config result.
     */
    private static void showWeb(int type) {
        try {
            JSONObject data = new JSONObject();
            data.put("source", "tpfsdk");
            data.put("type", type);
            if (4 == type) {
                String appealData = "id=" + TPFLogin.getInstance().getUserId() +
                        "&reason=" + mAccountBanInfo.getBanReason() +
                        "&lock_end_time=" + mAccountBanInfo.getBanEndTime() +
                        "&channel_id=" + TPFSdk.getInstance().getChannelIDEx() +
                        "&device=" + TPFSdk.getInstance().getDeviceId();
                data.put("data", appealData);
                data.put("url", TPFSdk.getInstance().getTpfSdkConfigParam("AccountAppeal_Link"));
            } else if (2 == type) {
                data.put("url", mCustomerServiceUrl);
            }
            TPFGameComponents.getInstance().showWeb(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
