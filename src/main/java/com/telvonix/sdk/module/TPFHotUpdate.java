/*
 * Asks the IHotUpdate facade, through a lazily created singleton, whether a hot update is
 * available. It hands the facade the Activity and a Callback for the answer. The single call is
 * gated by isSupportMethod under METHOD_NAME_QUERY_HOT_UPDATE, and nothing is returned.
 */
package com.telvonix.sdk.module;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IHotUpdate;
import com.telvonix.sdk.listen.Callback;

/**
 * 热更新模块
 */
public final class TPFHotUpdate extends TPFAbsModule<IHotUpdate> {

    /**
     * The splash checks support with the empty name before calling queryHotUpdate, so the same key
     * gates the forward.
     */
    public static final String METHOD_NAME_QUERY_HOT_UPDATE = "";

    /**
     * Volatile backs the double-checked locking in getInstance.
     */
    private static volatile TPFHotUpdate instance;

    public static TPFHotUpdate getInstance() {
        if (instance == null) {
            synchronized (TPFHotUpdate.class) {
                if (instance == null) {
                    instance = new TPFHotUpdate();
                }
            }
        }

        return instance;
    }

    private TPFHotUpdate() {

    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_HOT_UPDATE;
    }

    /**
     * 查询热更新。When unsupported the callback is never called.
     */
    public void queryHotUpdate(Activity activity, Callback callback) {
        if (isSupportMethod(METHOD_NAME_QUERY_HOT_UPDATE)) {
            // Activity and callback are passed as received; the module neither holds nor
            // null-checks them.
            mFacade.queryHotUpdate(activity, callback);
        }
    }

}
