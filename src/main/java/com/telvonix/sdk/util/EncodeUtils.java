/*
 * Thin wrappers over Android Base64 with NO_WRAP and over URLEncoder with UTF-8.
 */
package com.telvonix.sdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 编码工具
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /**
     * Base64 编码，不换行（用于请求体、URL 参数和签名原文）
     */
    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * Base64 解码；换行等非 Base64 字符会被跳过
     */
    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * 以 UTF-8 做 URL 编码
     */
    public static String urlEncode(String input) {
        try {
            // URLEncoder gives form encoding, so "a b&c" becomes "a+b%26c", with the space written
            // as "+".
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return input;
        }
    }
}
