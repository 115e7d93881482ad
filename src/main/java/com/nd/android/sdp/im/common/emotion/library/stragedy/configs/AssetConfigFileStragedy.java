/*
 * Opens the config.xml of one group bundled in the app's assets, building the asset path
 * emotions/<group>/config.xml from the stored context and group id on each call.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;

/**
 * The config of an asset group: assets/emotions/&lt;group&gt;/config.xml.
 */
public class AssetConfigFileStragedy implements IConfigFileStragedy {

    /**
     * Shared by the asset folder scan and the sdcard config path, so every source looks for the
     * same file name.
     */
    public static final String CONFIG_NAME = "config.xml";

    private final Context mContext;
    private final String mGroupId;

    public AssetConfigFileStragedy(Context context, String groupId) {
        mContext = context;
        mGroupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public InputStream getConfigInputStream() throws IOException {
        // Throws IOException when the group has no config.xml; the caller owns the returned stream
        // and must close it.
        return mContext.getAssets().open("emotions/" + mGroupId + "/" + CONFIG_NAME);
    }
}
