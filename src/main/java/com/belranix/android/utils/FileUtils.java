/*
 * Reads a whole stream as UTF-8 text and overwrites a file with UTF-8 text. Each method closes its
 * stream in a finally block, even when I/O fails.
 */
package com.belranix.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具类
 */
public class FileUtils {
    /**
     * 读取整个输入流为UTF-8文本,读完关闭流
     */
    public static String readTextInputStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1, so the whole content is held in memory.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding happens once, after all bytes are read, so multi-byte characters split
            // across chunks stay intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * 以UTF-8写入文本,覆盖原内容
     */
    public static void writeTextFile(File file, String text) throws IOException {
        // false means truncate, so any existing content is replaced.
        OutputStream out = new FileOutputStream(file, false);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
