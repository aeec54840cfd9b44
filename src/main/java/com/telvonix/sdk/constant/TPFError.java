/*
 * Static-only error-code helpers. The private constructor keeps the class from being instantiated.
 */
package com.telvonix.sdk.constant;

/**
 * 错误码
 */
public final class TPFError {

    private TPFError() {
    }

    /**
     * SDK code for a server ret_code. No table of server codes ships with the SDK, so the server
     * code is reported as it is.
     */
    public static int getServerCode(int serverCode) {
        return serverCode;
    }
}
