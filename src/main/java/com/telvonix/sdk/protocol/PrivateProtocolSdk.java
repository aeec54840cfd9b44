/*
 * Drives the consent flow through a single instance. showPrivateProtocol logs an app-open event.
 * If the stored agreement flag is set, it reports success at once; otherwise it fetches the game
 * language. fetchLanguageSuccess stores the language and region, asks for notification permission,
 * and shows PrivateProtocolDialog. Agreeing sets the flag and posts the success result through
 * TPFSdk.onCommonResult, and reportPrivacy sends the tracking events. A failed language fetch
 * offers a retry or ends the process.
 */
package com.telvonix.sdk.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.util.EnvironmentUtils;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

class PrivateProtocolSdk {
    private static final String TAG = "TPF." + PrivateProtocolSdk.class.getName();

    static final PrivateProtocolSdk INSTANCE = new PrivateProtocolSdk();

    static final int TYPE_PROTOCOL_USER = 1;
    static final int TYPE_PROTOCOL_PRIVACY = 2;

    /**
     * Request codes tell the permission callback where the request came from: FIRST continues to
     * the dialog, and any other code records agreement.
     */
    static final int REQUEST_CODE_NOTIFICATION_FIRST = 81000;
    static final int REQUEST_CODE_NOTIFICATION = 81001;

    static final String USER_ITEM = "user_protocol";
    static final String PRIVACY_ITEM = "private_policy";
    private static final String AGREE_POLICY = "af_policy_approve";
    private static final String APP_START = "af_app_open";

    private PrivateProtocolSdk() {
    }

    void showPrivateProtocol(Activity activity) {
        TPFAnalytics.getInstance().internalCustomEvent(APP_START, new JSONObject(), false);
        // Without a stored agreement, the dialog needs the game language first, so the language is
        // fetched before anything is shown.
        if (!isAgreeProtocol()) {
            new FetchLanguageRequest(activity).post();
        } else {
            onAgreeProtocol();
        }
    }

    static boolean isKorean() {
        return "ko".equals(LocaleUtils.getGameLanguage());
    }

    void showPrivateDialog(Activity activity) {
        // A finishing activity can't host a dialog, so the request is dropped with a warning. The
        // dialog is built on the UI thread, so callers on other threads can use this method.
        if (activity.isFinishing()) {
            TPFLog.w(TAG, "activity is finishing, skip show private dialog");
            return;
        }
        activity.runOnUiThread(() -> {
            new PrivateProtocolDialog(activity).show();
        });
    }

    void showPrivateProtocolContent(Context context, int contentType) {

        String key = "";

        // Maps the content type to its config key prefix; unknown types return without opening
        // anything.
        switch (contentType) {
            case TYPE_PROTOCOL_USER:
                key = USER_ITEM;
                break;
            case TYPE_PROTOCOL_PRIVACY:
                key = PRIVACY_ITEM;
                break;

            default:
                return;

        }

        String protocolContentUrl = getProtocolUrl(key);
        // A missing or empty URL for the current language opens nothing.
        if (TextUtils.isEmpty(protocolContentUrl)) {
            return;
        }

        PrivateContentActivity.startActivity(context, protocolContentUrl);
    }

    /**
     * Looks up itemName plus "_" plus the game language in the Official_Protocol config param. For
     * example, user_protocol with language "ko" reads the key user_protocol_ko.
     */
    private String getProtocolUrl(String itemName) {
        String protocolUrls = TPFSdk.getInstance().getTpfSdkConfigParam("Official_Protocol");
        TPFSdkInfo jsonObject = new TPFSdkInfo(protocolUrls);
        return jsonObject.getString(itemName + "_" + LocaleUtils.getGameLanguage());
    }

    /**
     * Persistent flag that skips the dialog on later launches; setAgreeProtocol sets it to true.
     */
    boolean isAgreeProtocol() {
        return SPUtils.getInstance().getBoolean("tpf_pre_key_agree_protocol", false);
    }

