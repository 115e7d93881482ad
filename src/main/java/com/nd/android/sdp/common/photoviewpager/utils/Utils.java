package com.nd.android.sdp.common.photoviewpager.utils;

import com.nd.sdp.imapp.fix.Hack;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the photo viewer.
 */
public class Utils {

    public Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies from to to; with rewrite false an existing target is kept. Returns whether the target
     * now holds the file.
     */
    public static boolean copyfile(File from, File to, boolean rewrite) {
        if (from == null || !from.isFile()) {
            return false;
        }
        if (to.exists() && !rewrite) {
            return true;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    return true;
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Suffix of the file's image type from its first bytes (".jpg", ".png", ".gif", ".bmp", ".webp"),
     * appended by the callers to a name without suffix; the part of its name from the last dot
     * otherwise; "" when neither is known.
     */
    public static String getFileSuffix(File file) {
        byte[] head = new byte[12];
        int n = 0;
        try {
            InputStream in = new FileInputStream(file);
            try {
                n = in.read(head);
            } finally {
                in.close();
            }
        } catch (IOException ignored) {
            // an unreadable file has no known type: its name's suffix is taken below
        }
        if (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
            return ".jpg";
        }
        if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ".png";
        }
        if (n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ".gif";
        }
        if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
            return ".bmp";
        }
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[8] == 'W' && head[9] == 'E') {
            return ".webp";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }
}
