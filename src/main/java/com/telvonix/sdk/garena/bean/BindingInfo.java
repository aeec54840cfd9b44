package com.telvonix.sdk.garena.bean;

/**
 * Immutable: every field is final and set once by the constructor.
 */
public class BindingInfo {
    // icon
    public final int iconResId;
    // name
    public final String content;
    // status: can bind
    public final boolean canBind;
    // type,use this to bind
    public final int type;

    public BindingInfo(int iconResId, String content, boolean canBind, int type) {
        this.iconResId = iconResId;
        this.content = content;
        this.canBind = canBind;
        this.type = type;
    }
}