    void setAgreeProtocol() {
        SPUtils.getInstance().putBoolean("tpf_pre_key_agree_protocol", true, true);
    }

    /**
     * Reports success (code 0) for the auto-show event. It is used both when agreement was already
     * stored and right after the user agrees.
     */
    void onAgreeProtocol() {
        TPFSdk.getInstance().onCommonResult(0,
                "success",
                "CommonEventKey_Auto_Show_Private_Protocol", new TPFSdkInfo());
    }

    /**
     * The flag is saved before the result is reported.
     */
    void onClickAgreeProtocol() {
        setAgreeProtocol();
        onAgreeProtocol();
    }

    void onClickCloseProtocol(Activity activity) {
        String content = LocaleUtils.localized("close_protocol_confirm_content");
        String positiveBtnName = LocaleUtils.localized("login_wrap_confirm");
        String negativeBtnName = LocaleUtils.localized("login_wrap_cancel");
        // The negative callback kills the current process. The positive one does nothing, so the
        // consent dialog stays open.
        new TipsDialog(activity, content, negativeBtnName, positiveBtnName, new TipsDialog.OnTipsBtnClickListener() {
            @Override
            public void onNegativeBtnClick() {
                Process.killProcess(Process.myPid());
            }

            @Override
            public void onPositiveBtnClick() {

            }
        }).show();
    }

    /**
     * Returns true only on API 33 or later when POST_NOTIFICATIONS isn't granted, after starting
     * the request. The callback ignores the granted value and continues by request code. On older
     * versions, or when permission is already granted, it returns false and the caller continues
     * on its own.
     */
    static boolean requestNotificationPermissionIfNot(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            PermissionFragment.getInstance(activity).requestPermission(Manifest.permission.POST_NOTIFICATIONS,
                    requestCode, new PermissionFragment.PermissionCallback() {
                        @Override
                        public void onPermissionResult(boolean granted) {
                            if (requestCode == REQUEST_CODE_NOTIFICATION_FIRST) {
                                PrivateProtocolSdk.INSTANCE.showPrivateDialog(activity);
                            } else {
                                PrivateProtocolSdk.INSTANCE.onClickAgreeProtocol();
                            }
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * The language and region index are stored before the permission request, so the dialog and
     * later requests use them. If the permission request starts, its callback shows the dialog
     * instead.
     */
    public void fetchLanguageSuccess(String language, int regionIndex, Activity activity) {
        LocaleUtils.setGameLanguage(language);
        TPFUrl.Host.REGION_INDEX = regionIndex;
        EnvironmentUtils.saveRegionIndex(regionIndex);
        if (!requestNotificationPermissionIfNot(activity, REQUEST_CODE_NOTIFICATION_FIRST)) {
            showPrivateDialog(activity);
        }
    }

    public void fetchLanguageFail(final Activity activity) {
        // Retry repeats the language request with the same activity; cancel kills the process.
        activity.runOnUiThread(() -> new TipsDialog(activity, LocaleUtils.localized("network_error_retry"),
                LocaleUtils.localized("retry"), LocaleUtils.localized("login_wrap_cancel"),
                new TipsDialog.OnTipsBtnClickListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        Process.killProcess(Process.myPid());
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        new FetchLanguageRequest(activity).post();
                    }
                }).show());
    }

    /**
     * Tracks the agreement as a login event, then sends the af_policy_approve analytics event with
     * ask_for_permission set to "True".
     */
    void reportPrivacy() {
        TPFEventAgent.loginTrack(TPFDefine.LOGIN_AGREE_PROTOCOL, true, TPFDefine.LOGIN_SCENE_PROTOCOL,
                TPFDefine.LOGIN_AGREE_PROTOCOL, "0", "success");
        afReport();
    }

    private void afReport() {
        JSONObject json = new JSONObject();
        try {
            json.put("ask_for_permission", "True");
        } catch (JSONException e) {
            //do nothing
        }
        TPFAnalytics.getInstance().internalCustomEvent(AGREE_POLICY, json, false);
    }
}
