/*
 * Bridges SDK callbacks to a Unity game. Most handlers replace a null payload, call super so
 * EventReportListener reports first, add handler-specific keys, and call sendCallback with an
 * On*Result event name. sendCallback fills default error fields and always passes the JSON string
 * to TPFSdk.onJavaServiceCallback. When the Unity player class exists, it also calls
 * UnitySendMessage on object "TpfSdk_callback", using the event name as the method. The inUnity
 * flag is worked out once in the constructor, so the same listener runs outside Unity. Payment
 * delivery has two stages: onPayResult may hand off to TPFSdk.queryOrderAfterPayment, and
 * otherwise onPaymentResult sends "OnPayResult".
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * SDK与unity数据的沟通桥梁
 */
public class UnityCallbackListener extends EventReportListener {
    private static final String TAG = "UnityCallbackListener";

    /**
     * 是否处于unity环境
     */
    private final boolean inUnity;

    /**
     * Unity is detected by looking the player class up by name. ClassNotFoundException yields
     * false, so UnityPlayer is never touched in a non-Unity build.
     */
    public UnityCallbackListener() {
        // A local is used because a final field cannot be assigned in both the try and the catch.
        // The field gets a single assignment after the block.
        boolean inUnity;
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            inUnity = true;
        } catch (ClassNotFoundException e) {
            TPFLog.d(TAG, "not unity game");
            inUnity = false;
        }
        this.inUnity = inUnity;
    }

    /**
     * 发送Unity通知
     *
     * @param result    回调数据
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param eventName 事件名
     */
    private void sendCallback(TPFSdkInfo result, int errorCode, String errorMsg, String eventName) {
        // Unlike the Cocos bridge, no EventKey is written. The event name only selects the Unity
        // method and the service callback name. Existing ErrorMsg and ErrorCode values are kept.
        if (!result.contains("ErrorMsg")) {
            result.put("ErrorMsg", errorMsg);
        }
        if (!result.contains("ErrorCode")) {
            result.put("ErrorCode", String.valueOf(errorCode));
        }
        String callbackResult = result.toString();
        TPFLog.d(TAG, "sendCallback name:" + callbackResult);
        TPFSdk.getInstance().onJavaServiceCallback(eventName, callbackResult);
        // onJavaServiceCallback always runs, but UnitySendMessage runs only when the Unity class
        // was found at construction.
        if (inUnity) {
            UnityPlayer.UnitySendMessage("TpfSdk_callback", eventName, callbackResult);
        }
    }

    @Override
    public void onAdResult(int code, String msg, TPFSdkInfo params, JSONObject result) {
        if (params == null) {
            params = new TPFSdkInfo();
        }
        super.onAdResult(code, msg, params, result);
        params.put("Extra", result);
        sendCallback(params, code, msg, "OnAdResult");
    }

    @Override
    public void onBindPhoneResult(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onBindPhoneResult(errorCode, msg, result);
        sendCallback(result, errorCode, msg, "OnBindPhoneResult");
    }

    @Override
    public void onCommonResult(int code, String msg, String eventKey, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onCommonResult(code, msg, eventKey, result);
        // Any CommonEventKey already in result is always overwritten with eventKey.
        result.put("CommonEventKey", eventKey);
        sendCallback(result, code, msg, "OnCommonResult");
    }

    @Override
    public void onCommonResultEx(int code, String msg, String eventKey, JSONObject result) {
        if (result == null) {
            result = new JSONObject();
        }
        super.onCommonResultEx(code, msg, eventKey, result);
        TPFSdkInfo data = new TPFSdkInfo(result);
        // The Ex variant wraps the JSON and, like onCommonResult, overwrites CommonEventKey and
        // delivers as "OnCommonResult".
        data.put("CommonEventKey", eventKey);
        sendCallback(data, code, msg, "OnCommonResult");
    }

    @Override
    public void onDownloadProgressEx(TPFSdkInfo result) {
        super.onDownloadProgressEx(result);
        // Progress is not null-checked and always carries code 0 and "success" unless result
        // already holds error fields.
        sendCallback(result, 0, "success", "OnDownloadProgressEx");
    }

    @Override
    public void onDownloadResultEx(int code, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onDownloadResultEx(code, result);
        // "success" is the default message even for a failing code. For example, code 3 yields
        // ErrorCode "3" with ErrorMsg "success", unless result supplies its own.
        sendCallback(result, code, "success", "OnDownloadResultEx");
    }

    @Override
    public void onDownloadProgress(TPFSdkInfo result) {
        super.onDownloadProgress(result);
        sendCallback(result, 0, "success", "OnDownloadProgress");
    }

    @Override
    public void onDownloadResult(int code, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onDownloadResult(code, result);
        sendCallback(result, code, "success", "OnDownloadResult");
    }

    @Override
    public void onExitResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onExitResult(code, msg, result);
        sendCallback(result, code, msg, "OnExitResult");
    }

    @Override
    public void onGiftCodeResult(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onGiftCodeResult(errorCode, msg, result);
        sendCallback(result, errorCode, msg, "OnGiftCodeResult");
    }

    @Override
    public void onInternalCallback(String token, String extra) {
        super.onInternalCallback(token, extra);
        // The payload is built fresh from the token. A null extra is sent as an empty string.
        TPFSdkInfo result = new TPFSdkInfo();
        result.put("TPFInternalCallbackToken", token);
        result.put("Extra", extra == null ? "" : extra);
        sendCallback(result, 0, "success", "OnInternalCallback");
    }

    @Override
    public void onLoginResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onLoginResult(code, msg, result);
        sendCallback(result, code, msg, "OnLoginResult");
    }

    @Override
    public void onLogoutResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onLogoutResult(code, msg, result);
        sendCallback(result, code, msg, "OnLogoutResult");
    }

    @Override
    public void onPayResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onPayResult(code, msg, result);
        // When queryOrderAfterPayment returns false, the result goes straight to onPaymentResult.
        // When it returns true, nothing is sent from here.
        if (!TPFSdk.getInstance().queryOrderAfterPayment(code, result)) {
            onPaymentResult(code, msg, result);
        }
    }

    @Override
    public void onPaymentResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        // super sends pay analytics for code 10 on the new payment flow before "OnPayResult"
        // reaches the game.
        super.onPaymentResult(code, msg, result);
        sendCallback(result, code, msg, "OnPayResult");
    }

    @Override
    public void onPermissionsResult(int code, TPFSdkInfo info) {
        if (info == null) {
            info = new TPFSdkInfo();
        }
        super.onPermissionsResult(code, info);
        sendCallback(info, code, "success", "OnPermissionsResult");
    }

    @Override
    public void onPwdChangeResult(int errorCode, String msg, TPFSdkInfo info) {
        if (info == null) {
            info = new TPFSdkInfo();
        }
        super.onPwdChangeResult(errorCode, msg, info);
        // The Unity method name differs from the handler name. The game side receives
        // "OnPasswordResult".
        sendCallback(info, errorCode, msg, "OnPasswordResult");
    }

    @Override
    public void onQueryPhoneResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onQueryPhoneResult(code, msg, result);
        sendCallback(result, code, msg, "OnQueryPhoneResult");
    }

    @Override
    public void onRealNameVerify(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onRealNameVerify(errorCode, msg, result);
        sendCallback(result, errorCode, msg, "OnRealNameResult");
    }

    @Override
    public void onRealNameVerifyEx(int errorCode, String msg, TPFSdkInfo paramsMap, JSONObject result) {
        if (paramsMap == null) {
            paramsMap = new TPFSdkInfo();
        }
        super.onRealNameVerifyEx(errorCode, msg, paramsMap, result);
        if (result != null) {
            paramsMap.put("Extra", result);
        }
        sendCallback(paramsMap, errorCode, msg, "OnRealNameResult");
    }

    @Override
    public void onRegisterResult(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onRegisterResult(errorCode, msg, result);
        sendCallback(result, errorCode, msg, "OnRegisterResult");
    }

    @Override
    public void onRegisterResultEx(int errorCode, String msg, TPFSdkInfo result, JSONObject map) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onRegisterResultEx(errorCode, msg, result, map);
        // Extra is attached only when the JSON map is non-null, and both register variants deliver
        // as "OnRegisterResult".
        if (map != null) {
            result.put("Extra", map);
        }
        sendCallback(result, errorCode, msg, "OnRegisterResult");
    }

    @Override
    public void onScanQRCodeResult(int code, String msg, TPFSdkInfo data) {
        if (data == null) {
            data = new TPFSdkInfo();
        }
        super.onScanQRCodeResult(code, msg, data);
        // When no qrCodeContent is present, msg is used as the content, and ErrorMsg defaults to
        // "success" instead of msg.
        if (!data.contains("qrCodeContent")) {
            data.put("qrCodeContent", msg);
        }
        sendCallback(data, code, "success", "OnScanQRCodeResult");
    }

    @Override
    public void onScreenshotShareResult(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onScreenshotShareResult(errorCode, msg, result);
        sendCallback(result, errorCode, msg, "OnScreenshotShareResult");
    }

    @Override
    public void onShareResult(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onShareResult(errorCode, msg, result);
        sendCallback(result, errorCode, msg, "OnShareResult");
    }

    @Override
    public void onUserProtoColResult(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onUserProtoColResult(errorCode, msg, result);
        // Delivered to Unity as "OnProtocolResult".
        sendCallback(result, errorCode, msg, "OnProtocolResult");
    }

    @Override
    public void onVerifyCodeCheckResult(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onVerifyCodeCheckResult(errorCode, msg, result);
        sendCallback(result, errorCode, msg, "OnVerifyCodeCheckResult");
    }

    @Override
    public void onVerifyCodeResult(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onVerifyCodeResult(errorCode, msg, result);
        sendCallback(result, errorCode, msg, "OnVerifyCodeResult");
    }

    @Override
    public void onBindAccountResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onBindAccountResult(code, msg, result);
        // Like the other handlers, this one runs the super reporting before delivering
        // "OnBindAccountResult".
        sendCallback(result, code, msg, "OnBindAccountResult");
    }
}
