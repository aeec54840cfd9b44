/*
 * Immutable bundle of three login settings for minors, built only through create because the
 * constructor is private. Its fields are public and final, so callers read them directly and they
 * cannot change after creation.
 */
package com.telvonix.sdk.wrap.login.bean;

public class MinorInfo {
    public final boolean allowLogin;
    //实名信息不全是否允许未成年人进入游戏
    public final boolean allowLoginIfRealNameInfoFail;
    //未成年人不允许游戏提示信息
    public final String minorNotAllowedTips;

    private MinorInfo(boolean allowLogin, boolean allowLoginIfRealNameInfoFail, String minorNotAllowedTips) {
        this.allowLogin = allowLogin;
        this.allowLoginIfRealNameInfoFail = allowLoginIfRealNameInfoFail;
        this.minorNotAllowedTips = minorNotAllowedTips;
    }

    public static MinorInfo create(boolean allowLogin, boolean allowLoginIfRealNameInfoFail, String minorNotAllowedTips) {
        return new MinorInfo(allowLogin, allowLoginIfRealNameInfoFail, minorNotAllowedTips);
    }
}
