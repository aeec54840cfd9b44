package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.listen.Callback;

/**
 * 热更新
 */
public interface IHotUpdate extends IFacade {

    /**
     * 查询热更新
     * @param activity Activity
     * @param callback 查询结果回调
     */
    void queryHotUpdate(Activity activity, Callback callback);

}
