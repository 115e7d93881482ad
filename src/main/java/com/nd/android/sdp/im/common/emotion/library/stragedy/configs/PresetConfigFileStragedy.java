package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;

/**
 * The config of a preset group (listed in emotions/emotions.xml): assets/emotions/&lt;group&gt;/config.xml.
 */
public class PresetConfigFileStragedy implements IConfigFileStragedy {

    private static final String CONFIG_NAME = AssetConfigFileStragedy.CONFIG_NAME;

    private final Context mContext;
    private final String mGroupId;

    public PresetConfigFileStragedy(Context context, String groupId) {
        mContext = context;
        mGroupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public InputStream getConfigInputStream() throws IOException {
        return mContext.getAssets().open("emotions/" + mGroupId + "/" + CONFIG_NAME);
    }
}
