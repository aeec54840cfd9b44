/*
 * Builds and launches the login dialogs for banned accounts, account deletion and blocked minor
 * logins. Each method picks localized title, body and button texts, an optional span of the body
 * with its color, and passes them to TipsActivity.start. Callers set the TipsActivity click
 * listener first, as BanAccountHelper and CloseAccountHelper do. The deletion dialogs read the
 * delete time and server time held by CloseAccountHelper.INSTANCE, so that state must be loaded
 * beforehand. Utils.time2String turns those millisecond times into the date shown.
 */
package com.telvonix.sdk.wrap.login;

import android.app.Activity;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.wrap.R;
import com.telvonix.sdk.wrap.login.bean.AccountBanInfo;
import com.telvonix.sdk.wrap.login.helper.CloseAccountHelper;
import com.telvonix.sdk.wrap.login.ui.TipsActivity;

public class TipsUtils {
    /**
     * Ban type codes compared with AccountBanInfo.getBanType in BanAccountHelper; types 3 to 5 get
     * fixed texts from banAccountTips, while DEFAULT falls to that method's reason-text branch.
     */
    public static final int TYPE_ACCOUNT_BANNED_DEFAULT = 0;
    public static final int TYPE_ACCOUNT_BANNED_ILLEGAL = 1;
    public static final int TYPE_ACCOUNT_BANNED_TEMP = 2;
    public static final int TYPE_ACCOUNT_BANNED_SPECIAL = 3;
    public static final int TYPE_ACCOUNT_BANNED_INITIATIVE = 4;
    public static final int TYPE_ACCOUNT_BANNED_SAFE = 5;

    /**
     * Shows an illegal-use ban whose body is formatted from the reason and the end date, with the
     * span running from just after the first line break to the end. The appeal text appears only
     * when the config switch Login_Auth_AccountAppeal_Switch is true; this method takes no
     * customer-service flag.
     */
    public static void banAccountIllegal(Activity activity, AccountBanInfo mAccountBanInfo) {
        String titleContent = LocaleUtils.localized("login_wrap_account_banned");
        String content = String.format(LocaleUtils.localized("login_wrap_account_banned_illegal"), mAccountBanInfo.getBanReason(), Utils.time2String(mAccountBanInfo.getBanEndTime()));
        String positiveBtnTxt = LocaleUtils.localized("login_wrap_confirm");
        String protocolTxt = "";
        if (TPFSdk.getInstance().getTpfConfig().getBoolean("Login_Auth_AccountAppeal_Switch")) {
            protocolTxt = LocaleUtils.localized("login_wrap_go_to_appeal");
        }
        // For a body "Spam\nLocked", indexOf gives 4, so the span runs from 5 to the end and
        // covers "Locked". With no line break, indexOf gives -1, the span starts at 0 and covers
        // the whole body.
        int startIndex = content.indexOf('\n') + 1;
        int endIndex = content.length();
        TipsActivity.start(activity, titleContent, content, startIndex, endIndex, R.color.login_wrap_tip_text_color_red, positiveBtnTxt, protocolTxt, false);
    }

    /**
     * Shows a temporary ban with the end date as the span, and a customer-service text only when
     * showService is true.
     */
    public static void banAccountTemp(Activity activity, AccountBanInfo mAccountBanInfo, boolean showService) {
        String titleContent = LocaleUtils.localized("login_wrap_account_banned");
        String content = String.format(LocaleUtils.localized("login_wrap_account_banned_temp"), Utils.time2String(mAccountBanInfo.getBanEndTime()));
        String positiveBtnTxt = LocaleUtils.localized("login_wrap_confirm");
        String protocolTxt = "";
        if (showService) {
            protocolTxt = LocaleUtils.localized("login_wrap_contact_customer_service");
        }
        int startIndex = 0;
        int endIndex = 0;
        // The span is found by searching the localized text for fixed words around the date, so it
        // depends on the exact wording of login_wrap_account_banned_temp. For zh-cn it runs from
        // after the two-character marker 预计 up to 即可. Every other language code uses the English
        // markers: from after the 12-character "unfrozen at " up to ". Please".
        if ("zh-cn".equals(LocaleUtils.getGameLanguage())) {
            startIndex = content.indexOf("预计") + 2;
            endIndex = content.indexOf("即可");
        } else {
            startIndex = content.indexOf("unfrozen at ") + 12;
            endIndex = content.indexOf(". Please");
        }
        TipsActivity.start(activity, titleContent, content, startIndex, endIndex, R.color.login_wrap_tip_text_color_red, positiveBtnTxt, protocolTxt, false);
    }

