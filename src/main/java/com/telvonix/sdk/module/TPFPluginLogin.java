/*
 * Routes login, logout, account binding, review and update requests to up to three login facades:
 * one-key, TapTap and HYKB. The facade loader creates all three in init(), so init() must run
 * before the other calls; until then every facade field is null and the null-guarded methods do
 * nothing. Integer type codes choose the facade for login and loginCallback, while the string
 * constants answer isSupportMethod. logout, update and openReviewPage go to both the TapTap and
 * HYKB facades, skipping any that are absent.
 */
package com.telvonix.sdk.module;

import android.app.Activity;

import com.telvonix.sdk.FacadeLoader;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginLogin;
import com.telvonix.sdk.util.TPFLog;

public final class TPFPluginLogin extends TPFAbsModule<IPluginLogin> {
    public static final String ONEKEY = "ONE_KEY_LOGIN";
    public static final String TAPTAP = "TAPTAP";
    public static final String HYKB = "HYKB";


    // 单例===========================================================================================

    private static volatile TPFPluginLogin instance = null;

    /**
     * These stay null until init() runs, and stay null afterwards for any type the loader yields
     * null for.
     */
    private IPluginLogin oneKeyLogin;
    private IPluginLogin taptapLogin;
    private IPluginLogin hykbLogin;

    private TPFPluginLogin() {

    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock keeps two threads from each creating one.
     */
    public static TPFPluginLogin getInstance() {
        if (instance == null) {
            synchronized (TPFPluginLogin.class) {
                if (instance == null) {
                    instance = new TPFPluginLogin();
                }
            }
        }

        return instance;
    }

    @Override
    public void init() {
        oneKeyLogin = (IPluginLogin) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLUGIN_LOGIN);
        taptapLogin = (IPluginLogin) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLUGIN_LOGIN_BY_TAPTAP);
        hykbLogin = (IPluginLogin) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLUGIN_LOGIN_BY_HYKB);
    }

    @Override
    protected int getType() {
        return 0;
    }

    @Deprecated
    public void login(String loginType) {
        // The argument is ignored; this always starts one-key login.
        oneKeyLogin();
    }

    public void login(int type) {
        TPFLog.d("TPFModule", "login: " + type);
        // Type 0 picks one-key login. Any value without a case is only logged, and no login
        // starts.
        switch (type) {
            case 0:
                oneKeyLogin();
                break;
            case TPFDefine.LOGIN_TYPE_TAPTAP:
                taptapLogin();
                break;
            case TPFDefine.LOGIN_TYPE_HYKB:
                kbLogin();
                break;
            default:
                TPFLog.e("TPFModule", "not support login method");
        }
    }

    public void loginCallback(TPFSdkInfo info, int type) {
        // The switch uses the LOGIN_PLATFORM_* constants, not the LOGIN_TYPE_* ones used by
        // login(int). An unmatched type is silently ignored. The chosen facade is called without a
        // null check, so it relies on init() having produced it.
        switch (type) {
            case 0:
                oneKeyLogin.onLoginCallback(info);
                break;
            case TPFDefine.LOGIN_PLATFORM_TAPTAP:
                taptapLogin.onLoginCallback(info);
                break;
            case TPFDefine.LOGIN_PLATFORM_HYKB:
                hykbLogin.onLoginCallback(info);
                break;
        }
    }

    /**
     * The one-key facade is not logged out here.
     */
    public void logout() {
        if (taptapLogin != null) {
            taptapLogin.logout();
        }
        if (hykbLogin != null) {
            hykbLogin.logout();
        }
    }

    public void bindAccount(Activity activity, TPFSdkInfo info) {
        if (oneKeyLogin != null) {
            oneKeyLogin.bindAccount(activity, info);
        }
    }

    public void openReviewPage() {
        if (taptapLogin != null) {
            taptapLogin.openReviewPage();
        }
        if (hykbLogin != null) {
            hykbLogin.openReviewPage();
        }
    }

    @Override
    public boolean isSupportMethod(String name) {
        // Exact, case-sensitive match against the three constants; any other name returns false. A
        // null name throws NullPointerException from the string switch.
        switch (name) {
            case TAPTAP:
                return taptapLogin != null;
            case ONEKEY:
                return oneKeyLogin != null;
            case HYKB:
                return hykbLogin != null;
            default:
                return false;
        }
    }

    private void oneKeyLogin() {
        if (oneKeyLogin != null) {
            oneKeyLogin.login();
        }
    }

    private void taptapLogin() {
        if (taptapLogin != null) {
            taptapLogin.login();
        }
    }

    private void kbLogin() {
        if (hykbLogin != null) {
            hykbLogin.login();
        }
    }

    public void update() {
        if (taptapLogin != null) {
            taptapLogin.update();
        }
        if (hykbLogin != null) {
            hykbLogin.update();
        }
    }

    /**
     * Type 0 (one-key in login(int)) and every other code falls to the warning branch and returns
     * false.
     */
    public boolean isLogin(int type) {
        boolean islogin = false;

        if (type == TPFDefine.LOGIN_TYPE_TAPTAP) {
            if (taptapLogin != null) {
                islogin = taptapLogin.isLogin();
            }
            return islogin;
        } else if (type == TPFDefine.LOGIN_TYPE_HYKB) {
            if (hykbLogin != null) {
                islogin = hykbLogin.isLogin();
            }
            return islogin;
        } else {
            TPFLog.w("TPFModule", "not support loginType");
            return false;
        }
    }
}
