/*
 * Forwards account operations such as login, logout, binding, passwords, phone codes, exit and the
 * account center to the user facade held in mFacade. Most calls are first gated by isSupportMethod
 * with one of the METHOD_NAME_* keys. UI-facing calls are posted through TPFSdk.runOnMainThread,
 * so they return before the facade runs. Others, such as verifyCode, findBackGuest, loginCallback
 * and logoutDirectly, run on the caller's thread. When a capability is missing most methods do
 * nothing or return false or null, but logout, closeAccount and exit fall back to their own
 * behavior: a direct logout result, TPFLoginWrap's account closing, or a local confirmation
 * dialog.
 */
package com.telvonix.sdk.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IUser;
import com.telvonix.sdk.net.login.TPFLogin;

public class TPFUser extends TPFAbsModule<IUser> {

    public static final String METHOD_NAME_REVIEW_APP = "reviewApp";
    public static final String METHOD_NAME_QUERYANTIADDICTION = "queryAntiAddiction";
    public static final String METHOD_NAME_JUMP_TO_UPDATE = "jumpToUpdate";
    public static final String METHOD_NAME_SHOWACCOUNTCENTER = "showAccountCenter";
    public static final String METHOD_NAME_FIND_BACK_GUEST = "findBackGuest";
    public static final String METHOD_NAME_SWITCHLOGIN = "switchLogin";
    public static final String METHOD_NAME_LOGOUT_DIRECTLY = "logoutDirectly";
    public static final String METHOD_NAME_GETUSERINFO = "getUserInfo";
    public static final String METHOD_NAME_FETCH_VERIFY_CODE = "fetchVerifyCode";
    public static final String METHOD_NAME_CHANGE_PWD = "changePwd";
    public static final String METHOD_NAME_QUERY_ACCOUNT_BIND = "queryAccountBind";
    public static final String METHOD_NAME_QUERYGIFTCODE = "queryGiftCode";
    public static final String METHOD_NAME_OPEN_CUSTOM_SERVICE = "openCustomService";
    public static final String METHOD_NAME_CLOSE_ACCOUNT = "closeAccount";
    public static final String METHOD_NAME_IS_FROM_GAMECENTER = "isFromGameCenter";
    public static final String METHOD_NAME_CHECK_VERIFY_CODE = "checkVerifyCode";
    public static final String METHOD_NAME_QUERY_PHONE = "queryPhoneNum";
    public static final String METHOD_NAME_FORGET_PWD = "forgetPwd";
    public static final String METHOD_NAME_POSTGIFTCODE = "postGiftCode";
    public static final String METHOD_NAME_START_AUTH = "startAuth";
    public static final String METHOD_NAME_LOGOUT_WITH_DELETE = "logoutWithDelete";
    public static final String METHOD_NAME_OPEN_GAMECENTER = "openGameCenter";
    public static final String METHOD_NAME_BIND_PHONE = "queryAccountBind";
    public static final String METHOD_NAME_ACCOUNT_TYPE = "accountType";
    public static final String METHOD_NAME_LOGIN = "login";
    public static final String METHOD_NAME_SUBMITEXTRADATA = "submitExtraData";
    public static final String METHOD_NAME_VERIFY_CODE = "verifyCode";
    public static final String METHOD_NAME_AUTO_POP_AUTH = "autoPopAuth";
    public static final String METHOD_NAME_OPEN_USER_CENTER = "openUserCenter";
    public static final String METHOD_NAME_LOGOUT = "logout";
    public static final String METHOD_NAME_BIND_ACCOUNT = "bindAccount";
    public static final String METHOD_NAME_PLATFORM_BIND = "bindPlatformAccount";
    public static final String METHOD_NAME_OPEN_COMMUNITY = "openCommunity";
    public static final String METHOD_NAME_REALNAME_VERIFY = "realNameVerify";
    public static final String METHOD_NAME_EXIT = "exit";
    public static final String METHOD_NAME_GET_FUSION_CHANNEL_ID = "getFusionChannelId";
    public static final String METHOD_NAME_PLATFORM_INFO = "platformInfo";
    public static final String METHOD_NAME_GET_OAID = "getOAID";
    public static final String METHOD_NAME_REGISTER = "register";
    public static final String METHOD_NAME_SHARE = "share";

    // 单例===========================================================================================

    private static volatile TPFUser instance = null;

    private TPFUser() {

    }

    /**
     * Double-checked locking on the volatile field; only the first caller that gets past the lock
     * constructs the singleton.
     */
    public static TPFUser getInstance() {
        if (instance == null) {
            synchronized (TPFUser.class) {
                if (instance == null) {
                    instance = new TPFUser();
                }
            }
        }

        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_USER;
    }