    /**
     * The body depends on type: SPECIAL, INITIATIVE and SAFE use fixed localized texts, and any
     * other value shows the reason from mAccountBanInfo, or an empty body when that is null. Every
     * branch leaves the color at login_wrap_black_title, and -1 is passed for both span ends.
     */
    public static void banAccountTips(Activity activity, AccountBanInfo mAccountBanInfo, int type, boolean showService) {
        String titleContent = LocaleUtils.localized("login_wrap_account_banned");
        String positiveBtnTxt = LocaleUtils.localized("login_wrap_confirm");
        String protocolTxt = "";
        if (showService) {
            protocolTxt = LocaleUtils.localized("login_wrap_contact_customer_service");
        }
        String content = "";
        int color = R.color.login_wrap_black_title;
        switch (type) {
            case TYPE_ACCOUNT_BANNED_SPECIAL:
                color = R.color.login_wrap_black_title;
                content = LocaleUtils.localized("login_wrap_account_banned_special");
                break;
            case TYPE_ACCOUNT_BANNED_INITIATIVE:
                color = R.color.login_wrap_black_title;
                content = LocaleUtils.localized("login_wrap_account_banned_initiative");
                break;
            case TYPE_ACCOUNT_BANNED_SAFE:
                color = R.color.login_wrap_black_title;
                content = LocaleUtils.localized("login_wrap_account_banned_safe");
                break;
            default:
                if (mAccountBanInfo != null) {
                    content = mAccountBanInfo.getBanReason();
                }
                break;
        }
        TipsActivity.start(activity, titleContent, content, -1, -1, color, positiveBtnTxt, protocolTxt, false);
    }

    /**
     * Frozen-period notice with the formatted delete time as a red span and no lower-button text.
     */
    public static void closeAccountFrozenPeriod(Activity activity) {
        String titleContent = LocaleUtils.localized("login_wrap_prompt");
        String middle = Utils.time2String(CloseAccountHelper.INSTANCE.getDeleteTime());
        String content = String.format(LocaleUtils.localized("login_wrap_frozen_cannot_login"), middle);
        int colorRes = R.color.login_wrap_tip_text_color_red;

        String positive = LocaleUtils.localized("login_wrap_confirm");
        String protocolTxt = "";
        // The span is found by searching for the formatted date inside the finished body; if a
        // 16-character date starts at index 10, the span is 10 to 26.
        int startIndex = content.indexOf(middle);
        int endIndex = startIndex + middle.length();
        TipsActivity.start(activity, titleContent, content, startIndex, endIndex, colorRes, positive, protocolTxt);
    }

    /**
     * Calm-period notice with the delete date as the span, a continue text and a revoke text.
     */
    public static void closeAccountCalmPeriod(Activity activity) {
        String titleContent = LocaleUtils.localized("login_wrap_prompt");
        String middle = Utils.time2String(CloseAccountHelper.INSTANCE.getDeleteTime());
        String content = String.format(LocaleUtils.localized("login_wrap_calm_period_tips"), middle);
        int colorRes = R.color.login_wrap_tip_text_color_red;
        // 24 * 60 * 60 * 1000 * 2 is 172,800,000 ms, which is two days and fits in an int. With
        // more than two days left before deletion the date turns yellow, otherwise it stays red: 3
        // days left gives yellow, 36 hours gives red.
        if (CloseAccountHelper.INSTANCE.getDeleteTime() - CloseAccountHelper.INSTANCE.getServerTime() > 24 * 60 * 60 * 1000 * 2) {
            colorRes = R.color.login_wrap_tip_text_color_yellow;
        }

        String positive = LocaleUtils.localized("login_wrap_continue_game");
        String protocolTxt = LocaleUtils.localized("login_wrap_revoke_apply");
        int startIndex = content.indexOf(middle);
        int endIndex = startIndex + middle.length();
        TipsActivity.start(activity, titleContent, content, startIndex, endIndex, colorRes, positive, protocolTxt);
    }

