/*
 * Holds the Garena channel's shared state and turns game requests into calls on the MSDK helper
 * classes, then turns their answers into TPFSdk result callbacks. A login starts with login() or
 * channelAuth(), which shows a progress dialog. loginCallback() closes that dialog and routes the
 * outcome through loginResult(), which finishes the Activity registered by setLogin() before
 * telling TPFSdk. Bind results come from onBindAccount() and getPlatformBindingInfo() and go
 * through generateBindingInfo(), which turns platform type numbers into names inside a
 * "BindingPlatform" JSON array. The login and bind Activity references are kept only so they can
 * be finished when their flow ends.
 */
package com.telvonix.sdk.garena;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ixtefen.sdk.android.bind.model.BoundedAccount;
import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.model.LoginToken;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.garena.msdk.AccountHelper;
import com.telvonix.sdk.garena.msdk.IapHelper;
import com.telvonix.sdk.garena.msdk.PushHelper;
import com.telvonix.sdk.garena.msdk.ReportHelper;
import com.telvonix.sdk.garena.ui.account.AccountBindActivity;
import com.telvonix.sdk.garena.ui.account.LoginActivity;
import com.telvonix.sdk.garena.ui.account.UserCenterActivity;
import com.telvonix.sdk.garena.ui.dialog.TipsDialog;
import com.telvonix.sdk.garena.utils.Constant;
import com.telvonix.sdk.garena.utils.DialogUtils;
import com.telvonix.sdk.garena.utils.ThemeUtils;
import com.telvonix.sdk.garena.utils.Utils;
import com.telvonix.sdk.garena.widget.CustomProgressDialog;
import com.telvonix.sdk.module.TPFLoginWrap;
import com.telvonix.sdk.module.TPFUpdate;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.SPUtils;
import com.telvonix.sdk.util.TPFLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Garena 相关方法
 * <pre>
 *  * 调用 setLogin() 设置登录 Activity, closeLogin() 将关闭登录页
 *    setBind() 设置绑定 Activity
 *
 *  * 调用 loginResult() 退出登录页, 并触发 onLoginResult()
 *
 *  * 绑定信息通过 key 为 CommonEventKey_Platform_Bind_Info 的事件回调
 * </pre>
 */
public final class GarenaSDK {
    private static final String TAG = "TPF.Garena";
    /**
     * volatile makes the double-checked locking in getInstance() see a fully built object, not one
     * that is only partly constructed.
     */
    private volatile static GarenaSDK instance = null;
    /**
     * Set from outside through setBind(); it stays until replaced, and the success dialog in
     * onBindAccount() finishes it.
     */
    private Activity mBindActivity;
    /**
     * Set from outside through setLogin(); closeLogin() finishes it whenever any login result is
     * reported.
     */
    private Activity mLoginActivity;

    private GarenaSDK() {
    }

    /**
     * Lazy singleton. The first check without a lock avoids locking once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static GarenaSDK getInstance() {
        if (instance == null) {
            synchronized (GarenaSDK.class) {
                if (instance == null) {
                    instance = new GarenaSDK();
                }
            }
        }
        return instance;
    }

    public void setLogin(Activity activity) {
        mLoginActivity = activity;
    }

    public void setBind(Activity activity) {
        mBindActivity = activity;
    }

    /**
     * Called from GarenaUser's constructor, so push setup runs each time that facade is created.
     */
    void init() {
        PushHelper.getInstance().init();
    }

    void login() {
        AccountHelper.getInstance().login();
    }

    private void closeLogin() {
        if (mLoginActivity != null) {
            mLoginActivity.finish();
        }
    }

    public void launchLoginPage() {
        LoginActivity.start(TPFSdk.getInstance().getContext());
    }

    /**
     * ErrorCode 4 is the only success case. On success it stores the login platform type under
     * "tpf_garena_last_login", adds report data, shows the welcome toast and reports code 4. Only
     * after that does it query the purchase inventory. Any other code goes to the failure branch.
     */
    void loginCallback(TPFSdkInfo extra) {
        if (4 == extra.getInt("ErrorCode")) {
            CustomProgressDialog.closeDialog();
            SPUtils.getInstance().putInt("tpf_garena_last_login", AccountManager.getLoginPlatformType(), false);
            ReportHelper.addExtraData();
            // 提示登录信息
            showLoginTips();
            loginResult(4, "success", extra);

            // query inv initialize
            IapHelper.getInstance().queryPurchaseInventory();
        } else {
            // The dialog that channelAuth() showed is closed on both branches.
            CustomProgressDialog.closeDialog();
            // On failure it logs out through AccountHelper first, then onLoginFail() clears
            // TPFLogin's stored info and reports code 5.
            AccountHelper.getInstance().logout(true);
            onLoginFail(extra);
        }
    }

