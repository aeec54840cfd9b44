/*
 * Redeems an activation code with the card service and maps the JSON reply to a result callback.
 * The constructor attaches the callback before ExchangeCodeSdk runs the request with get(). A
 * ret_code of 0 reports 10232. A non-zero ret_code picks a localized message from getErrMsg and
 * routes it through ExchangeCodeSdk.onError, which converts the code. A parse error or a transport
 * failure reports 10233.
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

import org.json.JSONObject;

public class UseActivateCodeRequest extends ExchangeCodeBaseRequest {

    public UseActivateCodeRequest(TPFSdkInfo info) {
        super(info);

        this.callback = new UseCdKeyRequestCallback();
    }

    @Override
    protected Map<String, String> queryBody() {
        String card = info.getString("card");
        String game_id = info.getString("game_id");
        // Server and role IDs are read from info under RegionId and RoleId and sent as server_id
        // and player_id.
        String server_id = info.getString("RegionId");
        String pf_id = info.getString("pf_id");
        String account = info.getString("account");
        String player_id = info.getString("RoleId");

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
        return TPFUrl.Host.NEW_TPF_PROXY + "/httpForward/platform-card/use_cdkey";
    }

    private static class UseCdKeyRequestCallback implements TPFHttpCallback {

        @Override
        public void onSuccess(String msg) {
            try {
                JSONObject root = new JSONObject(msg);
                // getInt throws if ret_code is absent or non-numeric, and the catch below turns
                // that into 10233.
                int errCode = root.getInt("ret_code");
                if (errCode == 0) {
                    TPFSdk.getInstance().onGiftCodeResult(10232, "success", null);
                } else {
                    ExchangeCodeSdk.onError(errCode, getErrMsg(errCode));
                }

            } catch (Exception e) {
                // Any Exception is caught here, not only JSON errors, so a throw from onError or
                // from the localization lookup in the else branch is also reported as 10233 with
                // the fixed text json parse error.
                TPFSdk.getInstance().onGiftCodeResult(10233, "json parse error", null);
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // The transport errCode and errMsg are dropped, and the user sees the localized
            // network message instead.
            TPFSdk.getInstance().onGiftCodeResult(10233, LocaleUtils.localized("tpf_card_network"), null);
        }

        /**
         * Maps a ret_code to a string resource key and localizes it. For example, ret_code 10
         * shares its case with 8 and gets tpf_activate_code_server, while an unlisted code such as
         * 1 or 99 gets tpf_card_sys_err. The negative codes and 16 use the same keys as the gift
         * card map, and most other positive codes use activate_code keys.
         */
        private String getErrMsg(int errCode) {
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
                    s = "tpf_activate_code_not_exist";
                    break;
                case 3:
                    s = "tpf_activate_code_unique";
                    break;
                case 4:
                    s = "tpf_activate_code_invalid";
                    break;
                case 5:
                    s = "tpf_activate_code_used";
                    break;
                case 6:
                    s = "tpf_activate_code_bind_account";
                    break;
                case 7:
                    s = "tpf_activate_code_bind_role";
                    break;
                case 8:
                case 10:
                    s = "tpf_activate_code_server";
                    break;
                case 9:
                case 11:
                    s = "tpf_activate_code_channel";
                    break;
                case 12:
                case 13:
                    s = "tpf_activate_code_activated";
                    break;
                case 14:
                    s = "tpf_activate_code_expire";
                    break;
                case 15:
                    s = "tpf_activate_code_limit";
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
