/*
 * Subclasses only supply getType; init() must run first, because until then mFacade is null and
 * nothing is forwarded.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.FacadeLoader;
import com.telvonix.sdk.facade.IFacade;

/**
 * 模块基类：按类型从 tpf_facade.config 创建插件外观，并按方法名判断是否支持
 */
public abstract class TPFAbsModule<T extends IFacade> {

    protected T mFacade;

    protected abstract int getType();

    @SuppressWarnings("unchecked")
    public void init() {
        // T is erased, so a facade of the wrong type fails only when a subclass later calls it.
        mFacade = (T) FacadeLoader.getInstance().createFacade(getType());
    }

    public boolean isSupportMethod(String methodName) {
        // False before init() or when the loader returned null, so every guarded call in a
        // subclass becomes a no-op.
        return mFacade != null && mFacade.isSupportMethod(methodName);
    }
}
