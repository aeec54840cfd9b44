/*
 * Chooses per navigation whether the WebView loads a URL itself (false) or hands it to the system
 * (true).
 */
package com.telvonix.sdk.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvonix.sdk.util.TPFUtil;

/**
 * Web pages load in place; any other scheme (an app link, a store, mail) goes to the app that
 * handles it.
 */
final class GameWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        TPFUtil.openUri(url);
        return true;
    }
}
