package com.telvonix.sdk.util.vendor.cutout;

import android.content.Context;

/**
 * 各厂商的刘海屏检测
 */
public abstract class CutoutProvider {

    /**
     * 刘海尺寸，下标 0 为刘海高度（px）
     */
    public abstract int[] getCutoutSize(Context context);

    /**
     * 是否有刘海
     */
    public abstract boolean hasCutout(Context context);
}
