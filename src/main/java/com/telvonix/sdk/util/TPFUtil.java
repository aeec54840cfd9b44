/*
 * Static helpers for the SDK cover asset and package data, process checks, URI launching, the app
 * version string and the SDK configuration flow. loadSdkConfig reads a cached tpfSdk.cfg from the
 * app's external files directory, falling back to the bundled tpf_sdk.json asset, and applies it.
 * If the local tpf_config_from_server flag is set, it then fetches a remote config once protocol
 * agreement is given. A successful remote response is applied and saved to the cache file, while
 * result code 17 deletes the cache and reapplies the asset. applySdkConfig turns config JSON into
 * the login and pay hosts, the log switch and a Config pushed to TPFSdk.
 */
package com.telvonix.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.bean.Config;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.constant.TPFUrl;
import com.telvonix.sdk.listen.ITPFAgreeProtocolListener;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.net.generic.SdkConfigRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TPFUtil {

    /**
     * Built on the first getAppVersion call; setAppVersion can replace it at any time.
     */
    private static volatile String appVersion;

    /**
     * Cached result of isOriginalApk. It stays null when listing the assets failed.
     */
    private static Boolean originalApk;

    /**
     * The response is nested: an outer code, then a msgContent string holding JSON with its own
     * result code and data. The data is applied and saved only when both codes are 0. Failures and
     * parse errors leave the config already applied in place.
     */
    private static void fetchRemoteConfig() {
        SdkConfigRequest configRequest = new SdkConfigRequest(new TPFHttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String msgContent = jsonObject.getString("msgContent");
                        JSONObject jsonObject1 = new JSONObject(msgContent);
                        JSONObject result1 = jsonObject1.getJSONObject("result");
                        int code1 = result1.getInt("code");
                        if (code1 == 0) {
                            JSONObject data = jsonObject1.getJSONObject("data");
                            applySdkConfig(data);
                            // Saving comes after applying, so data that makes applySdkConfig throw
                            // a JSONException is never written to the cache.
                            saveSdkConfig(data);
                        } else if (code1 == 17) {
                            // Code 17 discards the cached file and falls back to the bundled asset
                            // config.
                            resetSdkConfig();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int code, String error) {

            }
        });
        configRequest.post();
    }

    /**
     * Calls equals on each array element, so the array must not contain nulls. A null or empty
     * array returns false.
     */
    public static boolean contain(Object[] array, Object element) {
        if (array == null || array.length == 0) {
            return false;
        }

        for (Object o : array) {
            if (o.equals(element)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the asset is missing or unreadable, the config applied earlier stays in effect.
     */
    private static void resetSdkConfig() throws JSONException {
        Application application = TPFSdk.getInstance().getApplication();
        FileUtils.deleteFile(new File(application.getExternalFilesDir(null), "tpfSdk.cfg"));
        String data = readFileFromAssets(application, "tpf_sdk.json");
        if (data != null) {
            JSONObject jsonObject = new JSONObject(data);
            applySdkConfig(jsonObject);
        }
    }


    public static String getAppVersion() {
        if (appVersion == null) {
            synchronized (TPFUtil.class) {
                if (appVersion == null) {
                    Application application = TPFSdk.getInstance().getApplication();

                    String vn = getVersionName(application);
                    try {
                        String rv = readResVersion(application);
                        appVersion = vn + "." + rv;
                    } catch (Exception e) {
                        appVersion = vn;
                        TPFLog.w("TPFUtil", e.getMessage());
                    }
                    TPFLog.d("TPFUtil", "version=" + appVersion);
                }
            }
        }

        return appVersion;
    }

    /**
     * Parses the app's own APK file with getPackageArchiveInfo instead of asking for the installed
     * package. Returns 0 if the file cannot be parsed.
     */
    public static int getAppVersionCode() {
        Application application = TPFSdk.getInstance().getApplication();
        PackageManager packageManager = application.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(application.getPackageCodePath(), PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Loads a properties asset as UTF-8 into a map with trimmed keys and values. When two keys
     * become equal after trimming, the first one in the Properties iteration order wins. Returns
     * null on any failure.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String name) {
        try {
            Properties prop = new Properties();
            InputStream inputStream = context.getAssets().open(name);
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            prop.load(bf);
            bf.close();
            inputStream.close();
            Map<String, String> keyValues = new HashMap<>();
            for (Map.Entry<Object, Object> item : prop.entrySet()) {
                String k = item.getKey().toString().trim();
                String v = item.getValue().toString().trim();
                if (!keyValues.containsKey(k)) {
                    keyValues.put(k, v);
                }
            }
            return keyValues;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. trim removes the trailing NUL separators
     * because it strips every character up to U+0020. Returns null on any error.
     */
    public static String getCurProcessName() {
        int pid = android.os.Process.myPid();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取应用程序元数据
     *
     * @param context 上下文
     */
    public static Bundle getMetaData(Context context) {

        // Returns an empty Bundle, never null, when the package has no meta-data or cannot be
        // found.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                return applicationInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * Does nothing unless the local config enables server config. Before agreement, the fetch is
     * deferred to an agreement listener.
     */
    public static void getRemoteSdkConfig() {
        if (!TPFSdk.getInstance().getTpfConfig().getBoolean("tpf_config_from_server")) {
            return;
        }
        if (TPFSdk.getInstance().isAgreeProtocol()) {
            fetchRemoteConfig();
        } else {
            TPFSdk.getInstance().setAgreeProtocolListener(new ITPFAgreeProtocolListener() {
                @Override
                public void onAgree() {
                    fetchRemoteConfig();
                }
            });
        }
    }

    /**
     * A null map from a failed asset read is passed to TPFSdkInfo unchanged.
     */
    public static TPFSdkInfo getTpfConfig(Context context, String name) {
        Map<String, String> map = TPFUtil.getAssetPropConfig(context, name);
        return new TPFSdkInfo(map);
    }

    /**
     * 是否主进程
     */
    public static boolean isMainProcess(Context context) {
        // A process name that cannot be read counts as the main process.
        String packageName = context.getPackageName();
        String cur_process_name = TPFUtil.getCurProcessName();
        return (cur_process_name == null || cur_process_name.equals(packageName));
    }

    /**
     * The APK is not original if an entry in the asset root has a name containing
     * tpf_facade.config or tpf_sdk.config. Both answers are cached. An IOException returns false
     * without caching, so the next call lists the assets again.
     */
    public static boolean isOriginalApk(Context ctx) {
        if (originalApk != null) {
            return originalApk;
        }
        try {
            String[] paths = ctx.getAssets().list("");
            for (String path : paths) {
                if (path.contains("tpf_facade.config") || path.contains("tpf_sdk.config")) {
                    originalApk = false;
                    return originalApk;
                }
            }
            originalApk = true;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The cache file takes priority over the asset. A JSON error while applying is logged and the
     * remote fetch still runs. A missing config returns before any remote fetch.
     */
    public static void loadSdkConfig() {
        Application application = TPFSdk.getInstance().getApplication();
        File file = new File(application.getExternalFilesDir(null), "tpfSdk.cfg");
        String data = FileUtils.readFile2String(file);
        if (data == null) {
            TPFLog.d("TPFUtil", "load config from assets");
            data = readFileFromAssets(application, "tpf_sdk.json");
        }

        if (data == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            applySdkConfig(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getRemoteSdkConfig();
    }

    /**
     * Does nothing without a current activity. The VIEW intent starts only when some activity
     * resolves it, so an unhandled URI is silently ignored.
     */
    public static void openUri(String v) {
        Activity context = TPFSdk.getInstance().getContext();
        if (context == null) {
            return;
        }

        Uri uri = Uri.parse(v);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            //目标包存在，就启动这个意图
            context.startActivity(intent
            );
        }
    }


    /**
     * Decodes with the platform default charset, which is UTF-8 on Android. Returns null if the
     * asset cannot be opened.
     */
    public static String readFileFromAssets(Context context, String file) {
        try {
            byte[] bytes1 = FileUtils.is2Bytes(context.getAssets().open(file));
            if (bytes1 == null) {
                return null;
            }
            return new String(bytes1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setAppVersion(String v) {
        appVersion = v;
    }

    /**
     * Throws an unchecked RuntimeException that lists the allowed values when value is not in the
     * collection.
     */
    public static void validateParam(String value, Collection<String> validValues) {
        if (!validValues.contains(value)) {
            throw new RuntimeException("param error, param:" + value + ", valid values:" + validValues);
        }
    }

    /**
     * The copy under SYResRoot in external files takes priority over the bundled asset. A missing
     * asset or a missing ResVersion key throws, and getAppVersion catches that.
     */
    private static String readResVersion(Application application) throws IOException, JSONException {
        File folder = application.getExternalFilesDir(null);
        String fileName = "SYResRoot" + File.separator + "version.json";
        File file = new File(folder, fileName);
        byte[] bytes = FileUtils.readFile2BytesByChannel(file);

        if (bytes == null) {
            bytes = FileUtils.is2Bytes(application.getAssets().open(fileName));
        }
        String data = new String(bytes);
        JSONObject jsonObject = new JSONObject(data);
        return jsonObject.getString("ResVersion");
    }

    /**
     * Returns the empty string when the package lookup fails.
     */
    private static String getVersionName(Application application) {
        try {
            String packageName = application.getPackageName();
            return application.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Expects data, log, login and pay objects; getJSONObject throws if one is missing. A missing
     * pay object throws only after the login host has already been changed.
     */
    private static void applySdkConfig(JSONObject jsonObject) throws JSONException {
        Set<String> evt = new HashSet<>();
        // Event types come from data.eventType. A missing array gives an empty set.
        JSONArray jsonArray = jsonObject.getJSONObject("data").optJSONArray("eventType");
        if (jsonArray != null) {
            for (int i = 0, c = jsonArray.length(); i < c; i++) {
                evt.add(jsonArray.getString(i));
            }
        }

        JSONObject log = jsonObject.getJSONObject("log");
        boolean logDebug = log.optBoolean("logDebug");
        boolean sdkDebug = log.optBoolean("sdkDebug");
        boolean uploadLog = log.optBoolean("uploadLog");

        JSONObject login = jsonObject.getJSONObject("login");

        // Hosts absent from the config fall back to the SDK's own defaults.
        TPFUrl.Host.TPF_LOGIN_AUTH = login.optString("loginAuthHost", TPFSdk.getInstance().getLoginHost());
        JSONObject pay = jsonObject.getJSONObject("pay");
        TPFUrl.Host.TPF_PAY = pay.optString("payHost", TPFSdk.getInstance().getPayHost());

        // Debug logging turns on when either flag is set.
        TPFLog.setDebugEnable(logDebug || sdkDebug);

        TPFSdk.getInstance().updateSdkConfig(new Config(logDebug, sdkDebug, uploadLog, evt));
    }

    /**
     * Writes the data object to tpfSdk.cfg, which loadSdkConfig reads first on the next start.
     */
    private static void saveSdkConfig(JSONObject data) {
        Application application = TPFSdk.getInstance().getApplication();
        File folder = application.getExternalFilesDir(null);
        File file = new File(folder, "tpfSdk.cfg");
        FileUtils.writeFileFromString(file, data.toString());
    }
}
