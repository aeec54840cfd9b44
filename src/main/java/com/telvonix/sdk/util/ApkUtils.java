/*
 * Reads a channel identifier stored in the installed APK, either in the ZIP archive comment or in
 * a custom entry of the APK Signing Block. The static initializer runs loadApkInfo once, when the
 * class is first used. It reads the comment, finds the end of central directory record, follows
 * its central directory offset, checks for the signing block magic just before that offset, and if
 * the magic is there, walks the block's ID-value pairs to remember where the custom value starts.
 * getAdId and getSubChannelId then read fixed-length slices at fixed offsets, choosing the signing
 * block or the comment by v2Signed and the slices by paymentPattern.
 */
package com.telvonix.sdk.util;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.module.TPFChannelDist;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

public class ApkUtils {

    /**
     * File offset of the value bytes of the custom signing block pair; it stays 0 when no pair
     * matched or no signing block exists, and readFromSignBlock treats 0 as absent.
     */
    private static long kvOffset;

    private static String comment;

    private static boolean v2Signed;

    /**
     * Declared volatile so the double-checked locking in getAdId publishes the value to other
     * threads.
     */
    private static volatile String adId;

    private static int paymentPattern;

    static {
        // Runs at class load, so TPFSdk must already hold its config and Application before any
        // ApkUtils member is touched.
        loadApkInfo();
    }

    /**
     * 读取apk信息
     */
    private static void loadApkInfo() {
        paymentPattern = TPFSdk.getInstance().getTpfConfig().getInt("tpf_payment_pattern");
        String apkPath = TPFSdk.getInstance().getApplication().getApplicationInfo().sourceDir;
        try {
            ZipFile zipFile = new ZipFile(apkPath);
            String comment = zipFile.getComment();
            zipFile.close();
            int commentSize = 0;
            if (comment != null) {
                ApkUtils.comment = comment;
                // Measured in UTF-8 bytes, because the record stores the comment length in bytes,
                // not characters.
                commentSize = comment.getBytes(StandardCharsets.UTF_8).length;
            }
            File file = new File(apkPath);
            // The end of central directory record is 22 bytes plus the comment and ends the file,
            // and its central directory offset sits at byte 16 of the record. Example: a 1,000,000
            // byte file with a 10 byte comment reads 4 bytes at 1,000,000 - 22 - 10 + 16 =
            // 999,984.
            byte[] bytes = FileUtils.readFile(file, file.length() - 22 - commentSize + 16, 4);
            int offset = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // The field is unsigned 32-bit; without masking, offsets at or above 2 GiB would
            // become negative.
            long centralDirOffset = ApkUtils.toUnsignedInt(offset);
            byte[] magic = FileUtils.readFile(file, centralDirOffset - 16L, 16);
            v2Signed = "APK Sig Block 42".equals(new String(magic, StandardCharsets.UTF_8));
            if (v2Signed) {
                // The 8 bytes before the magic hold the block size, which excludes the leading
                // size field. So centralDirOffset - sizeOfBlock is the first pair, and
                // centralDirOffset - 24 is where the pairs end.
                byte[] sizeOfBlockBytes = FileUtils.readFile(file, centralDirOffset - 24L, 8);
                long sizeOfBlock = ByteBuffer.wrap(sizeOfBlockBytes).order(ByteOrder.LITTLE_ENDIAN).getLong();
                kvOffset = findSignBlockValue(file, centralDirOffset - sizeOfBlock, centralDirOffset - 24);
            }
        } catch (Exception e) {
            // Failures are only printed. v2Signed and kvOffset keep what was set before the
            // failure, so lookups fall back to the comment or return null.
            e.printStackTrace();
        }
        TPFLog.d("TPF.ApkUtils", "lastKv=" + kvOffset + ",v2Sign=" + v2Signed);
    }

