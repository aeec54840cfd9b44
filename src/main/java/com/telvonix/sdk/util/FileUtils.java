/*
 * Reads and writes files and streams through byte and UTF-8 helpers. Failures are printed and
 * turned into null or false rather than thrown. readFile2String builds on readFile2BytesByChannel,
 * and writeFileFromString first calls createOrExistsFile so that missing parents exist before the
 * write.
 */
package com.telvonix.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * 从文件的 offset 处读取 length 个字节
     *
     * @return 读取的字节，失败时返回 null
     */
    public static byte[] readFile(File file, long offset, int length) {
        // A short file makes readFully throw EOFException, an IOException, so asking for 10 bytes
        // at offset 95 of a 100-byte file returns null, not 5 bytes.
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(offset);
            byte[] bytes = new byte[length];
            raf.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除文件，文件不存在也视为成功
     */
    public static boolean deleteFile(File file) {
        // An existing directory returns false without being deleted, because isFile fails before
        // delete runs.
        return !file.exists() || (file.isFile() && file.delete());
    }

    /**
     * 以 UTF-8 读取文件内容
     *
     * @return 文件内容，文件不存在或读取失败时返回 null
     */
    public static String readFile2String(File file) {
        byte[] bytes = readFile2BytesByChannel(file);
        if (bytes == null) {
            return null;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 以 UTF-8 读取文件内容
     *
     * @param filePath 文件路径
     * @return 文件内容，文件不存在或读取失败时返回 null
     */
    public static String readFile2String(String filePath) {
        return readFile2String(new File(filePath));
    }

    /**
     * 读取流的全部内容，读完后关闭流
     *
     * @return 流的内容，读取失败时返回 null
     */
    public static byte[] is2Bytes(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Only the len bytes filled on each read are copied, so a final chunk of 100 bytes
            // adds 100, not 8192.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过 FileChannel 读取文件
     *
     * @return 文件内容，文件不存在或读取失败时返回 null
     */
    public static byte[] readFile2BytesByChannel(File file) {
        // isFile is false both for a missing path and for a directory, so either returns null
        // without opening anything.
        if (!file.isFile()) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r");
             FileChannel fc = raf.getChannel()) {
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) fc.size());
            // A single channel read may fill only part of the buffer, so the loop repeats until
            // the buffer is full or the channel ends.
            while (byteBuffer.hasRemaining() && fc.read(byteBuffer) != -1) {
                // 读满为止
            }
            return byteBuffer.array();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 以 UTF-8 写入字符串，覆盖原有内容；文件或上级目录不存在时先创建
     */
    public static boolean writeFileFromString(File file, String content) {
        if (!createOrExistsFile(file)) {
            return false;
        }
        // Opening with append false truncates, so writing "ab" over "abcdef" leaves "ab".
        try (FileOutputStream fos = new FileOutputStream(file, false)) {
            fos.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 文件存在则返回是否为文件，不存在则创建（含上级目录）
     */
    public static boolean createOrExistsFile(File file) {
        if (file.exists()) {
            // An existing directory at the path returns false, so writers never try to write into
            // it.
            return file.isFile();
        }
        File parent = file.getParentFile();
        // Parents are made only when missing, and a failed mkdirs stops before any file is
        // created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
