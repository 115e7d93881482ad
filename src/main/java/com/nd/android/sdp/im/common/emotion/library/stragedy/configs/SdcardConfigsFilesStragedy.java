/*
 * Points at config.xml inside a downloaded group's folder under the sdcard emotion folder. The
 * path is fixed when the object is built, and a new stream is opened on each call.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.utils.FileUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The config of a downloaded group: &lt;sdcard emotion dir&gt;/&lt;group&gt;/config.xml.
 */
public class SdcardConfigsFilesStragedy implements IConfigFileStragedy {

    private final File mFile;

    public SdcardConfigsFilesStragedy(Context context, String groupId) {
        // getSdcardEmotionDir reads emotion.db and creates the folder if it is missing, so this
        // work happens once per constructor call.
        mFile = new File(new File(FileUtils.getSdcardEmotionDir(context), groupId), AssetConfigFileStragedy.CONFIG_NAME);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public InputStream getConfigInputStream() throws IOException {
        // Throws FileNotFoundException when the group has no config.xml there.
        return new FileInputStream(mFile);
    }
}
