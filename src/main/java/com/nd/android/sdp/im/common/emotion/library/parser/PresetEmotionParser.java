package com.nd.android.sdp.im.common.emotion.library.parser;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Parser of the groups preset in the app (emotions/emotions.xml).
 */
public class PresetEmotionParser extends DefaultEmotionParser {

    public PresetEmotionParser(IFileStragedy fileStragedy) {
        super(fileStragedy);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
