/*
 * Reads a whole asset file into a UTF-8 string and returns an empty string if opening or reading
 * throws.
 */
package com.ralrotec.base.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * 读取assets文件夹下的文本文件
 */
public class AssetsReadUtils {

    /**
     * @param fileName fileName要把文件放到assets目录下
     */
    public static String getText(Context context, String fileName) {
        String result = "";
        try {
            InputStream is = context.getAssets().open(fileName);
            // The value of available() is taken as the full asset size, and one read call fills
            // the buffer.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }
}
