/*
 * Shows a full-screen, non-cancelable logout confirmation whose layout and texts depend on whether
 * the current login is a visitor (platform type 4). For other logins it asks AccountHelper for the
 * bound platforms and reveals the icon of each unbound platform type among 8, 3 and 10. If that
 * lookup fails, it shows a single icon chosen by the current login type. Every button dismisses
 * the dialog first. The close button then reports a cancel to the SDK, the positive button logs
 * out, and the negative button either cancels (for a visitor) or asks the server to log out all
 * devices using the last login token.
 */
package com.telvonix.sdk.garena.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtefen.sdk.android.bind.model.BoundedAccount;
import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.model.LoginToken;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.garena.R;
import com.telvonix.sdk.garena.msdk.AccountHelper;
import com.telvonix.sdk.garena.net.NetUtil;
import com.telvonix.sdk.garena.utils.ThemeUtils;
import com.telvonix.sdk.util.DensityUtils;
import com.telvonix.sdk.util.LocaleUtils;

import java.util.List;

public class LogoutDialog extends Dialog implements View.OnClickListener {

    public LogoutDialog(Activity activity) {
        super(activity, R.style.TPFTipsDialogStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window dw = getWindow();
        dw.getDecorView().setSystemUiVisibility(3846);
        // On API 28 and above the window may lay out into the short-edge display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = dw.getAttributes();
            layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            dw.setAttributes(layoutParams);
        }
        super.onCreate(savedInstanceState);
        if (!"p42".equals(ThemeUtils.getTheme())) {
            DensityUtils.setDensity(getContext());
        }
        // Back presses and outside taps cannot close the dialog, so it ends only through its three
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        int platformType = AccountManager.getLoginPlatformType();
        int layoutId ;
        // platform type 4: visitor login
        if (platformType == 4) {
            layoutId = R.layout.tpf_dialog_logout_visitor;
        } else {
            layoutId = R.layout.tpf_dialog_logout_platform;
        }
        setContentView(layoutId);
        // platformType is read once and passed on, so the chosen layout and the texts set in
        // initView match.
        initView(platformType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen with a dim amount of 0, so the content behind it is not
            // darkened by the window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f);
        }
    }

    private void initView(int platformType) {
        ((TextView) findViewById(R.id.tv_title)).setText(LocaleUtils.localized("logout_title"));
        String basicContent;
        String basicTips;
        String negative;
        String positive;
        if (platformType == 4) {
            basicContent = LocaleUtils.localized("logout_visitor_content");
            basicTips = LocaleUtils.localized("logout_visitor_tips");
            negative = LocaleUtils.localized("tpf_google_play_cancel");
            positive = LocaleUtils.localized("tpf_google_play_confirm");

        } else {
            basicContent = LocaleUtils.localized("logout_normal_content");
            basicTips = LocaleUtils.localized("logout_normal_tips");
            negative = LocaleUtils.localized("logout_all_devices");
            positive = LocaleUtils.localized("logout");
            // platform types: 8 Google, 3 Facebook, 10 Apple
            AccountHelper.getInstance().getPlatformBindingInfo(new AccountHelper.OnGetBindingInfoListener() {
                @Override
                public void onGetBindingInfoSuccess(List<BoundedAccount> boundedAccounts, List<Integer> platformList) {
                    // An icon is shown only when its platform type is missing from platformList.
                    // For example, [8] shows the icons for 3 and 10 and leaves the icon for 8 as
                    // the layout set it.
                    if (!platformList.contains(8)) {
                        findViewById(R.id.iv_google).setVisibility(View.VISIBLE);
                    }
                    if (!platformList.contains(3)) {
                        findViewById(R.id.iv_facebook).setVisibility(View.VISIBLE);
                    }
                    if (!platformList.contains(10)) {
                        findViewById(R.id.iv_apple).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onGetBindingInfoFail(String errorMsg) {
                    // Re-reads the login type instead of using the outer parameter. Type 8 or 3
                    // shows its own icon, and any other type shows the third icon.
                    int platformType = AccountManager.getLoginPlatformType();
                    if (platformType == 8) {
                        findViewById(R.id.iv_google).setVisibility(View.VISIBLE);
                    } else if (platformType == 3) {
                        findViewById(R.id.iv_facebook).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.iv_apple).setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        ((TextView) findViewById(R.id.tv_content)).setText(basicContent);
        ((TextView) findViewById(R.id.tv_tips)).setText(basicTips);
        ((TextView) findViewById(R.id.negative_btn)).setText(negative);
        ((TextView) findViewById(R.id.positive_btn)).setText(positive);

        // All three controls share onClick, which tells them apart by view id.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.positive_btn).setOnClickListener(this);
        findViewById(R.id.negative_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed before any action. Any id other than the close or positive
        // button is treated as the negative button.
        dismiss();
        if (id == R.id.iv_close) {
            cancelLogout();
        } else if (id == R.id.positive_btn) {
            onClickPositiveBtn();

        } else {
            onClickNegativeBtn();
        }
    }

    private void cancelLogout() {
        dismiss();
        // Reports the cancel result to the SDK's logout callback with code 9, message "cancel" and
        // no data.
        TPFSdk.getInstance().onLogoutResult(9, "cancel", null);
    }

    private void onClickPositiveBtn() {
        AccountHelper.getInstance().logout(false);
    }

    private void onClickNegativeBtn() {
        int loginPlatformType = AccountManager.getLoginPlatformType();
        // For a visitor the negative button is labeled cancel, so it takes the same path as the
        // close button.
        if (loginPlatformType == 4) {
            cancelLogout();
        } else {
            LoginToken loginToken = AccountManager.getLastLoginRecord();
            // Without a last login record, no request is sent and this branch reports no result.
            if (loginToken != null) {
                NetUtil.logoutAllDevices(loginToken.getAccessToken());
            }
        }
    }


}
