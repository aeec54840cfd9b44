/*
 * Asks the card service whether an activation code has already been used for the current game,
 * channel and account, and turns the JSON reply into a result callback. A ret_code of 0 reports
 * 10234 with an empty message. Any other ret_code, a parse failure or a transport failure reports
 * 10235 with whatever text is available.
 */
package com.telvonix.sdk.exchangecode.net;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.net.TPFHttpCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckActivateCodeStatusRequest extends ExchangeCodeBaseRequest {

    public CheckActivateCodeStatusRequest(TPFSdkInfo info) {
        super(info);

        this.callback = new CheckActivateCodeStatusRequestCallback();
    }

    @Override
    protected Map<String, String> queryBody() {
        // All four keys are put by ExchangeCodeSdk.getCheckReqInfo, where card_type_id is the
        // literal "1".
        String card_type_id = info.getString("card_type_id");
        String game_id = info.getString("game_id");
        String pf_id = info.getString("pf_id");
        String account = info.getString("account");

        Map<String, String> params = new HashMap<>();
        params.put("card_type_id", card_type_id);
        params.put("game_id", game_id);
        params.put("pf_id", pf_id);
        params.put("account", account);

        return params;
    }

    @Override
    protected String url() {
        return TPFUrl.Host.NEW_TPF_PROXY + "/httpForward/platform-card/is_used_cdkey";
    }

    private static class CheckActivateCodeStatusRequestCallback implements TPFHttpCallback {

        @Override
        public void onSuccess(String msg) {
            try {
                JSONObject root = new JSONObject(msg);

                int errCode = root.getInt("ret_code");

                // optString yields an empty string when msg is absent, so a non-zero reply without
                // a message still reaches sendResult.
                String errMsg = root.optString("msg");
                if (errCode == 0) {
                    // success
                    TPFSdk.getInstance().onGiftCodeResult(10234, "", null);
                } else {
                    sendResult(errMsg);
                }

            } catch (JSONException e) {
                // getInt throws when ret_code is missing or not numeric, which lands here and is
                // reported as 10235 with the exception text.
                sendResult(e.getMessage());
            }
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            sendResult(errMsg);
        }

        private void sendResult(String errMsg) {
            TPFSdk.getInstance().onGiftCodeResult(10235, errMsg, null);
        }
    }
}
