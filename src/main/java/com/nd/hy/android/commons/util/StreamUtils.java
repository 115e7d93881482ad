/*
 * Copies a stream in 4096-byte chunks into memory and decodes the whole as UTF-8 only at the end,
 * so a multi-byte character split across two reads still decodes correctly.
 */
package com.nd.hy.android.commons.util;

import com.nd.sdp.imapp.fix.Hack;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class StreamUtils {

    private StreamUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String readToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
