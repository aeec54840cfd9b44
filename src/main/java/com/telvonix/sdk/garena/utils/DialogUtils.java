/*
 * Shows the SDK's prompts through TipsDialog, with texts looked up by key through LocaleUtils, and
 * a logout prompt through LogoutDialog. Some methods attach their own confirm action, such as
 * finishing the activity or closing the account, while others pass on the caller's listener or
 * none at all. The methods differ in which activity hosts the dialog: a passed activity, the SDK's
 * current context, or GarenaSDK's bind activity.
 */
package com.telvonix.sdk.garena.utils;

import android.app.Activity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.garena.GarenaSDK;
import com.telvonix.sdk.garena.ui.dialog.LogoutDialog;
import com.telvonix.sdk.garena.ui.dialog.TipsDialog;
import com.telvonix.sdk.listen.Callback;
import com.telvonix.sdk.module.TPFLoginWrap;
import com.telvonix.sdk.util.LocaleUtils;

/**
 * 公用dialog工具类
 */
public class DialogUtils {

    public static void showExit() {
        // The SDK's current activity is the host, so the activity that confirming finishes is the
        // same one showing the dialog.
        Activity act = TPFSdk.getInstance().getContext();
        TipsDialog.showTips(
                act
                , null
                , LocaleUtils.localized("tpf_google_play_exit_game")
                , LocaleUtils.localized("tpf_google_play_cancel")
                , LocaleUtils.localized("tpf_google_play_confirm")
                , new TipsDialog.OnTipsBtnClickListener() {

                    @Override
                    public void onPositiveBtnClick() {
                        act.finish();
                    }

                    @Override
                    public void onNegativeBtnClick() {

                    }
                });
    }

    /**
     * 游客登录提示框
     */
    public static void showTouristLogin(Activity activity, TipsDialog.OnTipsBtnClickListener listener) {
        TipsDialog.showTips(
                activity
                , null
                , LocaleUtils.localized("tourist_login_tips")
                , LocaleUtils.localized("tpf_google_play_cancel")
                , LocaleUtils.localized("tpf_google_play_confirm")
                , listener);
    }

    /**
     * 退出登录提示框
     */
    public static void showLogout(Activity activity) {
        new LogoutDialog(activity).show();
    }

    /**
     * 游客删除
     */
    public static void showVisitorDeleteTips(Activity activity, Callback callback) {
        TipsDialog.showTips(
                activity
                , LocaleUtils.localized("attention")
                , LocaleUtils.localized("visitor_delete_tips")
                , LocaleUtils.localized("tpf_google_play_cancel")
                , LocaleUtils.localized("tpf_google_play_confirm")
                , new TipsDialog.OnTipsBtnClickListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        // The caller's callback goes to closeAccount, together with true, only
                        // after the user confirms; cancelling never passes it on.
                        TPFLoginWrap.getInstance().closeAccount(true, callback);
                    }

                    @Override
                    public void onNegativeBtnClick() {

                    }
                });

    }

    /**
     * 登录失败提示框
     */
    public static void showLoginFailDialog(Activity activity, String errorMsg) {
        // Cancel text and listener are null, so only the confirm label is given; the title is the
        // localized error string and the body is the caller's message as given.
        TipsDialog.showTips(
                activity
                , LocaleUtils.localized("error")
                , errorMsg
                , null
                , LocaleUtils.localized("tpf_google_play_confirm")
                , null
        );
    }

    /**
     * 显示绑定成功提示
     */
    public static void showBindSuccessTips(TipsDialog.OnTipsBtnClickListener listener) {
        // Hosted on GarenaSDK's bind activity rather than a caller-supplied one, so that activity
        // has to exist when this is shown; the caller's listener receives the confirm tap.
        TipsDialog.showTips(
                GarenaSDK.getInstance().getBindActivity()
                , null
                , LocaleUtils.localized("bind_success")
                , null
                , LocaleUtils.localized("tpf_google_play_confirm")
                , listener
        );
    }

    /**
     * 显示绑定失败提示
     */
    public static void showBindFailTips(String title, String errorMsg) {
        TipsDialog.showTips(
                GarenaSDK.getInstance().getBindActivity()
                , title
                , errorMsg
                , null
                , LocaleUtils.localized("tpf_google_play_confirm")
                , null
        );
    }

    public static void showGuestFindFailTips(Activity activity) {
        // Title and message both come from fixed localized keys, and the single button uses the
        // close key rather than the confirm key.
        TipsDialog.showTips(
                activity
                , LocaleUtils.localized("guest_find_fail_title")
                , LocaleUtils.localized("find_back_guest_fail")
                , null
                , LocaleUtils.localized("close")
                , null
        );
    }
}
