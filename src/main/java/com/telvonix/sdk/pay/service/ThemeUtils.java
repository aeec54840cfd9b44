/*
 * Maps each UI theme name to a config holding a two-value dialog size, fills the map once when the
 * class loads, and looks up the size for the theme named in the SDK config. getDialogSize depends
 * on getTheme returning one of the five registered keys.
 */
package com.telvonix.sdk.pay.service;

import com.telvonix.sdk.TPFSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置不同pay service ui主题
 */
public class ThemeUtils {

    /**
     * Filled only by the static block; a name that is not among its keys has no entry, so
     * getDialogSize would dereference null.
     */
    public static Map<String, ThemeConfig> themeConfigs = new HashMap<>();

    public static final String THEME_DEFAULT = "default";
    public static final String THEME_NIHONG  = "nihong";
    public static final String THEME_P42     = "p42";
    public static final String THEME_NYFZ    = "nyfz";
    public static final String THEME_WHHX    = "whhx";

    /**
     * These arrays are assigned to the configs by reference, not copied, so changing an element
     * here changes what getDialogSize returns for that theme; only p42 uses 520 and 320, while the
     * others use 600 and 340.
     */
    public static final float[] defaultDialogWidths = new float[]{600.0f, 340.0f};
    public static final float[] nhDialogWidths      = new float[]{600.0f, 340.0f};
    public static final float[] p42DialogWidths     = new float[]{520.0f, 320.0f};
    public static final float[] nyfzDialogWidths    = new float[]{600.0f, 340.0f};
    public static final float[] whhxDialogWidths    = new float[]{600.0f, 340.0f};

    public static class ThemeConfig {
        float[] dialogSize;
    }

    static {
        final ThemeConfig defaultConfig = new ThemeConfig();
        defaultConfig.dialogSize = defaultDialogWidths;

        final ThemeConfig nhConfig = new ThemeConfig();
        nhConfig.dialogSize = nhDialogWidths;

        final ThemeConfig p42Config = new ThemeConfig();
        p42Config.dialogSize = p42DialogWidths;

        final ThemeConfig nyfzConfig = new ThemeConfig();
        nyfzConfig.dialogSize = nyfzDialogWidths;

        final ThemeConfig whhxConfig = new ThemeConfig();
        whhxConfig.dialogSize = whhxDialogWidths;

        themeConfigs.put(THEME_DEFAULT, defaultConfig);
        themeConfigs.put(THEME_NIHONG, nhConfig);
        themeConfigs.put(THEME_P42, p42Config);
        themeConfigs.put(THEME_NYFZ, nyfzConfig);
        themeConfigs.put(THEME_WHHX, whhxConfig);
    }

    public static float[] getDialogSize() {
        return themeConfigs.get(getTheme()).dialogSize;
    }

    public static String getTheme() {
        // Falls back to "default" when tpf_sdk_ui_theme is unset.
        return TPFSdk.getInstance().getTpfConfig().getString("tpf_sdk_ui_theme", THEME_DEFAULT);
    }
}
