/*
 * Keeps the account-deletion state for the logged-in user and drives the deletion dialogs shown
 * during login. The single INSTANCE holds status, delete time and server time in volatile fields,
 * filled by initCloseAccountData or refreshData and read by TipsUtils to format and color
 * messages. Each handle method sets a TipsActivity listener and then shows its dialog. From the
 * calm-period dialog, revoking leads to a confirmation and then a revoke request, after which the
 * login result goes to the game whether the request succeeds or fails.
 */
package com.telvonix.sdk.wrap.login.helper;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.wrap.login.DefaultClickListener;
import com.telvonix.sdk.wrap.login.LoginWrapSdk;
import com.telvonix.sdk.wrap.login.TipsUtils;
import com.telvonix.sdk.wrap.login.Utils;
import com.telvonix.sdk.wrap.login.request.RevokeCloseAccountRequest;
import com.telvonix.sdk.wrap.login.ui.TipsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseAccountHelper {

    public static CloseAccountHelper INSTANCE = new CloseAccountHelper();

    /**
     * Values stored in mDeleteStatus; NORMAL is the status for which initCloseAccountData leaves
     * the delete time untouched.
     */
    public static final int REVOKE = 1;
    public static final int CALM_PERIOD = 2;
    public static final int FROZEN_PERIOD = 3;
    public static final int NORMAL = 0;
    public static final String TAG = "TPF.CloseAccountHelper";

    //注销状态
    private volatile int mDeleteStatus;
    //注销生效时间
    private volatile long mDeleteTime;
    //服务器时间戳
    private volatile long mServerTime;

    public void setDeleteStatus(int mDeleteStatus) {
        this.mDeleteStatus = mDeleteStatus;
    }

    public void setDeleteTime(long mDeleteTime) {
        this.mDeleteTime = mDeleteTime;
    }

    public void setServerTime(long mServerTime) {
        this.mServerTime = mServerTime;
    }

    public int getDeleteStatus() {
        return mDeleteStatus;
    }

    public long getDeleteTime() {
        return mDeleteTime;
    }

    public long getServerTime() {
        return mServerTime;
    }

    /**
     * Loads state from a login result, keeping the previous delete time when the status is NORMAL:
     * status 0 with deleteTime 5000 leaves the older value in place. Each volatile field is
     * written on its own, so another thread may see some fields updated before others.
     */
    public void initCloseAccountData(int deleteStatus, long deleteTime, long serverTime) {
        this.mDeleteStatus = deleteStatus;
        if (this.mDeleteStatus != CloseAccountHelper.NORMAL) {
            this.mDeleteTime = deleteTime;
        }
        this.mServerTime = serverTime;
    }

    /**
     * During the calm period, close and continue return the login result at once, while the revoke
     * text opens the revoke confirmation marked as coming from login.
     */
    public static void handleCloseAccountInCalmPeriod(TPFSdkInfo info, int type) {
        TipsActivity.setListener(new TipsActivity.OnClickListener() {
            @Override
            public void onCloseClick() {
                LoginWrapSdk.onLoginCallbackGame(info, type);
            }

            @Override
            public void onPositiveBtnClick() {
                LoginWrapSdk.onLoginCallbackGame(info, type);
            }

            @Override
            public void onNegativeBtnClick() {
                revokeConfirmDialog(true, info, type);
            }
        });
        TipsUtils.closeAccountCalmPeriod(TPFSdk.getInstance().getContext());
    }

    /**
     * The frozen dialog gets no lower-button text, and close and confirm only return the login
     * result.
     */
    public static void handleCloseAccountInFrozenPeriod(TPFSdkInfo info, int type) {
        TipsActivity.setListener(new DefaultClickListener() {
            @Override
            public void onCloseClick() {
                LoginWrapSdk.onLoginCallbackGame(info, type);
            }

            @Override
            public void onPositiveBtnClick() {
                LoginWrapSdk.onLoginCallbackGame(info, type);
            }
        });
        TipsUtils.closeAccountFrozenPeriod(TPFSdk.getInstance().getContext());
    }

    /**
     * When isFromLogin is false, closing or cancelling does nothing more, so only a login flow
     * gets its result back; confirming sends the revoke request.
     */
    public static void revokeConfirmDialog(boolean isFromLogin, TPFSdkInfo info, int type) {
        TipsActivity.setListener(new TipsActivity.OnClickListener() {
            @Override
            public void onCloseClick() {
                if (isFromLogin)
                    LoginWrapSdk.onLoginCallbackGame(info, type);
            }

            @Override
            public void onPositiveBtnClick() {
                revokeCloseAccount(isFromLogin, info, type);
            }

            @Override
            public void onNegativeBtnClick() {
                if (isFromLogin)
                    LoginWrapSdk.onLoginCallbackGame(info, type);
            }
        });
        TipsUtils.revokeCloseAccountConfirm(TPFSdk.getInstance().getContext());
    }

    /**
     * When started from login, both outcomes forward the login result, so login continues whether
     * or not the revoke worked. Failures show the server message after getLocaleMsg.
     */
    private static void revokeCloseAccount(boolean isFromLogin, TPFSdkInfo info, int type) {
        new RevokeCloseAccountRequest(new TPFHttpCallback() {
            @Override
            public void onSuccess(String result) {
                handleSuccess(result);
                if (isFromLogin){
                    LoginWrapSdk.onLoginCallbackGame(info, type);
                }
            }

            @Override
            public void onFailure(int stateCode, String errorMsg) {
                Utils.showToast(Utils.getLocaleMsg(errorMsg));
                if (isFromLogin){
                    LoginWrapSdk.onLoginCallbackGame(info, type);
                }
            }
        }).post();
    }

    /**
     * Expects {"meta":{"errCode":0,...},"data":{...}}, and only errCode 0 with a data object
     * refreshes the state and shows the success toast. A missing errCode reads as -1 and shows
     * errMsg or "unknown", and a response without meta shows nothing.
     */
    private static void handleSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject meta = json.optJSONObject("meta");
            if (meta != null) {
                int errcode = meta.optInt("errCode", -1);
                String errmsg = meta.optString("errMsg", "unknown");

                JSONObject data = json.optJSONObject("data");
                if (errcode == 0 && data != null) {
                    refreshData(data);
                    Utils.showToast(LocaleUtils.localized("login_wrap_withdraw_success"));
                } else {
                    Utils.showToast(errmsg);
                }
            }
        } catch (JSONException e) {
            TPFLog.e(TAG, "saveCloseAccountFlag exception:" + e.getMessage());
        }
    }


    /**
     * Sets delete time, then status, then server time, so if a later key is missing the exception
     * comes after the delete time has already changed.
     */
    public static void refreshData(JSONObject root) throws JSONException {
        //直接更新当前缓存的本地数据
        INSTANCE.setDeleteTime(root.getLong("deleteTimeMillis"));
        INSTANCE.setDeleteStatus(root.getInt("deleteStatus"));
        INSTANCE.setServerTime(root.getLong("serverTime"));
    }
}
