/*
 * Resolves and creates the on-disk locations for interaction content under the app's private files
 * directory. It also turns a dentry id into a download URL through CsManager. One shared instance
 * is kept per process, and each path getter creates its directory before returning it.
 */
package com.nd.player.c;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.utils.RangeDownUrlBuild;

import java.io.File;
import java.io.IOException;

public class CacheDirectory {

    private Context context;

    /**
     * Set on the first getInstance call; later calls ignore their Context argument and return this
     * instance.
     */
    static CacheDirectory sInstance;

    public static CacheDirectory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CacheDirectory(context);
        }
        return sInstance;
    }

    protected CacheDirectory(Context context) {
        this.context = context;
    }

    public String getInteractionDir() {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "interaction";
        ensureDir(path);
        File noMediaFile = new File(path + "/.nomedia");
        // The .nomedia marker tells Android's media scanner to skip this folder, so extracted
        // images stay out of gallery apps.
        if (!noMediaFile.exists() || noMediaFile.isDirectory()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;

    }

    public String getDownloadUrl(String dentryId) {
        RangeDownUrlBuild build = new RangeDownUrlBuild();
        build.setDentryId(dentryId);
        return CsManager.getDownCsUrlByRange(build);
    }


    public String getUnzippedDir(String dentryId) {
        String path = getInteractionDir() + File.separator + "unzipped" + File.separator + dentryId;
        ensureDir(path);
        return path;
    }

    public boolean hasAnimateXml(String dentryId) {
        // Calls getUnzippedDir, so checking also creates the folder when it is absent.
        File file = new File(getUnzippedDir(dentryId) + "/Animate.xml");
        return file.exists();
    }


    private static void ensureDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        }
    }
}
