/*
 * Shows the three bindable platforms, Google, Facebook and Apple, and starts a bind when a row is
 * tapped. The activity registers itself with GarenaSDK in onCreate and clears that in onDestroy.
 * initView must run before initData, because initData sets the adapter on lv. For guest logins all
 * rows are built locally as bindable, and a tap goes to bindGuest. Otherwise the rows come from
 * AccountHelper's binding lookup, and a tap goes to bindPlatform.
 */
package com.telvonix.sdk.garena.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtefen.sdk.android.bind.model.BoundedAccount;
import com.ixtefen.sdk.android.login.AccountManager;
import com.telvonix.sdk.garena.GarenaSDK;
import com.telvonix.sdk.garena.R;
import com.telvonix.sdk.garena.bean.BindingInfo;
import com.telvonix.sdk.garena.msdk.AccountHelper;
import com.telvonix.sdk.garena.ui.BaseActivity;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountBindActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "TPF.AccountBindAct";
    /**
     * initData caches the login platform code here, and onItemClick reads it again to choose which
     * bind call to make.
     */
    private int loginPlatformType;
    /**
     * The same list object is handed to the adapter, so a position from onItemClick indexes it
     * directly. Rows are always added in the order Google, Facebook, Apple.
     */
    private final List<BindingInfo> mData = new ArrayList<>();
    private ListView lv;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountBindActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with setBind(null) in onDestroy.
        GarenaSDK.getInstance().setBind(this);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GarenaSDK.getInstance().setBind(null);
    }

    private void initData() {
        loginPlatformType = AccountManager.getLoginPlatformType();
        // 4: visitor, 8: Google, 3: Facebook, 10: Apple
        if (loginPlatformType == 4) {
            BindingInfo google = new BindingInfo(R.drawable.tpf_login_google_icon, LocaleUtils.localized("account_bind_google"), true, 8);
            BindingInfo facebook = new BindingInfo(R.drawable.tpf_login_facebook_icon, LocaleUtils.localized("account_bind_facebook"), true, 3);
            BindingInfo apple = new BindingInfo(R.drawable.tpf_login_apple_icon, LocaleUtils.localized("account_bind_apple"), true, 10);
            mData.add(google);
            mData.add(facebook);
            mData.add(apple);

            lv.setAdapter(new BindPlatformAdapter(this, mData));
            return;
        }

        // Until one of these callbacks runs, mData is empty and the list has no adapter.
        AccountHelper.getInstance().getPlatformBindingInfo(new AccountHelper.OnGetBindingInfoListener() {
            @Override
            public void onGetBindingInfoSuccess(List<BoundedAccount> boundedList, List<Integer> platformList) {
                // Bound state is taken from platformList alone, by platform code.
                BindingInfo google = new BindingInfo(R.drawable.tpf_login_google_icon, LocaleUtils.localized("account_bind_google"), platformList.contains(8), 8);
                BindingInfo facebook = new BindingInfo(R.drawable.tpf_login_facebook_icon, LocaleUtils.localized("account_bind_facebook"), platformList.contains(3), 3);
                BindingInfo apple = new BindingInfo(R.drawable.tpf_login_apple_icon, LocaleUtils.localized("account_bind_apple"), platformList.contains(10), 10);
                mData.add(google);
                mData.add(facebook);
                mData.add(apple);

                lv.setAdapter(new BindPlatformAdapter(AccountBindActivity.this, mData));
            }

            @Override
            public void onGetBindingInfoFail(String error) {
                // If the lookup fails, all three rows are shown as bindable.
                BindingInfo google = new BindingInfo(R.drawable.tpf_login_google_icon, LocaleUtils.localized("account_bind_google"), true, 8);
                BindingInfo facebook = new BindingInfo(R.drawable.tpf_login_facebook_icon, LocaleUtils.localized("account_bind_facebook"), true, 3);
                BindingInfo apple = new BindingInfo(R.drawable.tpf_login_apple_icon, LocaleUtils.localized("account_bind_apple"), true, 10);
                mData.add(google);
                mData.add(facebook);
                mData.add(apple);

                lv.setAdapter(new BindPlatformAdapter(AccountBindActivity.this, mData));
            }
        });
    }

    private void initView() {
        TextView title = findViewById(R.id.tv_title);
        title.setText(LocaleUtils.localized("account_bind_title"));

        lv = findViewById(R.id.lv_platform);
        lv.setOnItemClickListener(this);

        TextView tvBindTip = findViewById(R.id.tv_bind_tip);
        tvBindTip.setText(LocaleUtils.localized("account_bind_tips"));

        // The localized app_version string is used as a format pattern, with the app version
        // filled in.
        String versionText = String.format(LocaleUtils.localized("app_version"), TPFUtil.getAppVersion());

        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(versionText);

        View closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tpf_activity_account_bind;
    }

    @Override
    public void onClick(View v) {
        // Taps within a second of the last accepted one are ignored before the base close handling
        // runs.
        if (isFastClick()) {
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's platform code, 8, 3 or 10, is what gets passed to the bind call.
        BindingInfo bindingInfo = mData.get(position);
        if (loginPlatformType == 4) {
            AccountHelper.getInstance().bindGuest(bindingInfo.type);
            return;
        }
        AccountHelper.getInstance().bindPlatform(bindingInfo.type);
    }
}
