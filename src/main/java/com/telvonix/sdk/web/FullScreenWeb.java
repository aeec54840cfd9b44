/*
 * Shows a web page as a full-window overlay inside the host Activity, with optional back, reload
 * and close buttons. The constructor inflates a portrait or landscape layout, configures the
 * WebView and loads the URL at once. A chrome client hides the loading view at full progress,
 * shows page alerts in one reused dialog and launches an image picker. The picker's result comes
 * back through GameCompSDK's activity listener into onImageChooserResult, which hands it to the
 * callback the page left pending. close() detaches and destroys the WebView, restores the screen
 * orientation seen at creation and reports the close.
 */
package com.telvonix.sdk.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.util.TPFLog;

public class FullScreenWeb extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "TPF." + FullScreenWeb.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult for the image picker; GameCompSDK matches it
     * in onActivityResult to route the result back here.
     */
    static final int REQUEST_CODE_FILE_CHOOSE = 2030006;

    /**
     * The context must be an Activity, since the cast in the constructor throws otherwise; it
     * serves inflation, dialogs, the picker and orientation requests.
     */
    private final Activity mActivity;
    /**
     * mOrientation is the orientation the page is shown in and mScreenOrientation the screen's
     * orientation when the overlay opened; close() restores the latter only when the two differ.
     */
    private final int mOrientation;
    private final int mScreenOrientation;
    /**
     * Set by onShowFileChooser and cleared once onImageChooserResult delivers, so each picker
     * result answers at most one page request.
     */
    private ValueCallback<Uri[]> mValueCallback;
    private View mLoadingView;
    private WebView mWebView;
    private AlertDialog dialog;

    public FullScreenWeb(Context context, int mOrientation, int mScreenOrientation, String url, boolean hideNavigator) {
        this(context, null, mOrientation, mScreenOrientation, url, hideNavigator);
    }

    public FullScreenWeb(Context context, AttributeSet attrs, int mOrientation, int mScreenOrientation, String url, boolean hideNavigator) {
        this(context, attrs, 0, mOrientation, mScreenOrientation, url, hideNavigator);
    }

    public FullScreenWeb(Context context, AttributeSet attrs, int defStyleAttr, int mOrientation, int mScreenOrientation, String url, boolean hideNavigator) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity) context;
        this.mScreenOrientation = mScreenOrientation;
        this.mOrientation = mOrientation;

        initView(url, hideNavigator);
    }

    private void initView(String url, boolean hideNavigator) {
        // Only ORIENTATION_LANDSCAPE picks the landscape layout; portrait and any other value use
        // the portrait one.
        int resLayout = mOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                R.layout.tpf_activity_game_web_land : R.layout.tpf_activity_game_web;

        mActivity.getLayoutInflater().inflate(resLayout, this);

        mLoadingView = findViewById(R.id.loading_iv);
        mWebView = findViewById(R.id.webview);

        // Clients and settings are applied before loadUrl below, so the first load already uses
        // them.
        initWeb();

        // 隐藏导航
        if (hideNavigator) {
            // With the navigation bar and its divider hidden, no button listeners are set, and the
            // page can only be closed from code such as GameCompSDK.closeFullScreenWeb.
            findViewById(R.id.ll).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            // 显示导航
        } else {
            findViewById(R.id.ib_close).setOnClickListener(this);
            findViewById(R.id.ib_reload).setOnClickListener(this);
            findViewById(R.id.ib_back).setOnClickListener(this);
        }

        TPFLog.d(TAG, "load url=" + url);
        mWebView.loadUrl(url);
    }

    private void initWeb() {
        mWebView.setWebViewClient(new GameWebViewClient());
        mWebView.setWebChromeClient(new ProxyWebChromeClient());

        WebSettings settings = mWebView.getSettings();
        settings.setAppCacheEnabled(true);//启用web应用程序缓存
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setJavaScriptEnabled(true);//启用JavaScript
        settings.setAllowUniversalAccessFromFileURLs(false);//禁止来自文件网址的脚本访问任意来源
        settings.setAllowFileAccessFromFileURLs(false);//禁止来自文件网址的脚本访问其他文件网址
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // A transparent background keeps the game visible behind the page until it paints.
        mWebView.setBackgroundColor(0x00000000);

        // Page scripts reach JavaInterfaceManager as the global object clientApi.
        mWebView.addJavascriptInterface(new JavaInterfaceManager(null, mWebView), "clientApi");
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.ib_back) {
            goBack();
        } else if (id == R.id.ib_close) {
            close();
        } else if (id == R.id.ib_reload) {
            reload();
        }
    }

    private void reload() {
        mWebView.reload();
    }

    /**
     * With no history left, Back closes the overlay instead, so pressing it on the first page ends
     * the session.
     */
    private void goBack() {
        // whether the page can go back or not.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // close web activity
            close();
        }
    }

    /**
     * Detaching comes first so no destroyed WebView stays in the view tree; clearCache(true) also
     * drops the disk cache. The instance must not be reused afterwards.
     */
    void close() {
        ((ViewGroup) getParent()).removeView(this);

        mWebView.clearCache(true);
        mWebView.destroy();

        // 方向与打开前不同时，退出恢复原屏幕方向
        if (mOrientation != mScreenOrientation) {
            // Any saved value other than portrait requests sensor landscape. For example, a
            // landscape page (2) opened over a portrait screen (1) restores portrait on close,
            // because Configuration and ActivityInfo both use 1 for portrait.
            mActivity.setRequestedOrientation(mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // 触发 onWebClose 回调
        GameCompSDK.getInstance().onWebClose();
    }

    /**
     * Turns the picker result into the URI array the page waits for. Null data (a cancel) yields
     * null, a clip list yields one URI per item, and a non-null data string replaces that with a
     * single URI. For example, three picked images with no data string give three URIs.
     */
    void onImageChooserResult(Intent data) {
        Uri[] results = null;
        // Check that the response is a good one
        if (data != null) {
            // get the String coming from intent
            String dataString = data.getDataString();

            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};

        }
        // Without a pending request the result is dropped; clearing after delivery keeps a later
        // result from reusing the callback.
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(results);
            mValueCallback = null;
        }
    }

    private void finishWebLoad(WebView webView) {
        mLoadingView.setVisibility(View.GONE);
        if (webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    private final class ProxyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The first alert builds the dialog with a localized confirm button; later alerts only
            // swap the message.
            if (dialog == null) {
                dialog = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(message)
                        .setPositiveButton(LocaleUtils.localized("login_wrap_confirm"), (dialog1, which) -> dialog1.dismiss())
                        .create();
            } else {
                dialog.setMessage(message);
            }
            dialog.show();
            // The alert is confirmed at once, so page script continues without waiting for the
            // user to dismiss the dialog; returning true suppresses WebView's own alert dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                finishWebLoad(view);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true promises the callback will be invoked later, which
            // onImageChooserResult does; fileChooserParams are not consulted, so the picker always
            // asks for images.
            mValueCallback = filePathCallback;

            openImageChooserActivity();
            return true;
        }

        private void openImageChooserActivity() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");

            String title = LocaleUtils.localized("tpf_web_select_image");
            mActivity.startActivityForResult(Intent.createChooser(i, title), REQUEST_CODE_FILE_CHOOSE);
        }
    }
}
