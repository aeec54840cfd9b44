/*
 * Sets up Firebase push through the MSDK PushManager, reports the registration token as a user
 * event, and keeps two stored switches, general push and night push, in step with the night topic
 * subscription. Both switches live in SPUtils with false as default; the night topic is subscribed
 * only while both are true. setPushState takes a JSON command from the game, updates the switches,
 * shows a toast and answers through TPFSdk.onCommonResult with the stored state. The helper itself
 * is the callback for config and topic calls, which only log their result.
 */
package com.telvonix.sdk.garena.msdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.ixtefen.sdk.android.Callback;
import com.ixtefen.sdk.android.Result;
import com.ixtefen.sdk.android.push.PushManager;
import com.ixtefen.sdk.android.push.model.PushConfig;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.garena.utils.Utils;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.util.TPFLog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper implements Callback<String> {

    private static final String TAG = "TPF.Push";
    /**
     * The KEY_ names are the JSON keys used in the game's request and in the replies; the SP_
     * names are the keys stored in SPUtils.
     */
    private static final String KEY_PUSH_STATE = "pushState";
    private static final String KEY_NIGHT_PUSH_STATE = "pushStateForNight";
    private static final String SP_PUSH_STATE = "tpf_push_state";
    private static final String SP_NIGHT_PUSH_STATE = "tpf_night_push_state";

    private static class SingletonHolder {
        private static final PushHelper INSTANCE = new PushHelper();
    }

    public static PushHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PushHelper() {
    }

    public void init() {
        // Config is set before the token is requested and before any topic call, with this helper
        // logging the config result.
        PushManager.setPushConfig(new PushConfig.Builder()
                        .platform(PushConfig.Platform.FIREBASE).build(),
                this);

        PushManager.getRegistrationToken(result -> {
            if (result.isSuccess()) {
                final String token = result.unwrap();
                reportPushToken(token);
            } else {
                TPFLog.e(TAG, result.getErrorInfo().toString());
            }
        });
        initNightPush();
    }

    /**
     * unsubscribe topic or not
     */
    private void initNightPush() {
        // Applied at each init so the night topic matches the stored switches: for example push
        // true with night false unsubscribes.
        final boolean pushState = SPUtils.getInstance().getBoolean(SP_PUSH_STATE, false);
        final boolean nightPushState = SPUtils.getInstance().getBoolean(SP_NIGHT_PUSH_STATE, false);
        if (pushState && nightPushState) {
            PushManager.subscribeTopic("Live_AllowNight", this);
        } else {
            PushManager.unsubscribeTopic("Live_AllowNight", this);
        }
    }

    private void reportPushToken(String token) {
        final TPFSdkInfo sdkInfo = new TPFSdkInfo();
        sdkInfo.put("eventId", "tpf_3002");
        sdkInfo.put("eventType", "tpf_push_id");
        // The raw token is sent as the event's extra value.
        sdkInfo.put("extra", token);
        TPFEventAgent.eventReport("user_event", sdkInfo);
    }

    /**
     * check android permission
     *
     * @return true if permission granted
     */
    public boolean checkNotification() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; below that this reports
        // granted without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Context context = TPFSdk.getInstance().getContext();
            int ret = context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
            return ret == PackageManager.PERMISSION_GRANTED;
        }
        // < 13  default true
        return true;
    }

    /**
     * Reports the stored values, false where nothing has been stored, as JSON under the pushState
     * and pushStateForNight keys.
     */
    public String getPushState() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PUSH_STATE, SPUtils.getInstance().getBoolean(SP_PUSH_STATE, false));
            json.put(KEY_NIGHT_PUSH_STATE, SPUtils.getInstance().getBoolean(SP_NIGHT_PUSH_STATE, false));
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public void setPushState(String params) {
        final TPFSdkInfo sdkInfo = new TPFSdkInfo(params);
        // The push switch is handled first so the night branch below reads the value just stored.
        // Turning push on is refused when notification permission is missing: it is stored false
        // with a grant-permission toast. The open and close toasts fill the localized text with
        // today's date formatted year.month.day.
        if (sdkInfo.contains(KEY_PUSH_STATE)) {
            final boolean openPush = sdkInfo.getBoolean(KEY_PUSH_STATE);
            final String info;
            final boolean state;
            if (openPush) {
                if (checkNotification()) {
                    state = true;
                    final String tips = LocaleUtils.localized("open_push_tips");
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                    info = String.format(tips, sdf.format(System.currentTimeMillis()));
                } else {
                    state = false;
                    info = LocaleUtils.localized("open_push_grant_permission_first");
                }
            } else {
                state = false;
                final String tips = LocaleUtils.localized("close_push_tips");
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                info = String.format(tips, sdf.format(System.currentTimeMillis()));
            }
            Utils.showToast(info);
            SPUtils.getInstance().putBoolean(SP_PUSH_STATE, state, false);
        }

        // Night push can only be stored true while push is on; e.g. {"pushStateForNight":true}
        // with push off unsubscribes and stores false. A request without the night key still turns
        // night off whenever push is off, so switching push off also clears night push.
        boolean pushState = SPUtils.getInstance().getBoolean(SP_PUSH_STATE, false);
        if (sdkInfo.contains(KEY_NIGHT_PUSH_STATE)) {
            final boolean state = sdkInfo.getBoolean(KEY_NIGHT_PUSH_STATE);
            final boolean isOpen;
            if (state) {
                if (pushState) {
                    isOpen = true;
                    PushManager.subscribeTopic("Live_AllowNight", this);
                } else {
                    isOpen = false;
                    // unsubscribe
                    PushManager.unsubscribeTopic("Live_AllowNight", this);
                }
            } else {
                isOpen = false;
                // cancel subscribe
                PushManager.unsubscribeTopic("Live_AllowNight", this);
            }
            SPUtils.getInstance().putBoolean(SP_NIGHT_PUSH_STATE, isOpen, false);
        } else {
            if (!pushState) {
                PushManager.unsubscribeTopic("Live_AllowNight", this);
                SPUtils.getInstance().putBoolean(SP_NIGHT_PUSH_STATE, false, false);
            }
        }

        // The reply always carries both stored switches, even when params held neither key, and
        // always uses code 0.
        TPFSdkInfo sdkInfoRet = new TPFSdkInfo();
        JSONObject configInfo = new JSONObject();
        try {
            configInfo.put(KEY_PUSH_STATE, SPUtils.getInstance().getBoolean(SP_PUSH_STATE, false));
            configInfo.put(KEY_NIGHT_PUSH_STATE, SPUtils.getInstance().getBoolean(SP_NIGHT_PUSH_STATE, false));
        } catch (JSONException ignored) {
        }
        sdkInfoRet.put("Extra", configInfo);
        TPFSdk.getInstance().onCommonResult(0, "success", "CommonEventKey_Push_State", sdkInfoRet);
    }

    /**
     * Shared callback for setPushConfig and the topic calls; results are only written to the log.
     */
    @Override
    public void onResult(Result<String> result) {
        if (result.isSuccess()) {
            Log.d(TAG, "success=" + result.unwrap());
        } else {
            Log.e(TAG, result.getErrorInfo().toString());
        }
    }
}
