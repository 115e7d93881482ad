package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups downloaded from the emotion mall: every folder of the sdcard emotion dir with a config.xml.
 */
public class SdcardConfigsStragedy implements IConfigsStragedy {

    @Override
    public String[] getConfigs(Context context) {
        File[] dirs = FileUtils.getSdcardEmotionDir(context).listFiles();
        if (dirs == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (File dir : dirs) {
            if (new File(dir, AssetConfigFileStragedy.CONFIG_NAME).isFile()) {
                ids.add(dir.getName());
            }
        }
        return ids.toArray(new String[ids.size()]);
    }
}
