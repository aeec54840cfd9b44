/*
 * Dispatches third-party platform actions (login, pay, share, mini-program launch, login callbacks
 * and logout) to one facade per platform, chosen by an integer platform id. init builds every
 * facade through FacadeLoader and stores each one in a SparseArray under the matching PLATFORM_ID
 * constant. The dispatchers dereference that map directly, so init must run before any of them.
 * Each dispatcher looks up the facade and skips the call when it is absent. For login, pay, share,
 * share results and mini-programs it also asks the facade whether it supports the method name.
 */
package com.telvonix.sdk.module;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.telvonix.sdk.FacadeLoader;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IPlatform;
import com.telvonix.sdk.util.TPFLog;

public class TPFPlatform extends TPFAbsModule<IPlatform> {

    /**
     * Keys into platformMap that callers pass as platId. An id outside 1 to 8 finds no facade, so
     * the call does nothing.
     */
    public static final int PLATFORM_ID_TAPTAP = 1;
    public static final int PLATFORM_ID_WECHAT = 2;
    public static final int PLATFORM_ID_QQ = 3;
    public static final int PLATFORM_ID_ALI = 4;
    public static final int PLATFORM_ID_WEIBO = 5;
    public static final int PLATFORM_ID_DOUYIN = 6;
    public static final int PLATFORM_ID_XHS = 7;
    public static final int PLATFORM_ID_BILI = 8;

    /**
     * Method names passed to each platform facade's own isSupportMethod. Share activity results
     * are also gated on METHOD_NAME_SHARE.
     */
    public static final String METHOD_NAME_LOGIN = "login";

    public static final String METHOD_NAME_PAY = "pay";

    public static final String METHOD_NAME_SHARE = "share";
    public static final String METHOD_NAME_MINI_PROGRAM = "miniProgram";

    public static final String  TAG = "TPF.Platform";
    private static volatile TPFPlatform instance;

    /**
     * Maps platId to facade and stays null until init. An entry can hold null when FacadeLoader
     * returned nothing for that type.
     */
    private SparseArray<IPlatform> platformMap;

    public static TPFPlatform getInstance() {
        if (instance == null) {
            synchronized (TPFPlatform.class) {
                if (instance == null) {
                    instance = new TPFPlatform();
                }
            }
        }

        return instance;
    }

    private TPFPlatform() {

    }

    @Override
    protected int getType() {
        // Returns 0 rather than a FACADE_TYPE constant, because the facades are built per platform
        // in init.
        return 0;
    }

    @Override
    public void init() {
        IPlatform qq = (IPlatform) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLATFORM_QQ);
        IPlatform wechat = (IPlatform) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLATFORM_WECHAT);
        IPlatform aliPlatform = (IPlatform) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLATFORM_ALI);
        IPlatform weBoPlatform = (IPlatform) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLATFORM_WEIBO);
        IPlatform dyPlatform = (IPlatform) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLATFORM_DOUYIN);
        IPlatform taptapPlatform = (IPlatform) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLATFORM_TAPTAP);
        IPlatform xhsPlatform = (IPlatform) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLATFORM_XHS);
        IPlatform biliPlatform = (IPlatform) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_PLATFORM_BILI);

        // A new map is created on each call, so a second init replaces all eight entries at once.
        platformMap = new SparseArray<>();
        platformMap.put(PLATFORM_ID_QQ, qq);
        platformMap.put(PLATFORM_ID_WECHAT, wechat);
        platformMap.put(PLATFORM_ID_ALI, aliPlatform);
        platformMap.put(PLATFORM_ID_WEIBO, weBoPlatform);
        platformMap.put(PLATFORM_ID_DOUYIN, dyPlatform);
        platformMap.put(PLATFORM_ID_TAPTAP, taptapPlatform);
        platformMap.put(PLATFORM_ID_XHS, xhsPlatform);
        platformMap.put(PLATFORM_ID_BILI, biliPlatform);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Always true at module level. The real capability check is each platform facade's own
        // isSupportMethod inside the dispatchers.
        return true;
    }

    public void login(int platId, TPFSdkInfo content) {
        TPFLog.d(TAG, "login, platId:"+platId+", params:"+content);
        // SparseArray.get returns null both for an id never registered and for a stored null
        // facade, so this one check covers both cases.
        IPlatform iPlatform = platformMap.get(platId);
        if (iPlatform != null) {
            if (iPlatform.isSupportMethod(METHOD_NAME_LOGIN)) {
                iPlatform.login(content);
            }
        }
    }

    public void pay(int platId, TPFSdkInfo content) {
        TPFLog.d(TAG, "pay, platId:"+platId+", params:"+content);
        IPlatform iPlatform = platformMap.get(platId);
        if (iPlatform != null) {
            if (iPlatform.isSupportMethod(METHOD_NAME_PAY)) {
                iPlatform.pay(content);
            }
        }
    }

    public void share(int platId, TPFSdkInfo content) {
        TPFLog.d(TAG, "share, platId:"+platId+", params:"+content);
        IPlatform iPlatform = platformMap.get(platId);
        if (iPlatform != null) {
            if (iPlatform.isSupportMethod(METHOD_NAME_SHARE)) {
                iPlatform.share(content);
            }
        }
    }

    /**
     * Same lookup and share gate as the overload above, but it also passes the caller's Activity
     * to the facade.
     */
    public void share(int platId, Activity activity, TPFSdkInfo content) {
        TPFLog.d(TAG, "share, platId:"+platId+", params:"+content);
        IPlatform iPlatform = platformMap.get(platId);
        if (iPlatform != null) {
            if (iPlatform.isSupportMethod(METHOD_NAME_SHARE)) {
                iPlatform.share(activity, content);
            }
        }
    }

    /**
     * No support check here: any registered facade receives the callback.
     */
    public void loginCallback(int platId, TPFSdkInfo content) {
        TPFLog.d(TAG, "loginCallback, platId:"+platId+", params:"+content);
        IPlatform iPlatform = platformMap.get(platId);
        if (iPlatform != null) {
            iPlatform.loginCallback(content);
        }
    }

    public void onShareActivityResult(int platId, int requestCode, int resultCode, Intent data) {
        TPFLog.d(TAG, "onShareActivityResult, platId:"+platId);
        IPlatform iPlatform = platformMap.get(platId);
        if (iPlatform != null) {
            // Activity results are forwarded only when the facade supports sharing, the same gate
            // that share uses.
            if (iPlatform.isSupportMethod(METHOD_NAME_SHARE)) {
                iPlatform.onShareActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns false for an unknown platId, a missing facade or no mini-program support.
     */
    public boolean openMiniProgram(int platId, TPFSdkInfo params){
        IPlatform iPlatform = platformMap.get(platId);
        boolean isOpen = false;
        if (iPlatform != null) {
            if (iPlatform.isSupportMethod(METHOD_NAME_MINI_PROGRAM)) {
                isOpen = iPlatform.openMiniProgram( params);
            }
        }
        return isOpen;
    }

    /**
     * Like loginCallback, this forwards without a support check.
     */
    public void logout(int platId, TPFSdkInfo content) {
        TPFLog.d(TAG, "loginCallback, platId:"+platId+", params:"+content);
        IPlatform iPlatform = platformMap.get(platId);
        if (iPlatform != null) {
            iPlatform.logout(content);
        }
    }

}
