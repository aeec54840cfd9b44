/*
 * Chooses UI styling from the theme name read from the SDK config key tpf_sdk_ui_theme. Under p42
 * it supplies per-dialog width pairs and a centered toast built from a custom layout; other themes
 * get the platform toast. It also shows a welcome toast near the top of the screen and keeps one
 * cached bold typeface. The static block registers p42's width map in themeConfigs at class load,
 * and p42 is the only theme given an entry.
 */
package com.telvonix.sdk.garena.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.garena.R;
import com.telvonix.sdk.util.LocaleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来定制化给其他游戏的sdk界面
 */
public class ThemeUtils {

    public static final String THEME_DEFAULT = "default";
    public static final String THEME_P42 = "p42";

    private static Typeface fontTf;


    public static Map<String, ThemeConfig> themeConfigs = new HashMap<>();

    /**
     * 各对话框的宽度配置
     */
    public static Map<String, double[]> p42DialogWidths = new HashMap<String, double[]>() {{
        put("LoginActivity", new double[]{0D, 461D});
        put("TipsDialog", new double[]{0D, 461D});
        put("AccountBindActivity", new double[]{0D, 461D});
        put("LogoutDialog", new double[]{0D, 480D});
    }};

    static {
        ThemeConfig p42 = new ThemeConfig();
        p42.dialogWidth= p42DialogWidths;
        themeConfigs.put(THEME_P42, p42);
    }


    public static class ThemeConfig {
        Map<String, double[]> dialogWidth;

    }


    public static double[] getDialogWidth(String dialogName) {
        // Looks up the active theme's config and then the pair for the dialog name; themeConfigs
        // only has a p42 entry, so this relies on p42 being the active theme.
        return themeConfigs.get(getTheme()).dialogWidth.get(dialogName);
    }

    public static String getTheme() {
        return TPFSdk.getInstance().getTpfConfig().getString("tpf_sdk_ui_theme", THEME_DEFAULT);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        if (getTheme().equals(THEME_P42)) {
            Toast toast = new Toast(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            TextView tvToast = (TextView) inflater.inflate(R.layout.tpf_toast, null);
            tvToast.setText(text);
            toast.setView(tvToast);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            return toast;
        } else {
            return Toast.makeText(context, text, duration);
        }
    }

    public static void makeWelcomeToast(String text) {
        Activity context = TPFSdk.getInstance().getContext();
        // Inflating and showing the toast are posted to the activity's UI thread, so this can be
        // called from any thread.
        context.runOnUiThread(() -> {
            View toastView = LayoutInflater.from(context)
                    .inflate(R.layout.tpf_toast_welcome_layout, null);
            TextView tvAccount = toastView.findViewById(R.id.tv_account);
            tvAccount.setText(text);
            TextView tvWelcome = toastView.findViewById(R.id.tv_welcome);
            tvWelcome.setText(LocaleUtils.localized("welcome"));
            Toast toast = getToast(context, toastView);
            toast.show();
        });
    }

    private static Toast getToast(Activity activity, View view) {
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        // Offsets the toast down from the top by a fixed fraction of the screen height: on a
        // 1080-pixel-tall display, 1080 × 0.06944445 truncates to 75 pixels.
        toast.setGravity(Gravity.TOP, 0, (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.06944445F));
        return toast;
    }

    /**
     * 返回粗体
     */
    public static Typeface getFontTf(String ttfName) {
        // Caches the first typeface loaded; later calls return that one whatever ttfName they
        // pass.
        if (fontTf == null) {
            fontTf = Typeface.createFromAsset(TPFSdk.getInstance().getApplication().getAssets(), ttfName);
        }
        return fontTf;
    }
}
