/*
 * Returns the text of a JSON file. It first tries an existing absolute file path, and otherwise
 * opens the name as an asset of the given context. Null means no name, no context for the asset
 * lookup, or a read failure, which is logged.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a JSON file as text: an absolute path from the file system, else a path in the assets.
 */
public final class JsonFileUtils {

    private JsonFileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getJosnFromFile(Context context, String fileName) {
        if (fileName == null) {
            return null;
        }
        File f = new File(fileName);
        // A relative name, or an absolute one that does not exist, falls through to the assets;
        // for example, "app_factory/zh-CN/config.json" is read from the assets.
        if (f.isAbsolute() && f.exists()) {
            return Tools.getFileString(fileName);
        }
        if (context == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return ClientResourceUtils.readFromInputStream(in);
        } catch (Exception e) {
            Logger.w(JsonFileUtils.class, "read " + fileName + ": " + e.getMessage());
            return null;
        } finally {
            // Runs after the return value is settled, on both the success and the failure path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to undo: the text was read before
                }
            }
        }
    }
}
