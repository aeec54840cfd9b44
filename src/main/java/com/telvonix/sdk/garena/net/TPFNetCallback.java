/*
 * Receives either a parsed reply map or an error code with a message.
 */
package com.telvonix.sdk.garena.net;

import java.util.Map;

public interface TPFNetCallback {
    void onSuccess(Map<String, Object> result);
    void onFailure(int errCode, String errMsg);
}
