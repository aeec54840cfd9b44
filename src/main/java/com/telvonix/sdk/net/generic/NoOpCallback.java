/*
 * Receiver for GenericRequest results that discards both the success content and the failure code
 * and message, which makes those requests fire-and-forget.
 */
package com.telvonix.sdk.net.generic;

import com.telvonix.sdk.net.TPFHttpCallback;

class NoOpCallback implements TPFHttpCallback {
    final GenericRequest request;

    NoOpCallback(GenericRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String content) {
        // ignore
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        // ignore
    }
}
