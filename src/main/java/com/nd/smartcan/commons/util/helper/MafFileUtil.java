package com.nd.smartcan.commons.util.helper;

import android.content.Context;
import android.os.Environment;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Temporary and album file paths of the framework.
 */
public final class MafFileUtil {

    private MafFileUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The pictures folder (album). */
    public static String getAbulmString(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null && context != null) {
            dir = context.getFilesDir();
        }
        if (dir != null) {
            dir.mkdirs();
        }
        return dir == null ? "" : dir.getAbsolutePath();
    }

    private static String uniq() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A free file path "base(n)suffix" next to an existing "base suffix". */
    public static String getUniqName(String basePath, String suffix) {
        String s = suffix == null ? "" : suffix;
        for (int i = 1; ; i++) {
            String p = basePath + "(" + i + ")" + s;
            if (!new File(p).exists()) {
                return p;
            }
        }
    }

    /** A new file path with that suffix in the app's cache folder. */
    public static File generateFilePath(String suffix) {
        Context ctx = AppContextUtils.getContext();
        File dir = ctx == null ? new File(System.getProperty("java.io.tmpdir")) : ctx.getCacheDir();
        File tmp = new File(dir, "maf_tmp");
        tmp.mkdirs();
        return new File(tmp, uniq() + (suffix == null || suffix.length() == 0 ? "" : "." + suffix));
    }

    /** Writes the stream to a new file with the suffix; a write failure is thrown unchecked. */
    public static File fileInputNewGenerateFile(InputStream in, String suffix) {
        File f = generateFilePath(suffix);
        try {
            OutputStream out = new FileOutputStream(f);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return f;
    }
}
