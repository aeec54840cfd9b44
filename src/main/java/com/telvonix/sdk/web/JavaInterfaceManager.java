/*
 * The three bridge methods share one pattern: post to the view, then branch on mActivity, which is
 * fixed at construction.
 */
package com.telvonix.sdk.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The page's "clientApi". In GameWebActivity (activity given) a request ends the activity with
 * its result code, which GameCompSDK reads in onActivityResult; in a web view on the game's own
 * activity (activity null) it goes to GameCompSDK directly. Page calls arrive on a WebView thread,
 * so each is posted to the view's UI thread.
 */
final class JavaInterfaceManager {

    /**
     * This field is null when the bridge lives on the game's own activity, and it decides every
     * branch below.
     */
    private final Activity mActivity;
    private final WebView mWebView;

    JavaInterfaceManager(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @JavascriptInterface
    public void closeWeb() {
        // closeWeb sets no result code, so the launching activity receives the default
        // RESULT_CANCELED.
        mWebView.post(() -> {
            if (mActivity != null) {
                mActivity.finish();
            } else {
                GameCompSDK.getInstance().closeFullScreenWeb();
            }
        });
    }

    @JavascriptInterface
    public void uploadLog() {
        mWebView.post(() -> {
            if (mActivity != null) {
                finishWith(GameCompSDK.RESULT_CODE_UPLOAD_LOG);
            } else {
                GameCompSDK.getInstance().onUploadLog();
            }
        });
    }

    @JavascriptInterface
    public void deleteAccount() {
        mWebView.post(() -> {
            if (mActivity != null) {
                finishWith(GameCompSDK.RESULT_CODE_ACCOUNT_DELETE);
            } else {
                GameCompSDK.getInstance().onDeleteAccount();
            }
        });
    }

    /**
     * This is only reached when mActivity is non-null. The code is set before finish because a
     * result set after finishing is not delivered.
     */
    private void finishWith(int resultCode) {
        mActivity.setResult(resultCode);
        mActivity.finish();
    }
}
