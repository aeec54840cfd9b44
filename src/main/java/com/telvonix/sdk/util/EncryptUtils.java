/*
 * Provides AES string encryption to and from Base64, plus MD5 digests of bytes, strings and files,
 * returned as raw bytes or as hex strings through ConvertUtils. Failures never propagate. The AES
 * methods log the message and return an empty string, and the digest methods print the error and
 * return null.
 */
package com.telvonix.sdk.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptUtils {

    /**
     * One charset covers passwords, plaintext and decrypted output, so a round trip works only if
     * both sides use UTF-8.
     */
    private static final Charset charset = StandardCharsets.UTF_8;

    /**
     * Decrypt the data by AES.
     *
     * @param data     The data.
     * @param password The password of AES.
     * @return the data by AES
     */
    public static String decrypt(final String data, final String password) {
        try {
            // The raw UTF-8 bytes of the password are the key, so they must be 16, 24 or 32 bytes
            // long; any other length makes init throw, and the method returns an empty string.
            SecretKeySpec secretKeySpec = new SecretKeySpec(password.getBytes(charset), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // data must be Base64 text, as produced by encrypt with the same password.
            return new String(cipher.doFinal(EncodeUtils.base64Decode(data)), charset);
        } catch (Exception e) {
            TPFLog.e("TPF", e.getMessage());
        }
        return "";
    }

    /**
     * Encrypt the data by AES.
     *
     * @param data     The data.
     * @param password The password of AES.
     * @return the data by AES
     */
    public static String encrypt(final String data, final String password) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(password.getBytes(charset), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // ECB with PKCS5 padding is deterministic, so equal data and password always give the
            // same Base64 text.
            return EncodeUtils.base64Encode2String(cipher.doFinal(data.getBytes(charset)));
        } catch (Exception e) {
            TPFLog.e("TPF", e.getMessage());
        }
        return "";
    }

    /**
     * Return the MD5 encryption for data bytes.
     *
     * @param data The data.
     * @return the MD5 encryption for data bytes
     */
    public static byte[] encryptMD5(byte[] data) {
        return digest(data, "MD5");
    }

    /**
     * Return the MD5 encryption for data file in bytes.
     *
     * @param dataFile The data file.
     * @return the MD5 encryption for data file in bytes
     */
    public static byte[] encryptMD5File(File dataFile) {
        if (dataFile == null) {
            return null;
        }
        FileInputStream fis = null;
        DigestInputStream digestInputStream;
        try {
            fis = new FileInputStream(dataFile);
            MessageDigest md = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(fis, md);
            // The file is read in 256 KiB chunks. DigestInputStream feeds each chunk to the digest
            // as it passes, and the buffer contents are discarded.
            byte[] buffer = new byte[256 * 1024];
            while (true) {
                // Stops when read returns -1 at end of file, or 0.
                if (!(digestInputStream.read(buffer) > 0)) break;
            }
            md = digestInputStream.getMessageDigest();
            return md.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Return the MD5 encryption for data file in string.
     *
     * @param dataFilePath The path of data file.
     * @return the MD5 encryption for data file in string
     */
    public static String encryptMD5File2String(String dataFilePath) {
        // A null or empty path becomes a null file, which makes encryptMD5File return null before
        // it is converted to hex.
        File dataFile = TextUtils.isEmpty(dataFilePath) ? null : new File(dataFilePath);
        return encryptMD5File2String(dataFile);
    }

    /**
     * Return the MD5 encryption for data string.
     *
     * @param data The data.
     * @return the MD5 encryption for data string
     */
    public static String encryptMD5ToString(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        // getBytes() here uses the platform default charset, not the class's charset field.
        return encryptMD5ToString(data.getBytes());
    }

    /**
     * Return the MD5 encryption for data file in string.
     *
     * @param dataFile The data file.
     * @return the MD5 encryption for data file in string
     */
    public static String encryptMD5File2String(File dataFile) {
        return ConvertUtils.bytes2HexString(encryptMD5File(dataFile));
    }

    /**
     * Return the MD5 encryption for data string.
     *
     * @param data The data.
     * @return the MD5 encryption for data string
     */
    public static String encryptMD5ToString(byte[] data) {
        return ConvertUtils.bytes2HexString(encryptMD5(data));
    }

    /**
     * Return the digest of data bytes by the given algorithm.
     *
     * @param data      The data.
     * @param algorithm The name of algorithm.
     * @return the digest of data bytes
     */
    static byte[] digest(byte[] data, String algorithm) {
        // Null or empty input returns null rather than the digest of empty data.
        if (data == null || data.length <= 0) return null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