    /**
     * Asks for confirmation before closing the account, with no span and a cancel text beside
     * confirm.
     */
    public static void closeAccountConfirm(Activity activity) {
        String titleContent = LocaleUtils.localized("login_wrap_prompt");
        String content = LocaleUtils.localized("login_wrap_confirm_close_account_tips");
        int colorRes = R.color.login_wrap_black_title;

        String positive = LocaleUtils.localized("login_wrap_confirm");
        String protocolTxt = LocaleUtils.localized("login_wrap_cancel");

        int startIndex = -1;
        int endIndex = -1;
        TipsActivity.start(activity, titleContent, content, startIndex, endIndex, colorRes, positive, protocolTxt);
    }

    /**
     * Confirms a deletion request using the same date span and two-day color rule as
     * closeAccountCalmPeriod, but with only a confirm text.
     */
    public static void closeAccountSuccessInCalmPeriod(Activity activity) {
        String titleContent = LocaleUtils.localized("login_wrap_prompt");
        String middle = Utils.time2String(CloseAccountHelper.INSTANCE.getDeleteTime());
        String content = String.format(LocaleUtils.localized("login_wrap_apply_close_account_success_v2"), middle);
        int colorRes = R.color.login_wrap_tip_text_color_red;
        if (CloseAccountHelper.INSTANCE.getDeleteTime() - CloseAccountHelper.INSTANCE.getServerTime() > 24 * 60 * 60 * 1000 * 2) {
            colorRes = R.color.login_wrap_tip_text_color_yellow;
        }

        String positive = LocaleUtils.localized("login_wrap_confirm");
        String protocolTxt = "";
        int startIndex = content.indexOf(middle);
        int endIndex = startIndex + middle.length();
        TipsActivity.start(activity, titleContent, content, startIndex, endIndex, colorRes, positive, protocolTxt);
    }

    /**
     * Revoke confirmation; CloseAccountHelper.revokeConfirmDialog sets the listener that acts on
     * the answer.
     */
    public static void revokeCloseAccountConfirm(Activity activity) {
        String titleContent = LocaleUtils.localized("login_wrap_prompt");
        String content = LocaleUtils.localized("login_wrap_confirm_revoke_close_account_tips");
        int colorRes = R.color.login_wrap_black_title;

        String positive = LocaleUtils.localized("login_wrap_confirm");
        String protocolTxt = LocaleUtils.localized("login_wrap_cancel");

        int startIndex = -1;
        int endIndex = -1;
        TipsActivity.start(activity, titleContent, content, startIndex, endIndex, colorRes, positive, protocolTxt);
    }

    /**
     * Yellow direct-deletion notice with only a confirm text and no span.
     */
    public static void directDeleteAccount(Activity activity) {
        String titleContent = LocaleUtils.localized("login_wrap_prompt");
        String content = LocaleUtils.localized("direct_delete_success_tips");
        int colorRes = R.color.login_wrap_tip_text_color_yellow;

        String positive = LocaleUtils.localized("login_wrap_confirm");
        String protocolTxt = "";
        int startIndex = -1;
        int endIndex = -1;
        TipsActivity.start(activity, titleContent, content, startIndex, endIndex, colorRes, positive, protocolTxt);
    }

    /**
     * Shows a caller-supplied message; it takes no Activity and launches from the SDK's own
     * context.
     */
    public static void minorNotAllowLogin(String tips) {
        String titleContent = LocaleUtils.localized("login_wrap_prompt");
        String content = tips;
        int colorRes = R.color.login_wrap_tip_text_color_yellow;

        String positive = LocaleUtils.localized("login_wrap_confirm");
        String protocolTxt = "";
        int startIndex = -1;
        int endIndex = -1;
        TipsActivity.start(TPFSdk.getInstance().getContext(), titleContent, content, startIndex, endIndex, colorRes, positive, protocolTxt);
    }
}
