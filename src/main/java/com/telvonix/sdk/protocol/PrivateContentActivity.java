/*
 * Full-screen page that shows a protocol document in a WebView. startActivity passes the URL as an
 * intent extra, and initView sets up the back controls and loads that URL; the loading image is
 * hidden once the page finishes. Transitions are suppressed both on opening and on finishing, and
 * destroying the activity ends the whole process.
 */
package com.telvonix.sdk.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvonix.sdk.util.LocaleUtils;
import com.telvonix.sdk.view.LoadingImageView;

// 查看隐私协议详情的页面
public class PrivateContentActivity extends Activity {
    private static final String INTENT_KEY_TARGET = "target";
    private LoadingImageView loadingIv;

    /**
     * The context must be an Activity, since it is cast in order to call
     * overridePendingTransition; any other context type throws ClassCastException.
     */
    static void startActivity(Context context, String protocolUrl) {
        Intent intent = new Intent(context, PrivateContentActivity.class);
        intent.putExtra(INTENT_KEY_TARGET, protocolUrl);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏下方导航栏和上方状态栏
        Window window = getWindow();
        // Flags and cutout mode are set before super.onCreate and setContentView, so the content
        // is laid out edge to edge.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpf_activity_private_protocol_content);

        initView();
    }

    private void initView() {
        // The back icon and the localized back text both close the page.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        TextView tvBack = findViewById(R.id.tv_back);
        tvBack.setText(LocaleUtils.localized("tpf_back_game"));
        tvBack.setOnClickListener(v -> finish());

        loadingIv = findViewById(R.id.loading_iv);
        WebView webView = findViewById(R.id.webview_protocol);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can run more than once, such as on redirects; repeating these
                // visibility changes has no further effect.
                view.setVisibility(View.VISIBLE);
                stopLoading();
            }
        });
        // Only API 24 and 25 draw the WebView with a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Scripts in file URLs may not reach other origins or other files, while direct file and
        // content URLs remain loadable.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pages loaded over HTTPS may also load HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        Intent intent = getIntent();
        webView.loadUrl(intent.getStringExtra(INTENT_KEY_TARGET));
    }

    private void stopLoading() {
        loadingIv.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing animation is suppressed too.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Killing the current process ends every component running in it, not just this page.
        Process.killProcess(Process.myPid());
    }
}
