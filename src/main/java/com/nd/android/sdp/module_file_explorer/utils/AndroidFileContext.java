/*
 * Wraps a Context and Environment calls so subclasses can ask about external storage state, the
 * package name, the cache directory and free space.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class AndroidFileContext {
    private Context context;

    public AndroidFileContext(Context context)
    {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected boolean isMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    protected String getPackageName() {
        return this.context.getPackageName();
    }

    protected File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    protected File preparePhoneCacheDir() {
        return this.context.getCacheDir();
    }

    protected long getAvailableSpace() {
        // Unmounted storage reports 0 without querying StatFs.
        if (!isMounted()) {
            return 0;
        }
        StatFs fs = new StatFs(getExternalStorageDirectory().getPath());
        long count = fs.getAvailableBlocks();
        long size = fs.getBlockSize();
        // Both factors are longs, so the product does not overflow int: 1,000,000 blocks of 4096
        // bytes give 4,096,000,000 bytes, above the int maximum.
        return count * size;
    }
}
