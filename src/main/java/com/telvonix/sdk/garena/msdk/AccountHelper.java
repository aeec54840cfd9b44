/*
 * Wraps the MSDK AccountManager for login, logout, account binding and guest recovery, and turns
 * its callbacks into calls on GarenaSDK, TPFSdk, ReportHelper and the dialog helpers. One shared
 * AccountListener receives login session changes, logout results, the silent-login result and
 * binding-info results, and reaches back to the singleton through getInstance(). A successful
 * login on any path ends in onSnsLoginSuccess, which passes the last stored token's access token
 * and openId to GarenaSDK.channelAuth. Binding first obtains a binding token from AccountManager,
 * then sends it with the current login's access token through NetUtil, and onBindResult is the
 * step that reports the outcome back to AccountManager.
 */
package com.telvonix.sdk.garena.msdk;

import com.ixtefen.sdk.android.Callback;
import com.ixtefen.sdk.android.Result;
import com.ixtefen.sdk.android.bind.listener.OnBindPlatformInfoListener;
import com.ixtefen.sdk.android.bind.model.BoundedAccount;
import com.ixtefen.sdk.android.login.AccountManager;
import com.ixtefen.sdk.android.login.api.LoginError;
import com.ixtefen.sdk.android.login.facebook.model.FacebookLoginParams;
import com.ixtefen.sdk.android.login.facebook.model.FacebookPermission;
import com.ixtefen.sdk.android.login.listener.OnLoginListener;
import com.ixtefen.sdk.android.login.listener.OnLogoutListener;
import com.ixtefen.sdk.android.login.model.LoginSessionStatus;
import com.ixtefen.sdk.android.login.model.LoginToken;
import com.ixtefen.sdk.android.model.CommonError;
import com.ixtefen.sdk.android.model.MSDKError;
import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.garena.GarenaSDK;
import com.telvonix.sdk.garena.net.NetUtil;
import com.telvonix.sdk.garena.utils.DialogUtils;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFLog;

import java.util.Collections;
import java.util.List;

/**
 * auth
 * bind
 */
public class AccountHelper {
    private static final String TAG = "TPF.Account";
    /**
     * Single listener instance passed to every AccountManager login, logout and binding-info call,
     * so its loginPlatform field is the state those calls share.
     */
    private final AccountListener mListener = new AccountListener();
    private final AccountManager accountManager;

    /**
     * Set by getPlatformBindingInfo just before the query starts and read by AccountListener's
     * onSuccess/onFailure; a later query replaces it, so results go to the most recently
     * registered listener. Volatile so a write here is visible to whichever thread runs the
     * callback.
     */
    private volatile OnGetBindingInfoListener mOnGetBindingInfoListener;

    private static class AccountListener
            implements OnLoginListener, OnLogoutListener, Callback<String>, OnBindPlatformInfoListener {
        private static final String TAG = "TPF.AccountListener";
        /**
         * current login platform
         */
        private int loginPlatform;

        public void setLoginPlatform(int loginPlatform) {
            this.loginPlatform = loginPlatform;
        }

        /**
         * Errors take precedence over status: any non-null error is tracked with the platform last
         * set by a login method and routed to onSnsLoginFail, and the status is then ignored. With
         * no error, only TOKEN_AVAILABLE acts, and only while AccountManager reports a logged-in
         * session; it then reports AccountManager's own platform type rather than loginPlatform,
         * so that report does not depend on which login method was last called.
         */
        @Override
        public void onSessionStatusChanged(LoginSessionStatus status, MSDKError e) {
            TPFLog.d(TAG, "onSessionStatusChanged: " + status + ",error:" + (e == null ? "" : e.getMessage()));
            if (e != null) {
                ReportHelper.loginTrack(true, loginPlatform, e.getCode(), e.getMessage());
                getInstance().onSnsLoginFail(e);
                return;
            }
            switch (status) {
                case OPENING:
                    TPFLog.d(TAG, "opening new session");
                    break;
                case TOKEN_AVAILABLE:
                    // token refreshed
                    if (AccountManager.isLoggedIn()) {
                        final int loginPlatformType = AccountManager.getLoginPlatformType();
                        ReportHelper.bindPlatform(loginPlatformType);
                        ReportHelper.loginTrack(true, loginPlatformType, 0, "success");
                        getInstance().onSnsLoginSuccess();
                    }
                    break;
                case CLOSED_WITH_ERROR:
                case INSPECTION_WITH_ERROR:
                    TPFLog.e(TAG, "Session status: " + status);
                    break;
            }
        }

        /**
         * Only the non-purge logout hands this listener to AccountManager, which is how logout
         * results reach GarenaSDK.onLogout.
         */
        @Override
        public void onLogout(boolean success) {
            GarenaSDK.getInstance().onLogout(success);
        }

        /**
         * callback from {@link AccountHelper#login()}
         */
        @Override
        public void onResult(Result<String> result) {
            // Success goes through the same onSnsLoginSuccess path as an interactive login; any
            // failure of the silent restore falls back to showing the login page instead of
            // reporting an error.
            if (result.isSuccess()) {
                // game login processing
                getInstance().onSnsLoginSuccess();
            } else {
                // silence login failed, need to login
                GarenaSDK.getInstance().launchLoginPage();
            }
        }

        /**
         * on get binding info
         */
        @Override
        public void onSuccess(List<BoundedAccount> boundedList, List<Integer> platformList) {
            // Relies on getPlatformBindingInfo having stored a listener first; both lists are
            // passed on unchanged.
            getInstance().mOnGetBindingInfoListener.onGetBindingInfoSuccess(boundedList, platformList);
        }

        /**
         * get binding info failed
         */
        @Override
        public void onFailure(MSDKError error) {
            TPFLog.e(TAG, "onFailure: " + error.getLocalizedMessage());
            // Only the localized message reaches the listener; the error code is dropped here.
            getInstance().mOnGetBindingInfoListener.onGetBindingInfoFail(error.getLocalizedMessage());
        }
    }

