/*
 * Builds the parameter bags for the exchange-code endpoints and starts the matching request
 * object, whose callback later reports through TPFSdk.onGiftCodeResult. The use and activate calls
 * share getReqInfo, which tags the code with the app ID, channel ID and current user ID. The
 * status check uses a fixed card type instead of a code.
 */
package com.telvonix.sdk.exchangecode;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFError;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.exchangecode.net.CheckActivateCodeStatusRequest;
import com.telvonix.sdk.exchangecode.net.UseActivateCodeRequest;
import com.telvonix.sdk.exchangecode.net.UseGiftCardRequest;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;

public class ExchangeCodeSdk {
    private static final String TAG = "TPF_GiftCode";

    static void useGiftCard(String card) {
        TPFLog.d(TAG, "useGiftCard info: " + card);

        // The SDK and login singletons are read at call time, so the account sent is whoever is
        // logged in when the code is submitted.
        TPFSdkInfo info = getReqInfo(card);
        new UseGiftCardRequest(info).get();
    }

    static void useActivateCode(String card) {
        TPFLog.d(TAG, "useActivateCode info: " + card);
        TPFSdkInfo info = getReqInfo(card);
        new UseActivateCodeRequest(info).get();
    }

    private static TPFSdkInfo getReqInfo(String card) {
        TPFSdkInfo info = new TPFSdkInfo(card);

        info.put("game_id", TPFSdk.getInstance().getAppID());
        info.put("pf_id", TPFSdk.getInstance().getChannelID());
        info.put("account", TPFLogin.getInstance().getUserId());

        return info;
    }

    static void checkActivateCodeStatus() {
        TPFSdkInfo info = getCheckReqInfo();
        new CheckActivateCodeStatusRequest(info).get();
    }

    /**
     * Maps the server error code and reports the failure.
     */
    public static void onError(int serverCode, String errMsg) {

        // The raw ret_code from the server is converted before it reaches the result callback, and
        // null is passed as the data argument.
        int errCode = TPFError.getServerCode(serverCode);

        TPFSdk.getInstance().onGiftCodeResult(errCode, errMsg, null);
    }

    private static TPFSdkInfo getCheckReqInfo() {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("card_type_id", "1");
        info.put("game_id", TPFSdk.getInstance().getAppID());
        info.put("pf_id", TPFSdk.getInstance().getChannelID());
        info.put("account", TPFLogin.getInstance().getUserId());

        return info;
    }
}
