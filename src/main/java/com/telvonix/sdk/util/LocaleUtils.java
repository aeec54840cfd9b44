/*
 * Picks the language the game uses and serves localized strings for it. readLocaleConfig lazily
 * reads a default id and a supported-id list from a bundled JSON asset. getGameLanguage uses that
 * config to map the system language onto a supported one and stores the choice in preferences.
 * loadLocaleConfig then loads the matching strings asset, so it must run before localized returns
 * anything but an empty string; setGameLanguage overrides the stored choice and reloads.
 */
package com.telvonix.sdk.util;

import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.telvonix.sdk.TPFSdk;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocaleUtils {

    private LocaleUtils() {

    }

    private static final class LocaleConfig {
        /**
         * Fallback used when the asset can't be read: default zh-cn with an empty supported list,
         * so any non-empty system language fails the supported test and gets zh-cn.
         */
        static final LocaleConfig defaultConfig = new LocaleConfig("zh-cn", "");
        String defaultId; // 本地化默认语言
        String supportedIds; // 支持的语言列表

        LocaleConfig(String defaultId, String supportedIds) {
            this.defaultId = defaultId;
            this.supportedIds = supportedIds;
        }
    }

    private static final Map<String, String> configFileNames = new HashMap<String, String>() {
        {
            put("zh-cn", "tpf_strings_cn.config");
            put("zh-tw", "tpf_strings_tw.config");
            put("en", "tpf_strings_en.config");
            put("ja", "tpf_strings_ja.config");
            put("ru", "tpf_strings_ru.config");
            put("fr", "tpf_strings_fr.config");
            put("de", "tpf_strings_de.config");
            put("pt", "tpf_strings_pt.config");
            put("es", "tpf_strings_es.config");
            put("ko", "tpf_strings_ko.config");
        }
    };

    private static volatile LocaleConfig cachedConfig;
    private static Map<String, String> localizedStrings;

    private static LocaleConfig readLocaleConfig() {
        // Double-checked locking on the volatile field, so the asset is parsed at most once even
        // with concurrent callers.
        if (cachedConfig == null) {
            synchronized (LocaleUtils.class) {
                if (cachedConfig == null) {
                    String rootPath = "SYResRoot" + File.separator +
                            "RawBytes" + File.separator +
                            "TPFLocalize" + File.separator +
                            "LocalizationInfo.json";
                    try {
                        InputStream is = TPFSdk.getInstance().getApplication().getAssets().open(rootPath);
                        byte[] buffer = FileUtils.is2Bytes(is);
                        String configStr = new String(buffer);
                        TPFLog.d("TPF.Locale", "locale config=" + configStr);

                        JSONObject object = new JSONObject(configStr);
                        String defaultId = object.getString("DefaultlocalizationId");
                        String supportedId = object.getString("SupportedId");
                        is.close();
                        cachedConfig = new LocaleConfig(defaultId, supportedId);
                    } catch (Exception e) {
                        TPFLog.w("TPF.Locale", "locale config file not exist");
                        cachedConfig = LocaleConfig.defaultConfig;
                    }
                }
            }
        }
        return cachedConfig;
    }

    /**
     * 获取游戏数据本地化语言
     */
    public static String getGameLanguage() {
        // Once stored, this value wins over the system language on every later call;
        // setGameLanguage is what changes it.
        String lang = SPUtils.getInstance().getString("tpf_game_lang", null);
        if (lang == null) {
            // 默认获取系统语言
            lang = getSystemLanguage();
            LocaleConfig langConfig = readLocaleConfig();
            TPFLog.d("TPF.Locale",
                "langConfig,default=" + langConfig.defaultId + ",support=" + langConfig.supportedIds);
            // A substring test on the raw supported string: with "en,ja" a system language of ja
            // is kept, while it falls back to the default id.
            if (!langConfig.supportedIds.contains(lang)) {
                lang = langConfig.defaultId;
            }
            SPUtils.getInstance().put("tpf_game_lang", lang);
        }
        return lang;
    }

    public static String getGameLanguageSupported() {
        LocaleConfig langConfig = readLocaleConfig();
        return langConfig.supportedIds;
    }

    /**
     * 标准返回多语言信息处理
     *
     * @param msg 只包含一个条数据的json, {"zh-cn":"消息", "zh-tw":"消息", "en":"消息", ...}
     * @return 对应语言的消息
     */
    public static String getLocaleRespMsg(String msg) {
        if (msg == null) {
            return null;
        }

        try {
            // For {"en":"Hi","ja":"..."} and game language en this returns Hi; text that isn't
            // JSON, or JSON without the language key, throws JSONException and the input comes
            // back unchanged.
            JSONObject jsonObject = new JSONObject(msg);
            String lang = getGameLanguage();
            return jsonObject.getString(lang);
        } catch (JSONException e) {
            TPFLog.w("TPF.Locale", "not locale msg=" + msg);
            return msg;
        }
    }

    /**
     * 获取当前系统的语言
     */
    public static String getSystemLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
            locale = localeList.get(0);
        } else {
            //noinspection deprecation
            locale = Resources.getSystem().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        // Chinese is split by country: zh with country CN gives zh-cn, and any other country such
        // as TW or HK, or none, gives zh-tw; other languages return the bare code, e.g. en.
        if (language.equals("zh")) {
            if ("CN".equalsIgnoreCase(locale.getCountry())) {
                language = "zh-cn";
            } else {
                language = "zh-tw";
            }
        }
        return language;
    }

    public static void loadLocaleConfig() {
        String lang = getGameLanguage();
        String fileName = configFileNames.get(lang);
        localizedStrings =
            TPFUtil.getAssetPropConfig(TPFSdk.getInstance().getApplication(), fileName);
    }

    public static String localized(String key) {
        if (localizedStrings != null && localizedStrings.containsKey(key)) {
            return localizedStrings.get(key);
        }
        // Empty string both before loadLocaleConfig has filled the map and for unknown keys.
        return "";
    }

    /**
     * 动态设置游戏语言
     *
     * @param language 游戏语言
     */
    public static void setGameLanguage(String language) {
        // Reading the current language first may itself store the default; a language not in
        // configFileNames, or equal to the current one, is ignored without a reload.
        String oldLang = getGameLanguage();
        if (configFileNames.containsKey(language) && !language.equals(oldLang)) {
            SPUtils.getInstance().put("tpf_game_lang", language);
            loadLocaleConfig();
        }
    }
}
