/*
 * Lists the ids of groups bundled in the app's assets. It scans each folder under emotions/ and
 * keeps those whose own listing holds config.xml, so the folder name becomes the group id.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * Groups bundled in assets: every folder under emotions/ that holds a config.xml.
 */
public class AssetsConfigsStragedy implements IConfigsStragedy {

    public AssetsConfigsStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String[] getConfigs(Context context) {
        try {
            String[] dirs = context.getAssets().list("emotions");
            // No listing at all gives null, while an empty emotions folder gives an empty array.
            if (dirs == null) {
                return null;
            }
            java.util.List<String> ids = new java.util.ArrayList<>();
            for (String dir : dirs) {
                String[] files = context.getAssets().list("emotions/" + dir);
                // Only the folder's direct entries are checked, so a config.xml in a deeper folder
                // does not make a group.
                if (files != null && java.util.Arrays.asList(files).contains(AssetConfigFileStragedy.CONFIG_NAME)) {
                    ids.add(dir);
                }
            }
            return ids.toArray(new String[ids.size()]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
