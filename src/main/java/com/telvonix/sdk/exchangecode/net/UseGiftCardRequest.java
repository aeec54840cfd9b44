/*
 * Redeems a gift card code with the card service and turns the JSON reply into a result callback.
 * It mirrors the activation-code request, with the same parameters from info but a different
 * endpoint, its own message map, 10230 for success, and 10231 for a parse or transport failure. A
 * non-zero ret_code goes through ExchangeCodeSdk.onError together with a localized message from
 * getErrMsg.
 */
package com.telvonix.sdk.exchangecode.net;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.exchangecode.ExchangeCodeSdk;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.LocaleUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UseGiftCardRequest extends ExchangeCodeBaseRequest {

    public UseGiftCardRequest(TPFSdkInfo info) {
        super(info);
        this.callback = new UseCardRequestCallback();
    }

    @Override
    protected Map<String, String> queryBody() {
        // game_id, pf_id and account are put into info by ExchangeCodeSdk.getReqInfo before this
        // request is built.
        String card = info.getString("card");
        String game_id = info.getString("game_id");
        String server_id = info.getString("RegionId");
        String pf_id = info.getString("pf_id");
        String account = info.getString("account");
        String player_id = info.getString("RoleId");


        // Keys are renamed on the way out, so RegionId becomes server_id and RoleId becomes
        // player_id.
        Map<String, String> params = new HashMap<>();
        params.put("card", card);
        params.put("game_id", game_id);
        params.put("server_id", server_id);
        params.put("pf_id", pf_id);
        params.put("account", account);
        params.put("player_id", player_id);

        return params;
    }

    @Override
    protected String url() {
        return TPFUrl.Host.NEW_TPF_PROXY + "/httpForward/platform-card/use_card";
    }

    private static class UseCardRequestCallback implements TPFHttpCallback {

        @Override
        public void onSuccess(String msg) {
            try {
                JSONObject root = new JSONObject(msg);
                int errCode = root.getInt("ret_code");
                if (errCode == 0) {
                    // success
                    TPFSdk.getInstance().onGiftCodeResult(10230, "success", null);
                } else {
                    // The converted ret_code, not 10231, is passed on with the localized message.
                    // For example, ret_code 5 sends the localized text of tpf_gift_card_used.
                    ExchangeCodeSdk.onError(errCode, getErrMsg(errCode));
                }

            } catch (JSONException e) {
                // Only JSONException is caught here, unlike the activation callback, so an
                // exception thrown by onError or by localization propagates to the caller of
                // onSuccess.
                TPFSdk.getInstance().onGiftCodeResult(10231, "json parse error", null);
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // The transport details are discarded, and the localized network message is reported
            // instead.
            TPFSdk.getInstance().onGiftCodeResult(10231, LocaleUtils.localized("tpf_card_network"), null);
        }

        /**
         * Maps an API error code to a localized message.
         *
         * @param errCode api error code
         * @return error message
         */
        private static String getErrMsg(int errCode) {
            // Labels 8 and 10, 9 and 11, and 12 and 13 fall through to a shared key. For example,
            // ret_code 13 yields tpf_gift_card_claimed, and a code outside the list such as 1
            // yields tpf_card_sys_err.
            String s;
            switch (errCode) {
                case -1:
                    s = "tpf_card_access_account";
                    break;
                case -2:
                    s = "tpf_card_access_role";
                    break;
                case -3:
                    s = "tpf_card_access_channel";
                    break;
                case -4:
                    s = "tpf_card_access_game";
                    break;
                case 2:
                    s = "tpf_gift_card_not_exist";
                    break;
                case 3:
                    s = "tpf_card_not_unique";
                    break;
                case 4:
                    s = "tpf_card_invalid";
                    break;
                case 5:
                    s = "tpf_gift_card_used";
                    break;
                case 6:
                    s = "tpf_gift_card_bind_account";
                    break;
                case 7:
                    s = "tpf_gift_card_bind_role";
                    break;
                case 8:
                case 10:
                    s = "tpf_gift_card_server";
                    break;
                case 9:
                case 11:
                    s = "tpf_card_channel";
                    break;
                case 12:
                case 13:
                    s = "tpf_gift_card_claimed";
                    break;
                case 14:
                    s = "tpf_gift_card_expire";
                    break;
                case 15:
                    s = "tpf_gift_card_limit";
                    break;
                case 16:
                    s = "tpf_card_not_activate";
                    break;
                default:
                    s = "tpf_card_sys_err";
                    break;
            }
            return LocaleUtils.localized(s);
        }
    }
}
