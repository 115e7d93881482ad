/*
 * Reuses the default parsing but always builds a PicGroup, whatever the type attribute says, so
 * its emotions count as pictures and pages have no backspace. The type value itself is still
 * stored on the group and its emotions.
 */
package com.nd.android.sdp.im.common.emotion.library.parser;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.PicGroup;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Parser of groups downloaded from the emotion mall: they are always picture groups.
 */
public class MallEmotionParser extends DefaultEmotionParser {

    public MallEmotionParser(IFileStragedy fileStragedy) {
        super(fileStragedy);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Group newGroup(int type) {
        return new PicGroup(mFileStragedy);
    }
}
