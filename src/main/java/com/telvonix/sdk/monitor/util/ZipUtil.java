/*
 * Packs a single file or a whole directory tree into one zip archive. Entry names are rooted at
 * the source's own name. zipFile opens the output stream, and zipRecur walks the tree depth first,
 * adding an entry for each directory and for each file's contents.
 */
package com.telvonix.sdk.monitor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    public static void zipFile(File fromFile, File toFile) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(toFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {
            // Try-with-resources closes the zip stream before the file stream, which writes the
            // archive's central directory before the file is closed.
            zipRecur(fromFile, fromFile.getName(), zos);
        }
    }

    private static void zipRecur(File fromFile, String fileName, ZipOutputStream zos) throws IOException {
        // A plain file becomes one entry, copied in 4096-byte chunks.
        if (!fromFile.isDirectory()) {
            ZipEntry ze = new ZipEntry(fileName);
            zos.putNextEntry(ze);
            try (FileInputStream fis = new FileInputStream(fromFile)) {
                byte[] buf = new byte[4096];
                int readLen;
                // read returns -1 at end of file. A zero-length read writes nothing and the loop
                // keeps reading.
                while ((readLen = fis.read(buf)) >= 0) {
                    zos.write(buf, 0, readLen);
                }
            }
            zos.closeEntry();
        } else {
            // A trailing separator marks the entry as a directory, which keeps empty directories
            // in the archive. For a directory "logs" holding "a.txt", the entries are "logs/" and
            // "logs/a.txt".
            ZipEntry ze = new ZipEntry(fileName + File.separator);
            zos.putNextEntry(ze);
            zos.closeEntry();

            // listFiles returns null on an I/O error. That case is treated like an empty
            // directory: only the directory entry is kept.
            File[] fs = fromFile.listFiles();
            if (fs == null || fs.length == 0) {
                return;
            }
            for (File subFile : fs) {
                zipRecur(subFile, fileName + File.separator + subFile.getName(), zos);
            }
        }
    }
}
