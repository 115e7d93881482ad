package com.nd.android.sdp.im.common.emotion.library.parser;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.PicGroup;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;

/**
 * Parser of groups downloaded from the emotion mall: they are always picture groups.
 */
public class MallEmotionParser extends DefaultEmotionParser {

    public MallEmotionParser(IFileStragedy fileStragedy) {
        super(fileStragedy);
    }

    @Override
    protected Group newGroup(int type) {
        return new PicGroup(mFileStragedy);
    }
}
