package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells image files apart by their content.
 */
public final class ImageFileUtils {

    private ImageFileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Whether the file at path starts with a GIF signature ("GIF87a" or "GIF89a"). */
    public static boolean isGifFile(String path) {
        if (path == null) {
            return false;
        }
        byte[] head = new byte[6];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            if (in.read(head) != head.length) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // the result is already decided; a failed close changes nothing
                }
            }
        }
        String signature = new String(head);
        return "GIF87a".equals(signature) || "GIF89a".equals(signature);
    }

    public static boolean isGif(String path) {
        return isGifFile(path);
    }
}
