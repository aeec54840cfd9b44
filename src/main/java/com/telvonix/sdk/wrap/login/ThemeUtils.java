/*
 * Holds per-theme UI settings keyed by the theme name in the SDK config, caches typefaces loaded
 * from assets, and builds toasts styled by theme. getDialogWidth reads the current theme through
 * getTheme, looks up its ThemeConfig, then the pair stored for a class name. The static block
 * registers one config for each of the five theme constants. Fonts are cached in a static map by
 * asset path, so later calls with the same path reuse the first Typeface.
 */
package com.telvonix.sdk.wrap.login;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.wrap.R;

import java.util.HashMap;
import java.util.Map;

public class ThemeUtils {
	public static class ThemeConfig {
		/**
		 * Maps a class name to a pair of numbers; this class only stores them, and callers of
		 * getDialogWidth read them.
		 */
		Map<String, double[]> dialogWidth;
	}

	public static final String THEME_DEFAULT = "default";
	public static final String THEME_NIHONG = "nihong";
    public static final String THEME_P42 = "p42";
    public static final String THEME_NYFZ = "nyfz";
	public static final String THEME_WHHX = "whhx";

	public static Map<String, ThemeConfig> themeConfigs = new HashMap<String, ThemeConfig>();
	private static final Map<String, Typeface> fontTfs = new HashMap<>();

	/**
	 * Each map is an anonymous HashMap subclass filled in its initializer block.
	 */
	public static Map<String, double[]> defaultDialogWidths = new HashMap<String, double[]>() {{
        put("TipsActivity", new double[]{0.86, 0.48});
	}};
	public static Map<String, double[]> nhDialogWidths = new HashMap<String, double[]>() {{
		put("TipsActivity", new double[]{0, 0.7});
	}};
    public static Map<String, double[]> p42DialogWidths = new HashMap<String, double[]>() {{
        put("TipsActivity", new double[]{0, 461});
    }};
    public static Map<String, double[]> nyfzDialogWidths = new HashMap<String, double[]>() {{
        put("TipsActivity", new double[]{359, 359});
    }};
	public static Map<String, double[]> whhxDialogWidths = new HashMap<String, double[]>() {{
		put("TipsActivity", new double[]{0, 0.7});
	}};


	static {
		ThemeConfig defaultConfig = new ThemeConfig();
		defaultConfig.dialogWidth = defaultDialogWidths;

		ThemeConfig nihongConfig = new ThemeConfig();
		nihongConfig.dialogWidth = nhDialogWidths;

        ThemeConfig p42Config = new ThemeConfig();
        p42Config.dialogWidth = p42DialogWidths;

        ThemeConfig nyfzConfig = new ThemeConfig();
        nyfzConfig.dialogWidth = nyfzDialogWidths;

		ThemeConfig whhxConfig = new ThemeConfig();
		whhxConfig.dialogWidth = whhxDialogWidths;

		themeConfigs.put(THEME_DEFAULT, defaultConfig);
		themeConfigs.put(THEME_NIHONG, nihongConfig);
        themeConfigs.put(THEME_P42, p42Config);
        themeConfigs.put(THEME_NYFZ, nyfzConfig);
		themeConfigs.put(THEME_WHHX, whhxConfig);
	}

	public static double[] getDialogWidth(String className) {
	    // A theme name not in themeConfigs makes the first get return null and throws
	    // NullPointerException. A class name with no entry returns null.
	    return ThemeUtils.themeConfigs.get(getTheme()).dialogWidth.get(className);
	}

	public static String getTheme() {
    	// Falls back to the default theme when the config has no tpf_sdk_ui_theme entry.
    	return TPFSdk.getInstance().getTpfConfig().getString("tpf_sdk_ui_theme", THEME_DEFAULT);
	}

	public static Typeface getFontTf(String fontPath) {
		Typeface typeface = fontTfs.get(fontPath);
		// On a cache miss the font is loaded from the application's assets and stored under its
		// path.
		if (typeface == null) {
			AssetManager am = TPFSdk.getInstance().getApplication().getAssets();
			typeface = Typeface.createFromAsset(am, fontPath);
			fontTfs.put(fontPath, typeface);
		}

		return typeface;
	}

	public static Toast makeToast(Context context, CharSequence text, int duration) {
		Toast result;
		// The four named themes get a custom view centred on screen. The default theme, and any
		// other name, get the standard toast.
		if (ThemeUtils.getTheme().equals(ThemeUtils.THEME_NIHONG) || ThemeUtils.getTheme().equals(ThemeUtils.THEME_P42) || ThemeUtils.getTheme().equals(ThemeUtils.THEME_WHHX)
				|| ThemeUtils.getTheme().equals(ThemeUtils.THEME_NYFZ)) {
			result = new Toast(context);
			// The tpf_toast layout's root must be a TextView, or this cast fails.
			TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tpf_toast, null);
			tv.setText(text);

			result.setView(tv);
			result.setDuration(duration);
			result.setGravity(Gravity.CENTER, 0, 0);
		} else {
			result = Toast.makeText(context, text, duration);
		}
		return result;
	}
}
