package com.nd.smartcan.content.upload;

import android.content.Context;

import java.io.File;

/**
 * Uploads readable, non-empty files.
 */
public class UpLoadFileStrategyImp implements IUpLoadFileStrategy {

    @Override
    public boolean isShouldUpLoad(Context context, File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
