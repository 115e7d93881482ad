/*
 * Static helpers shared by the REST layer: Jackson conversion in both directions, reading a
 * response stream to UTF-8 text, guessing a file's MIME type for multipart parts, and the
 * Accept-Language value that ClientResource sends. Read and serialize failures are logged and
 * return null, while parse failures throw a ResourceException with code 1002.
 */
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Locale;

/**
 * JSON conversion and small helpers of the REST layer.
 */
public final class ClientResourceUtils {

    private static String sAcceptLanguage;

    private ClientResourceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Parses JSON text into clazz; null for null text; a parse failure is a ResourceException. */
    public static <T> T stringToObj(String json, Class<T> clazz) throws ResourceException {
        if (json == null) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(json, clazz);
        } catch (IOException e) {
            throw new ResourceException(new Status(1002, "json parse error"), e);
        }
    }

    /**
     * Same as the Class form; a TypeReference keeps generic types such as a List of a model class.
     */
    public static <T> T stringToObj(String json, TypeReference<T> type) throws ResourceException {
        if (json == null) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(json, type);
        } catch (IOException e) {
            throw new ResourceException(new Status(1002, "json parse error"), e);
        }
    }

    public static String turnObjectToJsonParams(Object obj) {
        try {
            return Json2Std.getObectMapper().writeValueAsString(obj);
        } catch (IOException e) {
            // A serialization failure is logged and turned into null, so callers must check the
            // result.
            LogHandler.w("ClientResourceUtils", "turnObjectToJsonParams: " + e.getMessage());
            return null;
        }
    }

    /** The stream's text (UTF-8); null when it cannot be read. */
    public static String readFromInputStream(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across reads still decodes correctly; the stream is left open for the caller.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogHandler.w("ClientResourceUtils", "read failed: " + e.getMessage());
            return null;
        }
    }

    /** The body of an Apache HTTP response as text. */
    public static String readFromInputStream(org.apache.http.HttpResponse response) {
        if (response == null || response.getEntity() == null) {
            return null;
        }
        InputStream content = null;
        try {
            content = response.getEntity().getContent();
            return readFromInputStream(content);
        } catch (IOException e) {
            LogHandler.w("ClientResourceUtils", "read failed: " + e.getMessage());
            return null;
        } finally {
            // This overload opened the entity stream and so closes it; a failure to close is
            // ignored because the text has already been read.
            if (content != null) {
                try {
                    content.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String mimeTypeForFileName(String name) {
        // Guesses from the file-name extension, e.g. 'a.txt' gives 'text/plain'; a null name or an
        // unknown extension falls back to application/octet-stream.
        String type = name == null ? null : URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    /** The Accept-Language the app sends, e.g. "zh-CN". */
    public static String getAppMafAcceptLanguage() {
        // A value already set takes priority over the device locale.
        if (sAcceptLanguage != null) {
            return sAcceptLanguage;
        }
        Locale l = Locale.getDefault();
        // Example: locale zh_CN gives 'zh-CN'; a locale with no country, such as plain 'en', gives
        // just 'en'.
        return l.getCountry().length() == 0 ? l.getLanguage() : l.getLanguage() + "-" + l.getCountry();
    }
}
