/*
 * Stream helpers that read an asset or a stream whole as UTF-8 text, or copy one stream into
 * another in 8 KB chunks. copy and readString leave both streams open for the caller.
 */
package com.drarinor.magazine.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * The text of an asset, or "" when it can't be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readString(in);
        } catch (IOException e) {
            // Any read failure, including a missing asset, gives "", which callers can't tell
            // apart from an empty asset.
            return "";
        }
    }

    static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
