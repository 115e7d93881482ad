package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.db.EmotionDbOperator;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Groups downloaded from the emotion mall: the packages emotion.db lists as installed for the
 * current user in the app's environment (each a folder of the installed dir with a config.xml).
 */
public class SdcardConfigsStragedy implements IConfigsStragedy {

    public SdcardConfigsStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String[] getConfigs(Context context) {
        return EmotionDbOperator.getInstance().getUserEmotionPkgs();
    }
}
