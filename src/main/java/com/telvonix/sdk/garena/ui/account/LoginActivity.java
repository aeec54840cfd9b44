/*
 * Login picker offering Apple, Google, Facebook and visitor entries. onCreate registers the
 * activity with GarenaSDK, and onDestroy clears it. initView localizes the texts, chooses the
 * title image by game language and marks the last-used platform read from SPUtils. Taps are
 * debounced and then sent to AccountHelper, with visitor login going through a confirmation dialog
 * first. Tapping the root backdrop finishes the screen and reports code 7, "login cancel".
 */
package com.telvonix.sdk.garena.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvonix.sdk.garena.GarenaSDK;
import com.telvonix.sdk.garena.R;
import com.telvonix.sdk.garena.msdk.AccountHelper;
import com.telvonix.sdk.garena.ui.BaseActivity;
import com.telvonix.sdk.garena.ui.dialog.TipsDialog;
import com.telvonix.sdk.garena.utils.DialogUtils;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.SPUtils;

public class LoginActivity extends BaseActivity {
    /**
     * This preference key holds a platform code, which initLastLogin reads.
     */
    public static final String LAST_LOGIN_PLATFORM = "tpf_garena_last_login";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GarenaSDK.getInstance().setLogin(this);

        initView();
    }

    @Override
    protected void initContainer() {
        // container width is left as laid out on this screen
    }

    private void initView() {
        ImageView iv_title = findViewById(R.id.iv_title);
        // A Korean game language gets its own title image, and every other language uses the
        // default one.
        if ("ko".equals(LocaleUtils.getGameLanguage())) {
            iv_title.setImageResource(R.drawable.tpf_icon_login_title_kr);
        } else {
            iv_title.setImageResource(R.drawable.tpf_icon_login_title);
        }

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(LocaleUtils.localized("login_page_title"));

        ((TextView) findViewById(R.id.tv_apple_login)).setText(LocaleUtils.localized("apple_login"));
        ((TextView) findViewById(R.id.tv_google_login)).setText(LocaleUtils.localized("google_login"));
        ((TextView) findViewById(R.id.tv_fb_login)).setText(LocaleUtils.localized("facebook_login"));
        ((TextView) findViewById(R.id.tv_visitor_login)).setText(
                LocaleUtils.localized("visitor_login"));


        // A tap on the root backdrop is handled as a cancel in onClick.
        findViewById(R.id.root).setOnClickListener(this);
        findViewById(R.id.ll_apple_login).setOnClickListener(this);
        findViewById(R.id.ll_facebook_login).setOnClickListener(this);
        findViewById(R.id.ll_google_login).setOnClickListener(this);
        findViewById(R.id.ll_visitor_login).setOnClickListener(this);
        initLastLogin();
    }

    private void initLastLogin() {
        // The default of 0 matches none of the platform codes, so no last-login label is shown.
        int lastLoginType = SPUtils.getInstance().getInt(LAST_LOGIN_PLATFORM, 0);

        // 10: Apple, 8: Google, 3: Facebook, 4: visitor
        setLastLogin(lastLoginType == 10, R.id.tv_apple_last_login);
        setLastLogin(lastLoginType == 8, R.id.tv_google_last_login);
        setLastLogin(lastLoginType == 3, R.id.tv_facebook_last_login);
        setLastLogin(lastLoginType == 4, R.id.tv_visitor_last_login);
        setLastLogin(lastLoginType == 10, R.id.tv_apple_last_login);
    }

    private void setLastLogin(boolean isLastLogin, int visiblerViewId) {
        // This only shows a label and never hides one, so labels that do not match stay in
        // whatever state the layout gives them.
        if (isLastLogin) {
            TextView textView = findViewById(visiblerViewId);
            textView.setVisibility(View.VISIBLE);
            textView.setText(LocaleUtils.localized("last_login"));
        }
    }

    private void showQuickLoginTips() {
        // Visitor login starts only from the positive button, and the negative button leaves the
        // screen open.
        DialogUtils.showTouristLogin(this, new TipsDialog.OnTipsBtnClickListener() {
            @Override
            public void onPositiveBtnClick() {
                AccountHelper.getInstance().loginByVisitor();
            }

            @Override
            public void onNegativeBtnClick() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tpf_activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GarenaSDK.getInstance().setLogin(null);
    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.root) {
            // The screen is finished first, and then cancel code 7 is reported with null data.
            finish();
            GarenaSDK.getInstance().loginResult(7, "login cancel", null);


        } else if (viewId == R.id.ll_visitor_login) {
            showQuickLoginTips();
        } else if (viewId == R.id.ll_facebook_login) {
            AccountHelper.getInstance().loginByFacebook();
        } else if (viewId == R.id.ll_google_login) {
            AccountHelper.getInstance().loginByGoogle();
        } else if (viewId == R.id.ll_apple_login) {
            AccountHelper.getInstance().loginByApple();
        }
    }
}