    /**
     * Holder idiom: the instance, and with it the AccountManager built from TPFSdk's context, is
     * created on the first getInstance() call, so TPFSdk's context is read at that point.
     */
    private static class SingletonHolder {
        private static final AccountHelper INSTANCE = new AccountHelper();
    }

    public static AccountHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AccountHelper() {
        accountManager = new AccountManager(TPFSdk.getInstance().getContext());
    }

    /**
     * try to auto login
     */
    public void login() {
        // Reuses a stored session if there is one; the outcome arrives at
        // AccountListener.onResult.
        accountManager.restoreLogin(mListener);
    }

    /**
     * logout
     *
     * @param purge true to log out directly
     */
    public void logout(boolean purge) {
        if (purge) {
            accountManager.logoutDirectly();
        } else {
            accountManager.logout(mListener);
        }
    }

    /**
     * login by Fb
     */
    public void loginByFacebook() {
        // The platform value is stored before the request so that a session error reported later
        // is tracked under it; this login asks only for the profile permission.
        mListener.setLoginPlatform(3);
        final FacebookLoginParams params = new FacebookLoginParams(Collections.singletonList(FacebookPermission.PROFILE));
        accountManager.login(params, mListener);
    }

    /**
     * login by Google
     */
    public void loginByGoogle() {
        // Same pattern as loginByFacebook: record the platform value, then pass the same value to
        // AccountManager.login.
        mListener.setLoginPlatform(8);
        accountManager.login(8, mListener);
    }

    /**
     * login by apple
     */
    public void loginByApple() {
        mListener.setLoginPlatform(10);
        accountManager.login(10, mListener);
    }

    /**
     * login by guest
     */
    public void loginByVisitor() {
        mListener.setLoginPlatform(4);
        accountManager.login(4, mListener);
    }

    /**
     * login success callback
     */
    private void onSnsLoginSuccess() {
        // The token stored by AccountManager is read rather than one passed in, so every success
        // path hands the latest record to channelAuth; with no record the call does nothing.
        LoginToken token = AccountManager.getLastLoginRecord();
        if (token == null) {
            return;
        }
        final String accessToken = token.getAccessToken();
        final String openId = token.getOpenId();
        GarenaSDK.getInstance().channelAuth(accessToken, openId);
    }

    /**
     * login fail callback
     */
    private void onSnsLoginFail(MSDKError e) {
        // Only an INVALID_TOKEN error while the game side still counts as logged in becomes a
        // logout result for TPFSdk; every other failure, including INVALID_TOKEN with no game
        // login, shows the retry dialog on the login activity.
        if (e == LoginError.INVALID_TOKEN && TPFLogin.getInstance().isLogin()) {
            TPFSdk.getInstance().onLogoutResult(8, e.getMessage(), null);
        } else {
            DialogUtils.showLoginFailDialog(GarenaSDK.getInstance().getLoginActivity(), LocaleUtils.localized("login_fail_and_try_again"));
        }
    }