    /**
     * This only shows the logout dialog and reports no result here.
     */
    public void logout() {
        DialogUtils.showLogout(TPFSdk.getInstance().getContext());
    }

    /**
     * Maps the flag to logout code 8 with "success" or code 9 with "fail".
     */
    public void onLogout(boolean isLogout) {
        if (isLogout) {
            TPFSdk.getInstance().onLogoutResult(8, "success", null);
        } else {
            TPFSdk.getInstance().onLogoutResult(9, "fail", null);
        }
    }

    /**
     * If the user is not logged in, it starts a login instead of opening the user center.
     */
    public void openUserCenter() {
        if (TPFLogin.getInstance().isLogin()) {
            UserCenterActivity.start(TPFSdk.getInstance().getContext());
        } else {
            login();
        }
    }

    public void exit() {
        DialogUtils.showExit();
    }

    /**
     * The localized "player" string is used as a format pattern, with the shown user id as its
     * only argument.
     */
    public void showLoginTips() {
        String msg = String.format(LocaleUtils.localized("player"), Utils.getShownUserId());
        ThemeUtils.makeWelcomeToast(msg);
    }

    /**
     * Stored login info is cleared before code 5 is reported, so it is already gone when the game
     * receives the failure.
     */
    public void onLoginFail(TPFSdkInfo extra) {
        TPFLogin.getInstance().clearLoginInfo();
        loginResult(5, "fail", extra);
    }

    /**
     * Every login outcome passes through here. closeLogin() runs first so the login page is
     * finished before TPFSdk.onLoginResult() notifies the game.
     */
    public void loginResult(int code, String msg, TPFSdkInfo extra) {
        // 收起登录页面
        closeLogin();
        TPFSdk.getInstance().onLoginResult(code, msg, extra);
    }

