package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The config of a preset group (listed in emotions/emotions.xml): assets/emotions/&lt;group&gt;/config.xml,
 * the same file as an asset group's.
 */
public class PresetConfigFileStragedy extends AssetConfigFileStragedy {

    public PresetConfigFileStragedy(Context context, String groupId) {
        super(context, groupId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
