/*
 * Shows the account-cancellation agreement in a WebView and, after the user confirms in a tips
 * dialog, posts the close-account request. The server reply is parsed for the delete status and
 * time, which CloseAccountHelper stores. The reply then picks either a success dialog matched to
 * that status or an error toast. Closing the success dialog finishes this screen and calls
 * LoginWrapSdk.onCloseAccount, whose second flag depends on the status and on the direct-delete
 * extra.
 */
package com.telvonix.sdk.wrap.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.view.LoadingImageView;
import com.telvonix.sdk.wrap.R;
import com.telvonix.sdk.wrap.login.DefaultClickListener;
import com.telvonix.sdk.wrap.login.LoginWrapSdk;
import com.telvonix.sdk.wrap.login.TipsUtils;
import com.telvonix.sdk.wrap.login.Utils;
import com.telvonix.sdk.wrap.login.helper.CloseAccountHelper;
import com.telvonix.sdk.wrap.login.request.CloseAccountRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销协议
 */
public class CloseAccountProtocolActivity extends BaseActivity {

    private static final String TAG = "TPF.CloseAccountProtocolActivity";
    private static final String KEY_DIRECT_DELETE = "direct_delete";

    private boolean mDirectDelete;
    private LoadingImageView loadingIv;

    /**
     * Opens this screen with the direct-delete flag as an extra and with no enter animation.
     */
    public static void startActivity(Activity activity, boolean directDelete) {
        Intent intent = new Intent(activity, CloseAccountProtocolActivity.class);
        intent.putExtra(KEY_DIRECT_DELETE, directDelete);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the layout and calls the overridden initContainer, so the views
        // exist before initView looks them up.
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        mDirectDelete = intent.getBooleanExtra(KEY_DIRECT_DELETE, false);
    }