    /**
     * find back guest account
     */
    public void findBackGuest() {
        // On success the guest login restarts with the same platform value 4 that loginByVisitor
        // uses, but without setting loginPlatform, so an error then is tracked under whatever
        // platform was set last.
        accountManager.findBackGuest(result -> {
            TPFLog.d(TAG, "findBackGuest: " + result.isSuccess());
            if (result.isSuccess()) {
                accountManager.login(4, mListener);
            } else {
                DialogUtils.showGuestFindFailTips(TPFSdk.getInstance().getContext());
            }
        });
    }

    /**
     * bind guest
     */
    public void bindGuest(int platform) {
        // Two steps: get a binding token for the target platform, then send its openId, access
        // token and platform together with the current login's access token. If there is no
        // current login record the bind is dropped without a message; a token failure shows the
        // bind-fail tips.
        accountManager.getGuestBindingTokenV2(platform, result -> {
            if (result.isSuccess()) {
                // get binding token success
                final LoginToken token = result.unwrap();
                // bind
                final LoginToken loginToken = AccountManager.getLastLoginRecord();
                if (loginToken != null) {
                    NetUtil.bindGuest(token.getOpenId(), token.getAccessToken(),
                            token.getLoginPlatform(), loginToken.getAccessToken());
                }
            } else {
                showBindFailTips(result);
            }
        });
    }

    public void bindPlatform(int platform) {
        // Unlike bindGuest, the current login record is checked before asking for a binding token,
        // so with no login nothing is requested at all.
        final LoginToken loginToken = AccountManager.getLastLoginRecord();
        if (loginToken == null) {
            return;
        }
        accountManager.getPlatformBindingToken(platform, result -> {
            if (result.isSuccess()) {
                LoginToken token = result.unwrap();
                NetUtil.bindAccount(loginToken.getAccessToken(), token.getAccessToken(), token.getLoginPlatform());
            } else {
                showBindFailTips(result);
            }
        });
    }

    /**
     * show bind failure tips
     */
    private static void showBindFailTips(Result<LoginToken> result) {
        // A user cancel gets a titled bind_fail message; any other error code gets an untitled
        // can_not_bind message.
        MSDKError error = result.getErrorInfo();
        TPFLog.e(TAG, error.toString());
        if (error.getCode() == CommonError.USER_CANCELLED.getCode()) {
            // cancel
            DialogUtils.showBindFailTips(LocaleUtils.localized("error"), LocaleUtils.localized("bind_fail"));
        } else {
            // fail
            DialogUtils.showBindFailTips(null, LocaleUtils.localized("can_not_bind"));
        }
    }

    /**
     * get the platform binding info
     */
    public void getPlatformBindingInfo(OnGetBindingInfoListener listener) {
        // The listener is stored before the query starts, since AccountListener's callbacks read
        // it from the singleton.
        this.mOnGetBindingInfoListener = listener;
        accountManager.getPlatformBindingInfo(mListener);
    }

    /**
     * callback for the platform binding info query
     */
    public interface OnGetBindingInfoListener {

        void onGetBindingInfoSuccess(List<BoundedAccount> boundedList, List<Integer> platformList);

        void onGetBindingInfoFail(String errorStr);
    }

    /**
     * call after bind success or bind failed
     */
    public void onBindResult(boolean isGuest, boolean isSuccess) {
        // Guest binds report success or failure to AccountManager separately; a platform bind
        // always ends with onBindPlatformCompleted whatever isSuccess is. The inline listener for
        // a guest success only logs errors and starts no channel auth.
        if (isGuest) {
            if (isSuccess) {
                accountManager.onBindGuestSuccess(new OnLoginListener() {
                    @Override
                    public void onSessionStatusChanged(LoginSessionStatus status, MSDKError error) {
                        if (error != null) {
                            TPFLog.e(TAG, "onBindGuestError: " + error.getMessage());
                        }
                    }
                });
            } else {
                accountManager.onBindGuestFailure();
            }
        } else {
            accountManager.onBindPlatformCompleted();
        }
    }

    /**
     * delete current guest account
     */
    public void deleteGuest() {
        // Delegates to AccountManager with no callback, so the caller gets no result from here.
        accountManager.deleteGuest();
    }
}
