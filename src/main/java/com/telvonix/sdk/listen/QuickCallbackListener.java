/*
 * Forwards each SDK callback to the Cocos side as a JSON string tagged with an EVENT_TYPE_ name,
 * after EventReportListener has done its reporting. Most handlers replace a null payload with an
 * empty TPFSdkInfo, call super, add handler-specific keys, and pass the payload to sendCallback.
 * sendCallback stamps the event name and default error fields, then hands the string to
 * TPFSdk.onJavaServiceCallback. Login and pay also notify the ITPFQuickCallback held by TPFSdk, if
 * there is one. Login does this before sendCallback, so that copy lacks the keys sendCallback
 * adds. Pay does it afterwards, so its copy includes them.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.cocos.receiver.ITPFQuickCallback;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONObject;

/**
 * SDK与cocos
 */
public class QuickCallbackListener extends EventReportListener {
    private static final String TAG = "QuickCallbackListener";


    /**
     * 发送cocos通知
     *
     * @param result    回调数据
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param eventName 事件名
     */
    private void sendCallback(TPFSdkInfo result, int errorCode, String errorMsg, String eventName) {
        // EventKey is always overwritten with eventName. ErrorMsg and ErrorCode are only filled in
        // when missing, so values already in result win. The code is stored as a string, so code 4
        // becomes "4". The caller's object itself is changed.
        result.put("EventKey", eventName);
        if (!result.contains("ErrorMsg")) {
            result.put("ErrorMsg", errorMsg);
        }
        if (!result.contains("ErrorCode")) {
            result.put("ErrorCode", String.valueOf(errorCode));
        }
        String callbackResult = result.toString();
        TPFLog.d(TAG, "sendCallback name:" + callbackResult);
        TPFSdk.getInstance().onJavaServiceCallback(eventName, callbackResult);
    }

    @Override
    public void onAdResult(int code, String msg, TPFSdkInfo params, JSONObject result) {
        // params is replaced before use, because the put below writes into it.
        if (params == null) {
            params = new TPFSdkInfo();
        }
        super.onAdResult(code, msg, params, result);
        // The raw ad JSON travels as "Extra" beside params, with no null check here, unlike the
        // realname handler.
        params.put("Extra", result);
        sendCallback(params, code, msg, "EVENT_TYPE_AD");
    }

    @Override
    public void onCommonResult(int code, String msg, String eventKey, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onCommonResult(code, msg, eventKey, result);
        // An existing CommonEventKey is kept. eventKey is used only as a fallback.
        if (!result.contains("CommonEventKey")) {
            result.put("CommonEventKey", eventKey);
        }
        sendCallback(result, code, msg, "EVENT_TYPE_COMMON");
    }

    @Override
    public void onCommonResultEx(int code, String msg, String eventKey, JSONObject result) {
        if (result == null) {
            result = new JSONObject();
        }
        super.onCommonResultEx(code, msg, eventKey, result);
        // The JSONObject is wrapped so it can go through the same sendCallback. The fallback check
        // reads the original JSON and the write goes to the wrapper.
        TPFSdkInfo data = new TPFSdkInfo(result);
        if (!result.has("CommonEventKey")) {
            data.put("CommonEventKey", eventKey);
        }
        sendCallback(data, code, msg, "EVENT_TYPE_COMMON");
    }

    @Override
    public void onDownloadProgress(TPFSdkInfo result) {
        // There is no null replacement in this handler, so result reaches super and sendCallback
        // exactly as passed.
        super.onDownloadProgress(result);
        sendCallback(result, 0, "", "OnDownloadProgress");
    }

    @Override
    public void onDownloadResult(int code, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onDownloadResult(code, result);
        sendCallback(result, code, "", "OnDownloadResult");
    }

    @Override
    public void onExitResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onExitResult(code, msg, result);
        sendCallback(result, code, msg, "EVENT_TYPE_EXIT");
    }

    @Override
    public void onLoginResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        // super runs first, so the login state is already set and the SdkExtra, channelAuth and
        // NewAccount keys are already removed before either copy is sent.
        super.onLoginResult(code, msg, result);
        ITPFQuickCallback callback = TPFSdk.getInstance().getQuickCallback();
        if (callback != null) {
            callback.onLoginResult("EVENT_TYPE_LOGIN", result.toString());
        }
        sendCallback(result, code, msg, "EVENT_TYPE_LOGIN");
    }

    @Override
    public void onLogoutResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onLogoutResult(code, msg, result);
        sendCallback(result, code, msg, "EVENT_TYPE_LOGOUT");
    }

    @Override
    public void onPayResult(int code, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onPayResult(code, msg, result);
        sendCallback(result, code, msg, "EVENT_TYPE_PAY");
        // This runs after sendCallback, so the native callback receives the EventKey, ErrorMsg and
        // ErrorCode that were added.
        ITPFQuickCallback callback = TPFSdk.getInstance().getQuickCallback();
        if (callback != null) {
            callback.onPayResult("EVENT_TYPE_PAY", result.toString());
        }
    }

    @Override
    public void onPermissionsResult(int code, TPFSdkInfo info) {
        if (info == null) {
            info = new TPFSdkInfo();
        }
        super.onPermissionsResult(code, info);
        sendCallback(info, code, "", "OnPermissionsResult");
    }

    @Override
    public void onRealNameVerify(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onRealNameVerify(errorCode, msg, result);
        sendCallback(result, errorCode, msg, "EVENT_TYPE_REAL_NAME");
    }

    @Override
    public void onRealNameVerifyEx(int errorCode, String msg, TPFSdkInfo paramsMap, JSONObject result) {
        if (paramsMap == null) {
            paramsMap = new TPFSdkInfo();
        }
        super.onRealNameVerifyEx(errorCode, msg, paramsMap, result);
        // Extra is added only when the realname JSON exists.
        if (result != null) {
            paramsMap.put("Extra", result);
        }
        sendCallback(paramsMap, errorCode, msg, "EVENT_TYPE_REAL_NAME");
    }

    @Override
    public void onShareResult(int errorCode, String msg, TPFSdkInfo result) {
        if (result == null) {
            result = new TPFSdkInfo();
        }
        super.onShareResult(errorCode, msg, result);
        sendCallback(result, errorCode, msg, "EVENT_TYPE_SHARE");
    }

}
