/*
 * Turns bytes into upper-case hex through a sixteen-character lookup table.
 */
package com.telvonix.sdk.util;

/**
 * 转换工具
 */
public final class ConvertUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private ConvertUtils() {
    }

    /**
     * 字节数组转大写十六进制字符串，如 {0x1A, 0x2B} 转为 "1A2B"；null 返回 ""
     */
    public static String bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] ret = new char[bytes.length << 1];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            // The high nibble goes first; >>> 4 on the sign-extended byte is masked with 0x0f, so
            // 0xAB gives indexes 10 then 11, "AB".
            ret[j++] = HEX_DIGITS[bytes[i] >>> 4 & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