    /**
     * Replaces the base dialog sizing with a plain white window background, so this layout is
     * full-screen and needs no root or container ids.
     */
    @Override
    protected void initContainer() {
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.login_wrap_white)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tpf_activity_close_account_protocol;
    }

    private void initView() {
        TextView textTitle = findViewById(R.id.tv_title);
        textTitle.setText(LocaleUtils.localized("login_wrap_account_close"));
        TextView btnConfirmClose = findViewById(R.id.btn_positive);
        btnConfirmClose.setText(LocaleUtils.localized("login_wrap_confirm_close_account"));
        btnConfirmClose.setOnClickListener(v -> showConfirmDialog());
        TextView btnReconsider = findViewById(R.id.btn_back);
        btnReconsider.setText(LocaleUtils.localized("login_wrap_more_consider"));
        btnReconsider.setOnClickListener(v -> finish());
        // Only looks up the loading view, which stays visible until the first page finishes
        // loading.
        loading();
        WebView webView = findViewById(R.id.wv_protocol);
        // When a page finishes, the WebView is made visible and the loading indicator is hidden.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.setVisibility(View.VISIBLE);
                CloseAccountProtocolActivity.this.stopLoading();
            }
        });
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // 设置是否适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(getCloseAccountLink());
    }

    /**
     * The config may be a JSON object keyed by game language, for example {"en": url}. If it
     * doesn't parse, or has no entry for the current language, the raw config text is returned as
     * the URL.
     */
    private String getCloseAccountLink() {
        TPFSdk sdk = TPFSdk.getInstance();
        String config = sdk.getTpfSdkConfigParam("CloseAccount_Link");
        try {
            JSONObject jsonObject = new JSONObject(config);
            config = jsonObject.getString(LocaleUtils.getGameLanguage());
        } catch (JSONException ignored) {

        }
        return config;
    }

    /**
     * The static TipsActivity listener must be set before the dialog opens. Its click handler
     * reads whichever listener is current, so only the positive button leads to closeAccount.
     */
    private void showConfirmDialog() {
        TipsActivity.setListener(new DefaultClickListener() {
            @Override
            public void onPositiveBtnClick() {
                CloseAccountProtocolActivity.this.closeAccount();
            }
        });
        TipsUtils.closeAccountConfirm(this);
    }

    private void closeAccount() {
        new CloseAccountRequest(mDirectDelete, new TPFHttpCallback() {
            @Override
            public void onSuccess(String result) {
                handleSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure message is mapped through getLocaleMsg before it is shown.
                Utils.showToast(Utils.getLocaleMsg(msg));
            }
        }).post();
    }

    /**
     * A reply with no "meta" is ignored. A missing errCode defaults to -1 and counts as failure.
     * The status and time start from the stored CloseAccountHelper values and are replaced, and
     * the helper refreshed, when "data" is present. A "data" object without deleteStatus or
     * deleteTimeMillis throws and is only logged.
     */
    private void handleSuccess(String result) {
        try {
            JSONObject response = new JSONObject(result);
            JSONObject meta = response.optJSONObject("meta");
            if (meta == null) {
                return;
            }
            int errCode = meta.optInt("errCode", -1);
            String errMsg = meta.optString("errMsg", "unknown");
            JSONObject data = response.optJSONObject("data");
            int state = CloseAccountHelper.INSTANCE.getDeleteStatus();
            long time = CloseAccountHelper.INSTANCE.getDeleteTime();
            if (data != null) {
                state = data.getInt("deleteStatus");
                time = data.getLong("deleteTimeMillis");
                CloseAccountHelper.refreshData(data);
            }
            if (errCode == 0) {
                showSuccessDialog(state);
            } else {
                // On an error while the status is REVOKE, the screen closes and the toast shows
                // the stored delete time formatted into the localized message.
                if (CloseAccountHelper.REVOKE == state) {
                    finish();
                    Utils.showToast(String.format(LocaleUtils.
                                    localized("login_wrap_can_not_close_account_again"),
                            Utils.time2String(time)));
                } else {
                    Utils.showToast(errMsg);
                }
            }
        } catch (JSONException e) {
            TPFLog.e(TAG, "saveCloseAccountFlag exception:" + e.getMessage());
        }
    }

    /**
     * Direct delete and the frozen period both report onCloseAccount(true, true), while the calm
     * period reports (true, false). Any other status opens no dialog and leaves this screen open.
     * In each dialog the close and positive buttons do the same thing.
     */
    private void showSuccessDialog(int state) {
        if (mDirectDelete) {
            TipsActivity.setListener(new DefaultClickListener() {
                @Override
                public void onCloseClick() {
                    finish();
                    LoginWrapSdk.INSTANCE.onCloseAccount(true, true);
                }

                @Override
                public void onPositiveBtnClick() {
                    finish();
                    LoginWrapSdk.INSTANCE.onCloseAccount(true, true);
                }
            });
            TipsUtils.directDeleteAccount(this);
        } else {
            if (CloseAccountHelper.CALM_PERIOD == state) {
                TipsActivity.setListener(new DefaultClickListener() {
                    @Override
                    public void onCloseClick() {
                        finish();
                        LoginWrapSdk.INSTANCE.onCloseAccount(true, false);
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        finish();
                        LoginWrapSdk.INSTANCE.onCloseAccount(true, false);
                    }
                });
                TipsUtils.closeAccountSuccessInCalmPeriod(this);
            } else if (CloseAccountHelper.FROZEN_PERIOD == state) {
                TipsActivity.setListener(new DefaultClickListener() {
                    @Override
                    public void onCloseClick() {
                        finish();
                        LoginWrapSdk.INSTANCE.onCloseAccount(true, true);
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        finish();
                        LoginWrapSdk.INSTANCE.onCloseAccount(true, true);
                    }
                });
                TipsUtils.closeAccountFrozenPeriod(this);
            }
        }
    }

    private void loading() {
        loadingIv = findViewById(R.id.loading_iv);
    }

    private void stopLoading() {
        loadingIv.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
