/*
 * Base for exchange-code requests, holding the request info and a callback that subclasses assign.
 * callback() gives BaseRequest whatever is set, which is null until a subclass assigns it.
 */
package com.telvonix.sdk.exchangecode.net;

import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.net.BaseRequest;
import com.telvonix.sdk.net.TPFHttpCallback;

/**
 * Shared base for the exchange-code requests: the request info and the callback each subclass
 * sets in its constructor.
 */
abstract class ExchangeCodeBaseRequest extends BaseRequest {
    protected final TPFSdkInfo info;
    protected TPFHttpCallback callback;

    ExchangeCodeBaseRequest(TPFSdkInfo info) {
        this.info = info;
    }

    @Override
    protected TPFHttpCallback callback() {
        return callback;
    }
}