    /**
     * Packs the credentials as JSON under "SdkLoginDetail" and passes them to
     * TPFLogin.channelAuth(). For example, token "t" and openId "o" give
     * {"token":"t","openId":"o"}.
     */
    public void channelAuth(String token, String openId) {
        // loginCallback closes it when the login request answers
        CustomProgressDialog.showDialog(TPFSdk.getInstance().getContext());
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("openId", openId);
            TPFSdkInfo extra = new TPFSdkInfo();
            extra.put("SdkLoginDetail", json.toString());
            TPFLogin.getInstance().channelAuth(extra, -1);
        } catch (JSONException e) {
            // no code to log
        }
    }

    /**
     * Opens this package's listing in the Play Store app through a market URI. If no activity can
     * handle the intent, it only logs a warning and the game gets no callback.
     */
    void inAppReview() {
        Activity activity = TPFSdk.getInstance().getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.setPackage("com.android.vending");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            TPFLog.w(TAG, "无法跳转商店评论");
        }
    }

    /**
     * Parses a JSON array of ids; for example, ["a","b"] becomes the list [a, b]. If parsing
     * fails, the ids read before the error are kept and the query still runs, possibly with an
     * empty list.
     */
    void querySkuDetails(String jsonSkuIds) {
        List<String> skuIds = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonSkuIds);
            for (int i = 0; i < array.length(); i++) {
                skuIds.add(array.getString(i));
            }
        } catch (JSONException e) {
            // no code to log
        }

        // A non-null extra is reported as code 0 with the extra under "Extra". A null extra is
        // reported as -1 with the helper's message. Both use the product-details event key.
        IapHelper.getInstance().getSkuDetails(skuIds, (extra, code, msg) -> {
            if (extra != null) {
                TPFSdkInfo info = new TPFSdkInfo();
                info.put("Extra", extra);
                TPFSdk.getInstance().onCommonResult(0, "success", "CommonEventKey_Query_Product_Details", info);
            } else {
                TPFSdk.getInstance().onCommonResult(-1, msg, "CommonEventKey_Query_Product_Details", null);
            }
        });
    }

    /**
     * Copies each key of the JSON string in "Extra" into the same extra as a string value, so a
     * "ProductId" nested there can pass the check below. For example, Extra
     * {"ProductId":"p1","n":2} adds ProductId "p1" and n "2".
     */
    public void pay(TPFSdkInfo extra) {
        // 从 Extra 中恢复参数
        if (extra.contains("Extra")) {
            final String jsonExtra = extra.getString("Extra");
            if (!TextUtils.isEmpty(jsonExtra)) {
                try {
                    JSONObject obj = new JSONObject(jsonExtra);
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String k = String.valueOf(keys.next());
                        String v = String.valueOf(obj.get(k));
                        extra.put(k, v);
                    }
                } catch (JSONException e) {
                    // no code to log
                }
            }
        }
        TPFLog.d(TAG, "支付参数解析：" + extra.toJson());

        String itemId = extra.getString("ProductId");
        // A missing or empty product id reports -4 "param error" and no purchase starts.
        if (TextUtils.isEmpty(itemId)) {
            TPFSdk.getInstance().onPaymentResult(-4, "param error", null);
        } else {
            IapHelper.getInstance().purchase(itemId);
        }
    }

    public void bindAccount(Activity activity) {
        AccountBindActivity.start(activity);
    }

    /**
     * On success, the primary login platform is added to the bound list before packing, so the
     * game sees it next to the bound accounts. On failure, it reports -1 with the helper's
     * message.
     */
    void getPlatformBindingInfo() {
        AccountHelper.getInstance().getPlatformBindingInfo(new AccountHelper.OnGetBindingInfoListener() {
            @Override
            public void onGetBindingInfoSuccess(List<BoundedAccount> listBound, List<Integer> listRequired) {
                LoginToken lastLoginToken = AccountManager.getLastLoginRecord();
                addPrimaryPlatform(listBound, lastLoginToken);

                TPFSdkInfo extra = generateBindingInfo(listBound);
                TPFSdk.getInstance().onCommonResult(0, "success", "CommonEventKey_Platform_Bind_Info", extra);
            }

            @Override
            public void onGetBindingInfoFail(String msg) {
                TPFSdk.getInstance().onCommonResult(-1, msg, "CommonEventKey_Platform_Bind_Info", null);
            }
        });
    }

    /**
     * 主平台账号添加到绑定平台列表中
     */
    private void addPrimaryPlatform(List<BoundedAccount> listBound, LoginToken lastLoginToken) {
        // Changes the caller's list in place. A null login record leaves the list as it was.
        if (lastLoginToken != null) {
            BoundedAccount primaryAccount = new BoundedAccount();
            int primaryPlatform = lastLoginToken.getPrimaryPlatform();
            // 游客账号不加入
            if (primaryPlatform == 4) {
                return;
            }
            primaryAccount.setPlatformType(primaryPlatform);
            listBound.add(primaryAccount);
        }
    }

    /**
     * 将账号绑定信息进行打包后提交给用户端
     */
    private TPFSdkInfo generateBindingInfo(List<BoundedAccount> listBound) {
        // For example, types [3, 8, 5] give {"BindingPlatform":["facebook","google","default"]}.
        // The JSONObject itself, not its string form, is stored under "Extra".
        JSONObject json = new JSONObject();
        JSONArray bindingPlatformArray = new JSONArray();
        for (BoundedAccount ba : listBound) {
            bindingPlatformArray.put(getBoundPlatformStr(ba.getPlatformType()));
        }
        try {
            json.put("BindingPlatform", bindingPlatformArray);
        } catch (JSONException e) {
            // no code to log
        }
        TPFSdkInfo extra = new TPFSdkInfo();
        extra.put("Extra", json);
        return extra;
    }

    private String getBoundPlatformStr(int platform) {
        String item;
        // Only 3, 8 and 10 have names. Every other type maps to "default".
        if (platform == 3) {
            item = "facebook";
        } else if (platform == 8) {
            item = "google";
        } else if (platform == 10) {
            item = "apple";
        } else {
            item = "default";
        }
        return item;
    }

    /**
     * The result always goes to AccountHelper first. On success, the bind page is finished and the
     * game is notified only when the dialog's positive button is pressed; the negative button does
     * nothing, so the game is not told. On failure, it shows one of two messages, chosen by the
     * error code.
     */
    public void onBindAccount(boolean isGuest, boolean isSuccess, int platform, int result) {
        AccountHelper.getInstance().onBindResult(isGuest, isSuccess);
        if (isSuccess) {
            ReportHelper.bindPlatform(platform);
            DialogUtils.showBindSuccessTips(new TipsDialog.OnTipsBtnClickListener() {
                @Override
                public void onPositiveBtnClick() {
                    if (mBindActivity != null) {
                        mBindActivity.finish();
                    }
                    notifyGameBindSuccess(platform);
                }

                @Override
                public void onNegativeBtnClick() {

                }
            });
        } else {
            String msg;
            // 15191: 账号已被绑定
            if (result == Constant.ErrCode.BINDING_ACCOUNT_EXISTS) {
                msg = LocaleUtils.localized("bind_fail_with_exists");
            } else {
                msg = LocaleUtils.localized("bind_fail");
            }
            DialogUtils.showBindFailTips(null, msg);
        }
    }

    /**
     * Reports only the newly bound platform, as a one-element list, under the bind-account event
     * key instead of the bind-info key.
     */
    private void notifyGameBindSuccess(int platform) {
        BoundedAccount primaryAccount = new BoundedAccount();
        primaryAccount.setPlatformType(platform);
        TPFSdkInfo extra = generateBindingInfo(Collections.singletonList(primaryAccount));
        TPFSdk.getInstance().onCommonResult(0, "success", "CommonEventKey_Bind_Account", extra);
    }

    /**
     * A logout result is reported in both cases: success logs out and reports code 8, and failure
     * shows the error text as a toast and reports code 9.
     */
    public void onLogoutAllDevices(boolean isSuccess, String errMsg) {
        if (isSuccess) {
            AccountHelper.getInstance().logout(true);
        } else {
            Utils.showToast(errMsg);
        }
        onLogout(isSuccess);
    }

    /**
     * Guests confirm in a dialog and are then deleted and logged out. Other accounts go through
     * TPFLoginWrap and are logged out only when the callback reports OK and "logout" is true. In
     * both paths the given activity is finished unless it is the SDK's main context, and code 8 is
     * then reported. If the user declines, nothing is reported.
     */
    public void closeAccount(Activity activity) {
        // 4: 游客账号
        if (AccountManager.getLoginPlatformType() == 4) {
            DialogUtils.showVisitorDeleteTips(activity, (isOK, extra) -> {
                if (isOK) {
                    AccountHelper.getInstance().deleteGuest();
                    AccountHelper.getInstance().logout(true);
                    if (TPFSdk.getInstance().getContext() != activity) {
                        activity.finish();
                    }
                    onLogout(true);
                }
            });
        } else {
            TPFLoginWrap.getInstance().closeAccount(false, (isOK, extra) -> {
                boolean isLogout = extra.getBoolean("logout");
                if (isOK && isLogout) {
                    AccountHelper.getInstance().logout(true);
                    if (TPFSdk.getInstance().getContext() != activity) {
                        activity.finish();
                    }
                    onLogout(true);
                }
            });
        }
    }

    /**
     * 获取账号类型
     */
    String getAccountType() {
        // Uses the same numbers as getBoundPlatformStr(), except that 4 maps to "visitor" here
        // instead of "default".
        int pt = AccountManager.getLoginPlatformType();
        String type;
        switch (pt) {
            case 3:
                type = "facebook";
                break;
            case 8:
                type = "google";
                break;
            case 10:
                type = "apple";
                break;
            case 4:
                type = "visitor";
                break;
            default:
                type = "default";
                break;
        }
        return type;
    }

    /**
     * @param url 游戏客服URL
     */
    public void openCustomService(Activity activity, String url) {
        // Adds region, token and language as query parameters. For example, url "u", zone "1",
        // token "t" and English give "u?region=1&token=t&lang=en". With no login record the token
        // is empty. If no activity can handle the intent, nothing happens.
        String zoneId = TPFLogin.getInstance().getGameInfo().zoneId;
        LoginToken loginToken = AccountManager.getLastLoginRecord();
        final String token = loginToken != null ? loginToken.getAccessToken() : "";
        url = url + "?region=" + zoneId + "&token=" + token + "&lang=" + getSysLanguage();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK opens the browser in its own task instead of on top of the game's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    private String getSysLanguage() {
        Resources mResources = Resources.getSystem();
        Configuration mConfiguration = mResources.getConfiguration();
        Locale locale;
        // On API 24 and later it takes the first entry of the locale list; older versions read the
        // single locale field. Only the language code, such as "en", is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = mConfiguration.getLocales().get(0);
        } else {
            locale = mConfiguration.locale;
        }
        return locale.getLanguage();
    }

    /**
     * Opens the Play Store app with an https listing URL. If that app cannot handle it, the update
     * failure goes to TPFUpdate with the original extra.
     */
    void jumpToUpdate(TPFSdkInfo extra) {
        Activity activity = TPFSdk.getInstance().getContext();
        final String uriStr = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.android.vending");
        intent.setData(Uri.parse(uriStr));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            TPFUpdate.getInstance().onChannelUpdateFail(extra);
        }
    }


    public Activity getLoginActivity() {
        return mLoginActivity;
    }

    public Activity getBindActivity() {
        return mBindActivity;
    }
}
