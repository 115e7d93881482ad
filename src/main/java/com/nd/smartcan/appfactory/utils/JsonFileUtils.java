package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads a JSON file as text: an absolute path from the file system, else a path in the assets.
 */
public final class JsonFileUtils {

    private JsonFileUtils() {
    }

    public static String getJosnFromFile(Context context, String fileName) {
        if (fileName == null) {
            return null;
        }
        InputStream in = null;
        try {
            File f = new File(fileName);
            if (f.isAbsolute() && f.exists()) {
                in = new FileInputStream(f);
            } else {
                if (context == null) {
                    return null;
                }
                in = context.getAssets().open(fileName);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
