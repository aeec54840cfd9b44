/*
 * Shows the user center screen. onCreate wires the close button and calls initView, which labels
 * four UserCenterItem rows, hides the customer service row when its config value is empty, insets
 * the user info layout for a notch under the "p42" theme, and shows a bind hint for visitor
 * logins. Row taps reach onItemClick, which dispatches by view id to the privacy text, customer
 * service, account closing or account binding. Both click paths drop repeated taps through
 * isFastClick. For binding, a self-removing SDK listener is set before the bind call so that a
 * successful bind hides the hint.
 */
package com.telvonix.sdk.garena.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtefen.sdk.android.login.AccountManager;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.garena.GarenaSDK;
import com.telvonix.sdk.garena.R;
import com.telvonix.sdk.garena.ui.BaseActivity;
import com.telvonix.sdk.garena.utils.Constant;
import com.telvonix.sdk.garena.utils.ThemeUtils;
import com.telvonix.sdk.garena.utils.Utils;
import com.telvonix.sdk.garena.widget.UserCenterItem;
import com.telvonix.sdk.listen.TPFDefaultSdkListener;
import com.telvonix.sdk.module.TPFPrivateProtocol;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.NotchUtils;

public class UserCenterActivity extends BaseActivity implements UserCenterItem.ItemClickListener {

    public static final String TAG = "TPF.UserCenterAct";

    /**
     * Launches the screen from the caller's activity, and overridePendingTransition(0, 0) makes it
     * appear without a transition animation.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserCenterActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void initContainer() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Close button clicks go to onClick below, which filters fast clicks before handing the
        // click to the base class.
        findViewById(R.id.iv_close).setOnClickListener(this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_nav)).setText(LocaleUtils.localized("user_center"));
        ((TextView) findViewById(R.id.tv_user_id)).setText(String.format(LocaleUtils.localized("player"), Utils.getShownUserId()));
        UserCenterItem uciBindAccount = findViewById(R.id.common_bind_account);
        uciBindAccount.setAttr(R.drawable.tpf_icon_bind_account, LocaleUtils.localized("account_bind"));
        uciBindAccount.setItemClickListener(this);
        UserCenterItem uciPrivatePolicy = findViewById(R.id.common_private_policy);
        uciPrivatePolicy.setAttr(R.drawable.tpf_icon_private_policy, LocaleUtils.localized("policy"));
        uciPrivatePolicy.setItemClickListener(this);
        UserCenterItem uciCustomerService = findViewById(R.id.common_contact_customer_service);
        // The row is hidden when the customer service config value is null or empty; a hidden row
        // gets no click listener, so onItemClick never receives its id.
        if (TextUtils.isEmpty(TPFSdk.getInstance().getTpfConfig().getString("GarenaCustomService"))) {
            uciCustomerService.setVisibility(View.GONE);
        } else {
            uciCustomerService.setAttr(R.drawable.tpf_icon_contact_customer_service, LocaleUtils.localized("contact_customer_service"));
            uciCustomerService.setItemClickListener(this);
        }
        UserCenterItem uciCloseAccount = findViewById(R.id.common_close_account);
        uciCloseAccount.setAttr(R.drawable.tpf_icon_close_account, LocaleUtils.localized("close_account"));
        uciCloseAccount.setItemClickListener(this);

        ViewGroup userInfoLayout = findViewById(R.id.user_info_layout);
        TPFSdkInfo notchInfo = new TPFSdkInfo(NotchUtils.getNotchInfo());
        boolean hasNotch = notchInfo.getBoolean("notchState");
        // notchHeight defaults to 0 when the notch info has no height, so the margins below then
        // become 0.
        int notchHeight = notchInfo.getInt("notchHeight", 0);
        // Only the "p42" theme is inset. notchHeight becomes both the left and right margin, so 80
        // px gives 80 px on each side whichever edge the notch is on.
        if (hasNotch && "p42".equals(ThemeUtils.getTheme())) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) userInfoLayout.getLayoutParams();
            lp.leftMargin = notchHeight;
            lp.rightMargin = notchHeight;
            userInfoLayout.setLayoutParams(lp);
        }

        // platform type 4: visitor login
        if (AccountManager.getLoginPlatformType() == 4) {
            ((TextView) findViewById(R.id.tv_bind_account_tips)).setText(LocaleUtils.localized("bind_account_tips"));
            // The hint row is shown here for visitor logins; the bind listener in onItemClick
            // hides it again after a successful bind.
            findViewById(R.id.ll_bind_account_tips).setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tpf_activity_user_center;
    }

    @Override
    public void onClick(View v) {
        // Taps inside the fast-click window are dropped before the base class handles the click.
        if (isFastClick()) {
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(View view) {
        // Applies the same fast-click filter as onClick, so a row tap right after another tap is
        // ignored.
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.common_private_policy) {
            TPFPrivateProtocol.getInstance().showPrivateProtocolContent(Constant.Login.TYPE_PROTOCOL_PRIVATE);

        } else if (id == R.id.common_contact_customer_service) {
            openCustomService();

        } else if (id == R.id.common_close_account) {
            GarenaSDK.getInstance().closeAccount(this);

        } else if (id == R.id.common_bind_account) {
            // The listener is set before bindAccount so it is in place when the result arrives. It
            // unregisters itself on its first callback, whatever the code, so it handles at most
            // one result per tap.
            TPFSdk.getInstance().setSdkListener(new TPFDefaultSdkListener() {
                @Override
                public void onCommonResult(int code, String msg, String signData, TPFSdkInfo extraData) {
                    TPFSdk.getInstance().unRegisterSDKListener(this);
                    // Only code 0 together with the bind event key in signData hides the hint; any
                    // other result leaves it visible.
                    if (code == 0 && "CommonEventKey_Bind_Account".equals(signData)) {
                        findViewById(R.id.ll_bind_account_tips).setVisibility(View.GONE);
                    }
                }
            });
            GarenaSDK.getInstance().bindAccount(this);
        }
    }

    private void openCustomService() {
        // Passes this activity and the configured customer service parameter to the SDK.
        GarenaSDK.getInstance().openCustomService(UserCenterActivity.this, TPFSdk.getInstance().getTpfSdkConfigParam("GarenaCustomService"));
    }


}
