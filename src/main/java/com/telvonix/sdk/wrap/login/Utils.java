/*
 * Shared login helpers. They format millisecond timestamps with a localized date pattern, show one
 * toast at a time through a static Toast, pick the game-language entry from a JSON message, and
 * map login server error codes to SDK codes.
 */
package com.telvonix.sdk.wrap.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The lint suppression covers the static mToast field, which keeps the last toast so the next call
 * can cancel it.
 */
@SuppressLint("StaticFieldLeak")
public class Utils {
    private final static String TAG = "TPF.LoginWrap";
    private static Toast mToast;

    private Utils() {

    }

    /**
     * Formats epoch milliseconds with the pattern from login_wrap_date_format and the default
     * locale. Because a new SimpleDateFormat is made on each call, no formatter instance is shared
     * across threads.
     */
    public static String time2String(long time) {
        String pattern = LocaleUtils.localized("login_wrap_date_format");
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Cancels any toast still held before showing the new one, so toasts replace each other
     * instead of queueing. On the main thread it shows at once; from other threads the work is
     * posted to the main thread.
     */
    public static void showToast(String content) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        Context context = TPFSdk.getInstance().getApplication().getApplicationContext();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mToast = ThemeUtils.makeToast(context, content, Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            TPFSdk.getInstance().runOnMainThread(() -> {
                // A toast shown since this call was posted is cancelled here, on the main thread.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = ThemeUtils.makeToast(context, content, Toast.LENGTH_SHORT);
                mToast.show();
            });
        }
    }

    /**
     * Expects msg to be a JSON object keyed by game language code: {"en":"Banned"} with language
     * en returns "Banned". If msg is not JSON or lacks that key, a warning is logged and msg comes
     * back unchanged, so plain text passes through.
     */
    public static String getLocaleMsg(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            return json.getString(LocaleUtils.getGameLanguage());
        } catch (Exception e) {
            TPFLog.w(TAG, "locale fail=" + msg);
            return msg;
        }
    }

    public static final int LOGIN_OPERATE_FAIL = 15000;

    public static final int LOGIN_SYS_ERR = 15001;

    public static final int LOGIN_PARAMS_ERR = 15002;

    public static final int LOGIN_INVALID_USER = 15003;

    public static final int LOGIN_INVALID_APP = 15010;

    public static final int LOGIN_INVALID_CHANNEL = 15011;

    public static final int LOGIN_APP_NOT_OPEN = 15012;

    public static final int LOGIN_CHANNEL_NOT_OPEN = 15013;

    public static final int LOGIN_CHANNEL_AUTH_FAIL = 15100;

    public static final int LOGIN_THIRD_CHANNEL_AUTH_FAIL = 15101;

    public static final int LOGIN_PLAT_AUTH_FAIL = 15110;

    public static final int LOGIN_PLAT_USER_INVALID = 15120;

    /**
     * Maps the eight codes 15000-15003 and 15010-15013 to 30000-30007 in order, and 15100, 15101,
     * 15110 and 15120 to 30008, 30009, 30011 and 30012. Any other code, such as 15004, returns 5.
     */
    public static int convertErrCode(int hubCoreCode) {
        int sdkErrCode = 5;
        switch (hubCoreCode) {
            case Utils.LOGIN_OPERATE_FAIL:
                sdkErrCode = 30000;
                break;
            case Utils.LOGIN_SYS_ERR:
                sdkErrCode = 30001;
                break;
            case Utils.LOGIN_PARAMS_ERR:
                sdkErrCode = 30002;
                break;
            case Utils.LOGIN_INVALID_USER:
                sdkErrCode = 30003;
                break;
            case Utils.LOGIN_INVALID_APP:
                sdkErrCode = 30004;
                break;
            case Utils.LOGIN_INVALID_CHANNEL:
                sdkErrCode = 30005;
                break;
            case Utils.LOGIN_APP_NOT_OPEN:
                sdkErrCode = 30006;
                break;
            case Utils.LOGIN_CHANNEL_NOT_OPEN:
                sdkErrCode = 30007;
                break;
            case Utils.LOGIN_CHANNEL_AUTH_FAIL:
                sdkErrCode = 30008;
                break;
            case Utils.LOGIN_THIRD_CHANNEL_AUTH_FAIL:
                sdkErrCode = 30009;
                break;
            case Utils.LOGIN_PLAT_AUTH_FAIL:
                sdkErrCode = 30011;
                break;
            case Utils.LOGIN_PLAT_USER_INVALID:
                sdkErrCode = 30012;
                break;
            default:
                break;
        }
        return sdkErrCode;
    }

}