    /**
     * 获得adid
     * @return adid
     */
    public static String getAdId() {
        // The value is cached after the first successful computation, but a null result is
        // recomputed on the next call.
        if (adId == null) {
            synchronized (ApkUtils.class) {
                if (adId == null) {
                    String channelId = TPFChannelDist.getInstance().getChannelId();
                    // With pattern -1 the ad id is the 9 characters at offset 7; otherwise it is
                    // the 9 at offset 0, falling back to the tpf_sub_channel_id config entry
                    // (default "0"). A non-empty id from TPFChannelDist wins in both branches.
                    if (-1 == paymentPattern) {
                        if (TextUtils.isEmpty(channelId)) {
                            channelId = v2Signed ? readFromSignBlock(9, 7L) : readFromComment(9, 7);
                            TPFLog.d("TPF.ApkUtils", "get adId from apk=" + channelId);
                        }
                    } else {
                        if (TextUtils.isEmpty(channelId)) {
                            channelId = v2Signed ? readFromSignBlock(9, 0L) : readFromComment(9, 0);
                            TPFLog.d("TPF.ApkUtils", "get adId from apk=" + channelId);
                            if (channelId == null) {
                                channelId = TPFSdk.getInstance().getTpfConfig().getString("tpf_sub_channel_id", "0");
                            }
                        }
                    }
                    adId = channelId;
                }
            }
        }
        return adId;
    }

    public static long getLastValueOffset() {
        return kvOffset;
    }

    /**
     * 获得子渠道id
     * @return 子渠道id
     */
    public static String getSubChannelId() {
        if (-1 == paymentPattern) {
            String channelId = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_sub_channel_id");
            if (TextUtils.isEmpty(channelId)) {
                // Reads the 7 characters at offset 0, so with pattern -1 the stored layout is a
                // 7-character sub-channel followed by the 9-character ad id at offset 7.
                channelId = v2Signed ? readFromSignBlock(7, 0L) : readFromComment(7, 0);
            }
            return channelId;
        } else {
            return getAdId();
        }
    }

    /**
     * 通过comment读取adid
     * @param length adid的长度
     * @param offset comment的偏移
     * @return String
     */
    public static String readFromComment(int length, int offset) {
        if (comment == null) {
            return null;
        }
        // A comment shorter than offset + length makes substring throw
        // StringIndexOutOfBoundsException.
        return comment.substring(offset, length + offset);
    }

    /**
     * 从v2 sign中读取adid
     * @param length adid的长度
     * @param inset adid在lastKv中的偏移
     * @return adid
     */
    public static String readFromSignBlock(int length, long inset) {
        if (kvOffset == 0) {
            return null;
        }
        String apkPath = TPFSdk.getInstance().getApplication().getApplicationInfo().sourceDir;
        // inset is relative to the value start, and the APK file is read again on every call.
        byte[] bytes = FileUtils.readFile(new File(apkPath), kvOffset + inset, length);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 在Signing Block中查找自定义value的位置
     * @param file 文件
     * @param start 开始偏移
     * @param end 结束偏移
     * @return value的位置,未找到时返回0
     */
    private static long findSignBlockValue(File file, long start, long end) {
        // Each pair is an 8-byte little-endian length, then a 4-byte ID and the value, and the
        // length covers ID plus value. Example: a pair at 1000 with length 20 has its ID at 1008,
        // its value at 1012 and the next pair at 1028. The body runs at least once.
        do {
            byte[] bytes = FileUtils.readFile(file, start + 8, 4);
            int kv = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
            if (kv == 0x10000001) { // 找到自定义的value
                return start + 12;
            }
            byte[] pairSizeBytes = FileUtils.readFile(file, start, 8);
            long kvPairSize = ByteBuffer.wrap(pairSizeBytes).order(ByteOrder.LITTLE_ENDIAN).getLong();
            start += kvPairSize + 8;
        } while (start < end);
        return 0;
    }

    /**
     * 将int转换为无符号的long
     * @param value int值
     * @return 无符号的long
     */
    public static long toUnsignedInt(int value) {
        // Example: -1 becomes 4294967295.
        return ((long)value) & 0xFFFFFFFFL;
    }
}