    /**
     * Posted to the main thread and returns at once; the caller gets nothing back from the facade
     * here.
     */
    public void getUserInfo() {
        if (!isSupportMethod(METHOD_NAME_GETUSERINFO)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.getUserInfo();
            }
        });
    }

    /**
     * Runs on the caller's thread, not posted to the main thread.
     */
    public void verifyCode(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_VERIFY_CODE)) {
            mFacade.verifyCode(info);
        }
    }

    /**
     * The && short-circuits, so an unsupported call never reaches the facade. A false result means
     * either that the call is unsupported or that the facade itself returned false.
     */
    public boolean fetchPhoneCode(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_FETCH_VERIFY_CODE) && mFacade.fetchPhoneCode(info);

    }

    public boolean checkPhoneCode(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_CHECK_VERIFY_CODE) && mFacade.checkPhoneCode(info);
    }

    public void getPlatformBindingInfo() {
        if (isSupportMethod(METHOD_NAME_PLATFORM_INFO)) {
            mFacade.getPlatformBindingInfo();
        }
    }

    public void bindPlatformAccount() {
        if (isSupportMethod(METHOD_NAME_PLATFORM_BIND)) {
            mFacade.bindPlatformAccount();
        }
    }

    public boolean queryPhoneNum(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_QUERY_PHONE) && mFacade.queryPhoneNum(info);

    }

    public void changePwd(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_CHANGE_PWD)) {
            mFacade.changePwd(info);
        }
    }

    public void forgetPwd(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_FORGET_PWD)) {
            mFacade.forgetPwd(info);
        }
    }

    public boolean bindPhone(TPFSdkInfo info) {
        return isSupportMethod(METHOD_NAME_BIND_PHONE) && mFacade.bindPhone(info);

    }

    public void bindAccount(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_BIND_ACCOUNT)) {
            mFacade.bindAccount(info);
        }
    }

    public void checkAccountBind(TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_QUERY_ACCOUNT_BIND)) {
            mFacade.checkAccountBind(info);
        }
    }

    /**
     * Three outcomes. If the call is supported and TPFLogin reports a session, the facade's value
     * is returned. If it is supported but nobody is logged in, "default" comes back without asking
     * the facade. If it is unsupported, "unsupport" comes back.
     */
    public String getAccountType() {
        if (isSupportMethod(METHOD_NAME_ACCOUNT_TYPE)) {
            if (TPFLogin.getInstance().isLogin()) {
                return mFacade.getAccountType();
            } else {
                return "default";
            }
        } else {
            return "unsupport";
        }
    }

    public void jumpToUpdate(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_JUMP_TO_UPDATE)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.jumpToUpdate(info);
            }
        });
    }

    public void jumpToCommunity() {
        if (!isSupportMethod(METHOD_NAME_OPEN_COMMUNITY)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.jumpToCommunity();
            }
        });
    }

    public void reviewApp() {
        if (!isSupportMethod(METHOD_NAME_REVIEW_APP)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.reviewApp();
            }
        });
    }

    /**
     * Only checks that a facade exists; no METHOD_NAME key is consulted, so any present facade
     * receives the call.
     */
    public void openGameCenter() {
        if (null == mFacade) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.openGameCenter();
            }
        });
    }

    public void openCustomService(final String info) {

        if (!isSupportMethod(METHOD_NAME_OPEN_CUSTOM_SERVICE)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.openCustomService(info);
            }
        });

    }

    public void share(final Activity activity, final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_SHARE)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.share(activity, info);
            }
        });
    }

    /**
     * The public name differs from the facade call: this forwards to realNameRegister.
     */
    public void realNameVerify(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_REALNAME_VERIFY)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.realNameRegister(info);
            }
        });
    }

    /**
     * true only means the request was posted to the main thread. It is not the facade's result,
     * which is discarded. false means the call is unsupported.
     */
    public boolean queryAntiAddiction(final TPFSdkInfo info) {
        if (isSupportMethod(METHOD_NAME_QUERYANTIADDICTION)) {

            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mFacade.queryAntiAddiction(info);
                }
            });

            return true;
        } else {
            return false;
        }
    }

    public boolean showAccountCenter() {
        if (!isSupportMethod(METHOD_NAME_SHOWACCOUNTCENTER)) {
            return false;
        } else {

            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mFacade.showAccountCenter();
                }
            });

            return true;
        }
    }

    public boolean register(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_REGISTER)) {
            return false;
        } else {

            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mFacade.register(info);
                }
            });

            return true;
        }
    }

    public void findBackGuest() {
        if (isSupportMethod(METHOD_NAME_FIND_BACK_GUEST)) {

            mFacade.findBackGuest();
        }
    }

    /**
     * Same flow as login(), but it passes info to the facade's login overload.
     */
    @Deprecated
    public boolean login(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_LOGIN)) {
            return false;
        } else {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    TPFLogin.getInstance().startLoginTrack();
                    mFacade.login(info);
                }
            });
            return true;
        }
    }

    /**
     * Tracking and login share one runnable, so startLoginTrack always runs on the main thread
     * just before the facade's login. Returns true once the task is posted.
     */
    public boolean login() {
        if (isSupportMethod(METHOD_NAME_LOGIN)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TPFLogin.getInstance().startLoginTrack();
                    mFacade.login();
                }
            });

            return true;
        }

        return false;
    }

    /**
     * Runs on the caller's thread; no main-thread hop.
     */
    public void loginCallback(TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_LOGIN)) {
            return;
        }

        mFacade.loginCallback(info);
    }

    /**
     * Always returns true. Without support it reports a logout result with code 8 straight away,
     * so the caller still gets a logout outcome instead of silence.
     */
    public boolean logout() {
        if (isSupportMethod(METHOD_NAME_LOGOUT)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mFacade.logout();
                }
            });
        } else {
            TPFSdk.getInstance().onLogoutResult(8, "", null);
        }

        return true;
    }

    /**
     * The unsupported path falls back to logout(), and logoutWithDelete is dropped there.
     */
    public void logout(final boolean logoutWithDelete) {
        if (isSupportMethod(METHOD_NAME_LOGOUT)) {
            TPFSdk.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mFacade.logout(logoutWithDelete);
                }
            });
        } else {
            logout();
        }
    }

    /**
     * Unlike most methods, the capability check happens inside the runnable on the main thread.
     * Without support, TPFLoginWrap closes the account instead.
     */
    public void closeAccount(final TPFSdkInfo info) {

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isSupportMethod(METHOD_NAME_CLOSE_ACCOUNT)) {
                    mFacade.closeAccount(info);
                } else {
                    TPFLoginWrap.getInstance().closeAccount();
                }
            }
        });
    }

    /**
     * The facade runs on the caller's thread. The fallback goes through logout(), which posts to
     * the main thread or reports code 8.
     */
    public void logoutDirectly() {
        if (isSupportMethod(METHOD_NAME_LOGOUT_DIRECTLY)) {
            mFacade.logoutDirectly();
        } else {
            logout();
        }
    }

    /**
     * Always returns true. The choice between the facade's exit and the local dialog is made on
     * the main thread.
     */
    public boolean exit() {

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isSupportMethod(METHOD_NAME_EXIT)) {
                    mFacade.exit();
                } else {
                    showExitDialog();
                }
            }
        });
        return true;
    }

    /**
     * Must run on the main thread, as exit() ensures. The context from TPFSdk must be able to host
     * a dialog. setCancelable(false) blocks the back key and outside taps, so only the buttons
     * close it. Confirm reports 33 with an empty message; cancel reports 34 with "取消".
     */
    private void showExitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TPFSdk.getInstance().getContext());
        alertDialog.setCancelable(false);
        alertDialog.setMessage("确定退出游戏?");

        alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TPFSdk.getInstance().onExitResult(33, "", null);
            }
        });

        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TPFSdk.getInstance().onExitResult(34, "取消", null);
            }
        });

        alertDialog.show();
    }

    /**
     * Posted to the main thread. The facade's result comes back separately through
     * onSwitchAccount, which runs directly on its caller's thread.
     */
    public void switchAccount() {
        if (!isSupportMethod(METHOD_NAME_SWITCHLOGIN)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.switchLogin();
            }
        });

    }

    public void onSwitchAccount(String str) {
        if (isSupportMethod(METHOD_NAME_SWITCHLOGIN)) {

            mFacade.onSwitchAccount(str);

        }
    }

    public void submitExtraData(final TPFSdkInfo info) {
        if (!isSupportMethod(METHOD_NAME_SUBMITEXTRADATA)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.submitExtraData(info);
            }
        });
    }

    /**
     * Checks only for a facade, not isSupportMethod; returns false when there is no facade.
     */
    public boolean getOAID() {
        return null != mFacade && mFacade.getOAID();
    }

    /**
     * Returns null when unsupported, so callers must handle null.
     */
    public String getFusionChannelId() {
        if (!isSupportMethod(METHOD_NAME_GET_FUSION_CHANNEL_ID)) {
            return null;
        }
        return mFacade.getFusionChannelId();
    }

    /**
     * Like getOAID, only the facade's presence is checked before asking it.
     */
    public boolean isFromGameCenter() {
        return null != mFacade && mFacade.isFromGameCenter();
    }

    public void openUserCenter() {
        if (!isSupportMethod(METHOD_NAME_OPEN_USER_CENTER)) {
            return;
        }

        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mFacade.openUserCenter();
            }
        });
    }
}
