/*
 * Routes the game's requests to open, close and message web pages, and handles activity results
 * for them. showWeb parses an argument string and, depending on the type, may attach RSA-encrypted
 * player or custom data to the URL. It always appends the target orientation, then shows the page
 * embedded in a fixed rectangle, as an overlay on the decor view, or in GameWebActivity. The
 * singleton keeps weak references to the current overlay and embedded WebView so that picker
 * results, close requests and JavaScript events can reach them; register() must run first for
 * picker results to arrive. It also caches customer-service config and reports closes, log uploads
 * and account deletion through TPFSdk's common-result channel.
 */
package com.telvonix.sdk.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.bean.GameInfo;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.EncodeUtils;
import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;
import com.telvonix.sdk.web.net.GetConfigRequest;

import java.lang.ref.WeakReference;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameCompSDK {
    /**
     * Matched against resultCode, not requestCode, for any activity result other than the image
     * picker.
     */
    public static final int RESULT_CODE_UPLOAD_LOG = 99999;
    public static final int RESULT_CODE_ACCOUNT_DELETE = 99998;

    private static final String TAG = "TPF." + GameCompSDK.class.getSimpleName();
    /**
     * -1 marks an unspecified orientation; 0 instead means embedded.
     */
    static final int DEFAULT_ORIENTATION = -1;
    /**
     * Cached customer-service config; while it is null, getCustomerServiceConfig requests it over
     * the network.
     */
    private JSONObject mCustomerServiceData;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static GameCompSDK instance;

    private GameCompSDK() {
    }

    public static GameCompSDK getInstance() {
        if (null == instance) {
            synchronized (GameCompSDK.class) {
                if (null == instance) {
                    instance = new GameCompSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Weak references, so the SDK does not keep a closed overlay or a detached WebView alive;
     * every use must handle get() returning null.
     */
    private WeakReference<FullScreenWeb> mFullScreenWeb;
    private WeakReference<WebView> mEmbeddedWeb;

    void register() {
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // The picker request code is checked first; only other results are matched on the
                // upload-log and account-delete result codes.
                if (requestCode == FullScreenWeb.REQUEST_CODE_FILE_CHOOSE) {
                    FullScreenWeb fullScreenWeb = mFullScreenWeb.get();
                    if (fullScreenWeb != null) {
                        fullScreenWeb.onImageChooserResult(data);
                    }
                } else if (resultCode == RESULT_CODE_UPLOAD_LOG) {
                    onUploadLog();
                } else if (resultCode == RESULT_CODE_ACCOUNT_DELETE) {
                    onDeleteAccount();
                }
            }
        });
    }

    /**
     * Type 1 defaults a missing orientation to portrait, types 2 and 3 add encrypted player data,
     * 4 and 5 encrypt the caller's data field, and any other type encrypts only the fields named
     * in linkParams. Example: type 1 with url a.html and no orientation gives orientation 1 and
     * a.html?orientation=portrait, shown as an overlay unless source is tpfsdk.
     */
    void showWeb(String args) {
        TPFSdkInfo bundle = new TPFSdkInfo(args);

        int type = bundle.getInt("type", 0);
        String url = bundle.getString("url");
        String source = bundle.getString("source", "client");

        // 默认 -1，表示未指定方向；0 表示内嵌
        int orientation = bundle.getInt("orientation", DEFAULT_ORIENTATION);

        // 是否隐藏导航按钮
        boolean hideNavigator = bundle.getBoolean("hideNavigator");

        switch (type) {
            // question
            case 1:
                orientation = resolveQuestionOrientation(orientation);
                break;
            case 2:
            case 3:
                url = handleUrl(url);
                break;
            case 4:
            case 5:
                url = encryptData(bundle, url);
                break;
            default:
                String linkParams = bundle.getString("linkParams");
                if (!TextUtils.isEmpty(linkParams)) {
                    url = encryptParams(linkParams, url);
                }
                break;
        }

        // Every path gets the orientation parameter, appended after any data parameter.
        url = appendDirection(url, orientation);

        Activity activity = TPFSdk.getInstance().getContext();

        if (orientation == 0) {
            // 内嵌，放入 Activity 的 DecorView 中，不带按钮功能
            addEmbeddedWeb(bundle, activity, url);
        } else {
            if (source.equals("tpfsdk")) {
                // 直接打开 Activity
                GameWebActivity.start(activity, orientation, url, hideNavigator);
            } else {
                // 全屏添加到 Activity 的 DecorView 中
                addFullScreenWeb(url, orientation, hideNavigator);
            }
        }
    }

    /**
     * Joins with & when the URL already has a query; for example, a.html?x=1 with orientation 2
     * gives a.html?x=1&orientation=landscape.
     */
    public String appendDirection(String url, int orientation) {
        String connection = url.contains("?") ? "&" : "?";
        String direction = "orientation=" + getDeviceOrientation(orientation);
        return url + connection + direction;
    }

    /**
     * Zero (embedded) and negative values fall back to the current screen orientation; positive
     * values other than portrait and landscape yield unknown, for example 3 gives unknown.
     */
    public String getDeviceOrientation(int direction){
        int orientation = direction;
        // 未指定有效方向时取当前屏幕方向
        if (orientation <= 0) {
            orientation = TPFSdk.getInstance().getContext().getResources().getConfiguration().orientation;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "portrait";
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape";
        }
        return "unknown";
    }

    /**
     * Creates a new overlay on each call and remembers only the newest in mFullScreenWeb. If the
     * chosen orientation differs from the screen's, the Activity is asked to rotate, and the
     * overlay keeps the original so close() can rotate back. Configuration and ActivityInfo share
     * the value 1 for portrait, which lets one check serve both.
     */
    private void addFullScreenWeb(String url, int orientation, boolean hideNavigator) {
        Activity activity = TPFSdk.getInstance().getContext();
        //屏幕方向判断
        int sOrientation = activity.getResources().getConfiguration().orientation;

        // 未指定方向时取屏幕方向
        orientation = orientation == DEFAULT_ORIENTATION ? sOrientation : orientation;

        FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView();
        FullScreenWeb webView = new FullScreenWeb(activity, orientation, sOrientation, url, hideNavigator);
        mFullScreenWeb = new WeakReference<>(webView);

        parent.addView(webView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // 请求变更方向
        if (orientation != sOrientation) {
            // 变更至横向/竖向显示
            activity.setRequestedOrientation(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Does nothing when no overlay was opened or it has been collected.
     */
    void closeFullScreenWeb() {
        if (mFullScreenWeb != null) {
            FullScreenWeb fullScreenWeb = mFullScreenWeb.get();
            if (fullScreenWeb != null) {
                fullScreenWeb.close();
            }
        }
    }

    /**
     * Picks fields by substring match on linkParams, so any format works as long as the names
     * appear; for example "user_id,ad_id" yields user_id=<user>&ad_id=<ad> before encryption. With
     * no match the URL is returned unchanged.
     */
    private String encryptParams(String linkParams, String url) {
        StringBuilder params = new StringBuilder();
        if (linkParams.contains("user_id")) {
            params.append("user_id=");
            params.append(TPFLogin.getInstance().getUserId());
        }

        if (linkParams.contains("channel_id")) {
            if (params.length() > 0)
                params.append("&");
            params.append("channel_id=");
            params.append(TPFSdk.getInstance().getChannelID());
        }

        if (linkParams.contains("ad_id")) {
            if (params.length() > 0) {
                params.append("&");
            }
            params.append("ad_id=");
            params.append(TPFSdk.getInstance().getAdId());
        }

        TPFLog.d(TAG, "params:" + params);

        if (TextUtils.isEmpty(params.toString()))
            return url;

        // encrypt，并Url编码
        String paramStr = EncodeUtils.urlEncode(encrypt(params.toString()));

        TPFLog.d(TAG, "encryptParams:" + paramStr);

        return url + (url.contains("?") ? "&" : "?") +
                "data=" + paramStr;
    }

    /**
     * Encrypts the caller's data field, with lang appended, as a single data parameter; no field
     * selection happens here.
     */
    private String encryptData(TPFSdkInfo bundle, String url) {
        String data = appendLanguageId(bundle.getString("data"));
        String paramStr = EncodeUtils.urlEncode(encrypt(data));
        TPFLog.d(TAG, "data:" + paramStr);

        return url + (url.contains("?") ? "&" : "?") +
                "data=" + paramStr;
    }

    @SuppressWarnings("ConstantConditions")
    private String handleUrl(String url) {
        GameInfo gameInfo = TPFLogin.getInstance().getGameInfo();
        String role_id = gameInfo.roleId;
        String roleName = gameInfo.roleName;
        String serverId = gameInfo.zoneId;

        String channelUid = TPFLogin.getInstance().getChannelUid();

        StringBuilder params = new StringBuilder();
        params.append("account=").append(TPFLogin.getInstance().getUserId()); //用户唯一id
        params.append("&").append("player_id=").append(role_id);//角色id
        params.append("&").append("role_name=").append(roleName);//角色名称
        params.append("&").append("server_id=").append(serverId);//区服id
        // 渠道 ID
        params.append("&").append("pf_type=").append(TPFSdk.getInstance().getChannelID());
        params.append("&").append("device_num=").append(TPFDevice.getUniqueDeviceId(true));
        params.append("&").append("system=").append(TPFDevice.getDeviceBrand());
        params.append("&").append("ver=").append(TPFUtil.getAppVersionCode());

        if (!TextUtils.isEmpty(channelUid)) {
            params.append("&").append("channel_uid=").append(channelUid);
        }

        String data = appendLanguageId(params.toString());

        String paramStr = EncodeUtils.urlEncode(encrypt(data));
        TPFLog.d(TAG, "data:" + paramStr);

        return url + (url.contains("?") ? "&" : "?") +
                "data=" + paramStr;
    }

    /**
     * Adds &lang= with the game language when one is set; for example, a=1 with language en gives
     * a=1&lang=en.
     */
    private String appendLanguageId(String data) {
        String language;
        if (TextUtils.isEmpty((language = LocaleUtils.getGameLanguage()))) {
            return data;
        }
        return data + "&lang=" + language;
    }

    /**
     * Places the page at left/top with the given size on the decor view, reusing one WebView
     * across calls; a zero width or height shows nothing. An existing WebView is removed first,
     * since a view that already has a parent cannot be added again. Settings are applied only when
     * a new WebView is created.
     */
    private void addEmbeddedWeb(TPFSdkInfo bundle, Activity activity, String url) {
        int width = bundle.getInt("width", 0);
        int height = bundle.getInt("height", 0);
        int top = bundle.getInt("top", 0);
        int left = bundle.getInt("left", 0);

        if (width == 0 || height == 0) {
            return;
        }

        FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView();
        WebView webView;
        if (mEmbeddedWeb == null || mEmbeddedWeb.get() == null) {
            mEmbeddedWeb = new WeakReference<>(new WebView(activity));
            webView = mEmbeddedWeb.get();
            initSettings(webView);
        } else {
            parent.removeView(mEmbeddedWeb.get());
        }
        webView = mEmbeddedWeb.get();
        parent.addView(webView, width, height);
        // The decor view's addView supplies FrameLayout params, which extend MarginLayoutParams,
        // so the margins position the page.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        marginLayoutParams.topMargin = top;
        marginLayoutParams.leftMargin = left;
        webView.setLayoutParams(marginLayoutParams);
        webView.loadUrl(url);
    }

    /**
     * Same settings as FullScreenWeb.initWeb, except there is no chrome client, so alerts,
     * progress and file choosing get WebView defaults, and media autoplay is left unchanged.
     */
    private void initSettings(WebView webView) {
        webView.setWebViewClient(new GameWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);//启用web应用程序缓存
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setJavaScriptEnabled(true);//启用JavaScript
        settings.setAllowUniversalAccessFromFileURLs(false);//禁止来自文件网址的脚本访问任意来源
        settings.setAllowFileAccessFromFileURLs(false);//禁止来自文件网址的脚本访问其他文件网址
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(0x00000000);//透明色

        webView.addJavascriptInterface(new JavaInterfaceManager(null, webView), "clientApi");
    }

    /**
     * Leaves the WebView blank rather than destroying it, so a later addEmbeddedWeb can re-add it
     * while the weak reference still resolves; clearHistory drops the old page from back
     * navigation.
     */
    void closeEmbeddedWeb() {
        if (mEmbeddedWeb == null || mEmbeddedWeb.get() == null) {
            return;
        }
        WebView webView = mEmbeddedWeb.get();
        Activity activity = TPFSdk.getInstance().getContext();
        FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView();
        parent.removeView(webView);
        webView.clearHistory();
        webView.loadUrl("about:blank");
        onWebClose();
    }

    /**
     * Calls a global function in the embedded page with param as its single string argument.
     * Example: {"method":"onEvent","param":"a\"b"} runs onEvent("a\"b"). Missing keys or bad JSON
     * are logged and nothing runs; the script is posted to the main thread, as WebView requires.
     */
    void sendGameEventToWeb(String args) {
        TPFLog.d(TAG, "sendGameEventToWeb args:" + args);
        if (mEmbeddedWeb == null || mEmbeddedWeb.get() == null) {
            TPFLog.e(TAG, "sendGameEventToWeb error:web未加载");
            return;
        }
        try {
            JSONObject object = new JSONObject(args);
            String method = object.getString("method");
            String params = object.getString("param");

            // 参数作为字符串字面量传入，避免引号破坏脚本
            String js = method + "(" + JSONObject.quote(params) + ")";
            // Held here, so the posted task still has the view if it is collected meanwhile.
            WebView webView = mEmbeddedWeb.get();
            TPFSdk.getInstance().runOnMainThread(() -> {
                webView.evaluateJavascript(js, null);
            });
        } catch (JSONException e) {
            TPFLog.e(TAG, "sendGameEventToWeb exception:" + e.getMessage());
        }

    }

    /**
     * Shared by FullScreenWeb.close and closeEmbeddedWeb, so the game sees the same event for
     * either kind of page.
     */
    void onWebClose() {
        TPFSdk.getInstance().onCommonResult(10240, "", "CommonEventKey_WEB_URL", null);
    }

    void onUploadLog() {
        TPFSdk.getInstance().onCommonResult(0, "success", "CommonEventKey_Upload_Log", new TPFSdkInfo());
    }

    /**
     * The dialog cannot be cancelled, so its only button, which logs the user out, is the only way
     * to leave it.
     */
    void onDeleteAccount() {
        new AlertDialog.Builder(TPFSdk.getInstance().getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setNegativeButton(LocaleUtils.localized("tpf_dialog_delete_account_ok"), (dialog, which) -> {
                    dialog.dismiss();
                    TPFUser.getInstance().logout();
                })
                .setMessage(LocaleUtils.localized("tpf_dialog_delete_account_tips"))
                .setCancelable(false)
                .create().show();
    }

    public void setCustomerServiceData(JSONObject data) {
        mCustomerServiceData = data;
    }

    /**
     * Answers from the cache when present; otherwise it only posts a GetConfigRequest and reports
     * nothing from here.
     */
    public void getCustomerServiceConfig() {
        if (mCustomerServiceData == null) {
            new GetConfigRequest().post();
        } else {
            TPFSdkInfo response = new TPFSdkInfo();
            response.put("Extra", mCustomerServiceData);
            TPFSdk.getInstance().onCommonResult(10180, "get config success", "CommonEventKey_Customer_Service", response);
        }
    }

    /**
     * Encrypts with the embedded Base64 X.509 RSA public key using PKCS#1 v1.5 padding and returns
     * Base64 text. This padding limits input to the key size minus the padding overhead, so longer
     * data makes doFinal throw and the result is empty. getBytes uses the platform default
     * charset.
     */
    String encrypt(String srcData) {
        // Key生成
        String KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmem59EbAnF5a7zBZ0BiiExrfDUTkrAoGUP3kRwBWidEsiy/GoI7+V91FnUFoPOP7690ad9UoUrG241G1B5EA\n" +
                "Wvc+rB06wpdeYI8UoHkenEoOk9NXP/KfkDTe/qV9eq8ZsUNiFzBBJUfvj2Orx9VC\n" +
                "+TLZb63U5yraWjDZFX4K6ZZ+1TXbYmAr1xUpSRqMfcpGef9z7L/of4JV7ay0rrcs\n" +
                "bWC+uD99FEASIPRKjPP/Z+HyaM1nD0yO8fGUlK7g2kvcy5qf6aXO9lMBmShdyURb\n" +
                "nrmrQitWd4XaOLYHNkfvnSgbIPMv72rSSy+6CBhew79e4cBNYoqnuU3ay1wqeimQ\n" +
                "xwIDAQAB";

        try {
            X509EncodedKeySpec x509KeySepc = new X509EncodedKeySpec(EncodeUtils.base64Decode(KEY));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySepc);

            // 数据加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] ciphertext = cipher.doFinal(srcData.getBytes());

            return EncodeUtils.base64Encode2String(ciphertext);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing is sent in plain text when the data cannot be encrypted.
            return "";
        }
    }

    /**
     * Explicit values, including 0 for embedded, pass through unchanged.
     */
    private int resolveQuestionOrientation(int orientation) {
        // 问卷未指定方向时默认竖屏
        return orientation == DEFAULT_ORIENTATION ? Configuration.ORIENTATION_PORTRAIT : orientation;
    }
}
