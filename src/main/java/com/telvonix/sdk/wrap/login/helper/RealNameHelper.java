/*
 * Fetches a user's real-name data and sends the answer to one of three consumers, chosen by flags
 * in the request info. queryRealName either answers at once from the caller's own JSON or posts a
 * CheckRealAuthRequest, whose callback then calls onQueryRealInfoSuccess or onQueryRealInfoFail.
 * Requests flagged tpf_channel_anti_addict only schedule a forced-logout dialog on a main-thread
 * handler. Requests flagged CHECK_MINOR_LOGIN go back to MinorHelper, and all others are cached on
 * TPFPay and reported to the game.
 */
package com.telvonix.sdk.wrap.login.helper;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.wrap.login.request.CheckRealAuthRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameHelper {
    private static final String TAG = "TPF.RealName";

    private static final int MSG_ANTI_ADDICT = 31001;
    /**
     * Bound to the main looper so the dialog is built on the UI thread whatever thread the network
     * callback uses. Because the handler is static, every request shares one pending timer.
     */
    private static final AntiAddictHandler sHandler = new AntiAddictHandler(Looper.getMainLooper());

    public static void queryRealName(TPFSdkInfo extra) {
        TPFLog.d(TAG, "checkRealName:" + extra.toJson());

        // The mode is 0 when tpf_login_mode is not configured.
        int loginMode = TPFSdk.getInstance().getTpfConfig().getInt("tpf_login_mode", 0);
        if (loginMode == TPFDefine.LOGIN_AUTH_MODE_NONE) {
            // 直接使用extra中的实名信息回调，不发起请求
            try {
                // Keys are renamed to match those built in onQueryRealInfoSuccess, for example
                // {"age":"20","status":"1"} becomes {"Age":"20","Status":"1"}; the values stay
                // strings. A malformed extra string throws and is swallowed, so no callback is
                // made.
                JSONObject respObj = new JSONObject(extra.getString("extra"));
                respObj.put("Age", respObj.optString("age"));
                respObj.put("Status", respObj.optString("status"));
                respObj.remove("age");
                respObj.remove("status");
                // 10062 is the same success code RealAuthCallback uses when no callType is given.
                TPFSdk.getInstance().onRealNameVerifyEx(10062, "success", null, respObj);
            } catch (JSONException e) { /**/ }
        } else {
            String host;
            if (loginMode == TPFDefine.LOGIN_AUTH_MODE_PROXY) {
                // 代理转发模式
                host = TPFUrl.Host.NEW_TPF_PROXY + "/httpForward/login/channel/identityS";
            } else {
                // 直接请求模式
                host = TPFUrl.Host.TPF_LOGIN_AUTH + "/channel/identityS";
            }
            new CheckRealAuthRequest(extra, host).post();
        }
    }

    public static void onQueryRealInfoSuccess(TPFSdkInfo info, int callType, String respMsg, JSONObject resp) {
        if (info.contains("tpf_channel_anti_addict")) {
            try {
                JSONObject data = resp.getJSONObject("data");
                int leftTime = data.getInt("overS");
                // overS is in minutes: 30 schedules the dialog after 30 * 60000 = 1,800,000 ms,
                // and a negative value schedules nothing. Any pending message is removed first, so
                // only the latest countdown fires.
                if (leftTime >= 0) {
                    sHandler.removeMessages(MSG_ANTI_ADDICT);
                    sHandler.sendEmptyMessageDelayed(MSG_ANTI_ADDICT, leftTime * 60000L);
                }
            } catch (JSONException e) {
                TPFLog.e(TAG, e.getMessage());
            }
        } else {
            try {
                JSONObject resultInfo = resp.getJSONObject("data");

                JSONObject extra = new JSONObject();
                // age falls back to -1 when absent. status falls back to 0, which MinorHelper
                // treats as a failed lookup.
                int age = resultInfo.optInt("age", -1);
                int status = resultInfo.optInt("status");
                extra.put("Age", age);
                extra.put("Status", status);
                extra.put("RealName", resultInfo.optString("realName"));
                extra.put("IdCard", resultInfo.optString("idCard"));
                extra.put("CardType", resultInfo.optString("cardType"));
                extra.put("LeftTime", resultInfo.optString("overS"));

                // The full Capitalized extra is built even on this path, but only status is used
                // by MinorHelper.
                if (info.contains(MinorHelper.CHECK_MINOR_LOGIN)) {
                    // 若info中包含标志CHECK_MINOR_LOGIN，表明是在登录时获取实名信息，不回调出
                    MinorHelper.onRealNameInfo(info, status);
                } else {
                    // TPFPay keeps the JSON text, and the game receives the same object with the
                    // server's message and the caller's code.
                    TPFPay.getInstance().setRealNameInfo(extra.toString());
                    TPFSdk.getInstance().onRealNameVerifyEx(callType, respMsg, null, extra);
                }
            } catch (JSONException e) {
                TPFLog.e(TAG, e.getMessage());
            }
        }
    }

    public static void onQueryRealInfoFail(TPFSdkInfo info, int callType, String message) {
        if (info.contains("tpf_channel_anti_addict")) {
            // A failed lookup in anti-addiction mode posts the dialog immediately, with a delay of
            // 0.
            sHandler.sendEmptyMessageDelayed(MSG_ANTI_ADDICT, 0);
        } else if (info.contains(MinorHelper.CHECK_MINOR_LOGIN)) {
            // In the minor check, a failed lookup becomes status 0, so the policy's
            // allowLoginIfRealNameInfoFail decides.
            MinorHelper.onRealNameInfo(info, MinorHelper.REAL_NAME_STATUS_ERROR);
        } else {
            TPFSdk.getInstance().onRealNameVerify(callType, message, null);
        }
    }

    /**
     * Each delivered message shows a dialog whose only button reports logout result 8 to the game.
     */
    private final static class AntiAddictHandler extends Handler {
        private static final String TIP = "您的认证结果为未成年，根据国家新闻出版署《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》规定，将为您开启未成年防沉迷系统。在防沉迷系统保护下，未成年玩家只能在周五、周六、周日和法定节假日每日20时至21时进行游戏。";

        public AntiAddictHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 反沉迷
            AlertDialog.Builder builder = new AlertDialog.Builder(TPFSdk.getInstance().getContext());
            builder.setTitle("提示");
            builder.setMessage(TIP);
            builder.setPositiveButton("知道了", (dialog, which) -> {
                TPFSdk.getInstance().onLogoutResult(8, "success", null);
            });
            // Not cancelable, so the dialog can only be closed through the button that triggers
            // the logout callback.
            builder.setCancelable(false);
            builder.show();
        }
    }
}
