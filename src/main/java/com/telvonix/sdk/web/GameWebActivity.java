/*
 * Hosts a full-screen WebView for the SDK's own pages. start launches the activity for a result,
 * passing the orientation, the URL and a flag that hides the toolbar. onCreate locks the
 * orientation, picks the matching layout, configures the view and loads the URL. Navigation stays
 * in the page through GameWebViewClient, page requests arrive through the clientApi bridge, and
 * toolbar presses go through onClick. Every way out passes through finish, which tells GameCompSDK
 * that the page closed.
 */
package com.telvonix.sdk.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web page in its own activity (pages the SDK opens itself, source "tpfsdk"). It is started for a
 * result: the page's upload-log and delete-account requests end it with
 * GameCompSDK.RESULT_CODE_UPLOAD_LOG / RESULT_CODE_ACCOUNT_DELETE, which GameCompSDK handles in
 * the game activity's onActivityResult. Layouts and web set-up are FullScreenWeb's.
 */
public class GameWebActivity extends Activity implements View.OnClickListener {

    /**
     * Identifies this activity's result when it comes back to the launching activity's
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 2030007;
    private static final String EXTRA_ORIENTATION = "orientation";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_HIDE_NAVIGATOR = "hideNavigator";

    private WebView mWebView;

    /**
     * The result goes back to the caller, so it must be an Activity rather than a plain Context.
     */
    static void start(Activity activity, int orientation, String url, boolean hideNavigator) {
        Intent intent = new Intent(activity, GameWebActivity.class)
                .putExtra(EXTRA_ORIENTATION, orientation)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_HIDE_NAVIGATOR, hideNavigator);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 未指定方向时沿用当前屏幕方向
        int orientation = intent.getIntExtra(EXTRA_ORIENTATION, GameCompSDK.DEFAULT_ORIENTATION);
        // Only the two Configuration constants lock the screen, and landscape uses the sensor
        // variant so that either landscape side works. Any other value, such as
        // ORIENTATION_UNDEFINED (0), requests nothing. In that case the current configuration's
        // orientation is read only to choose the layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            orientation = getResources().getConfiguration().orientation;
        }
        // Every orientation other than landscape gets the portrait layout, including an undefined
        // or square configuration.
        setContentView(orientation == Configuration.ORIENTATION_LANDSCAPE ?
                R.layout.tpf_activity_game_web_land : R.layout.tpf_activity_game_web);

        // The loading image covers the page until progress reaches 100. Nothing in this class
        // makes it visible again, so later reloads show no loading image.
        final View loadingView = findViewById(R.id.loading_iv);
        mWebView = findViewById(R.id.webview);
        // Keeps http and https navigation inside this view and hands other schemes to the system.
        mWebView.setWebViewClient(new GameWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress can reach 100 more than once, for example on a reload. Hiding a view
                // that is already gone does nothing.
                if (newProgress == 100) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // A fully transparent background (alpha 0) lets the layout behind the view show until the
        // page paints.
        mWebView.setBackgroundColor(0x00000000);
        // The page sees this object as window.clientApi. Passing this activity makes each request
        // end the activity with a result instead of calling GameCompSDK directly.
        mWebView.addJavascriptInterface(new JavaInterfaceManager(this, mWebView), "clientApi");

        // With the navigator hidden, the buttons get no listeners. Leaving the page then takes the
        // page's closeWeb or the system back.
        if (intent.getBooleanExtra(EXTRA_HIDE_NAVIGATOR, false)) {
            findViewById(R.id.ll).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ib_close).setOnClickListener(this);
            findViewById(R.id.ib_reload).setOnClickListener(this);
            findViewById(R.id.ib_back).setOnClickListener(this);
        }
        mWebView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Back with no history falls through to the last branch and closes the activity. So do the
        // close button and any other view.
        if (id == R.id.ib_back && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (id == R.id.ib_reload) {
            mWebView.reload();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        GameCompSDK.getInstance().onWebClose();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown, and nothing in this class
        // uses it afterwards.
        mWebView.destroy();
        super.onDestroy();
    }
}
