/*
 * Changes Group's paging so every cell is an emotion, with no backspace. The page size is the full
 * column * row, which defaults to 4 x 2 unless a config overrides it. Counts drop the extra cell,
 * and positions index straight into the emotion array.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A group of big picture emotions: 4 x 2 per page, sent alone, with no backspace key.
 */
public class PicGroup extends Group {

    public PicGroup(IFileStragedy fileStragedy) {
        super(fileStragedy);
        mColumn = 4;
        mRow = 2;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getPageSize() {
        return getColumn() * getRow();
    }

    @Override
    public int getEmotionCount(int page) {
        int left = getEmotionArrays().length - page * getPageSize();
        // For example, 10 emotions on page 1 give min(8, 2) = 2 cells; an empty group gives 0, and
        // the grid shows the empty notice.
        return Math.max(0, Math.min(getPageSize(), left));
    }

    @Override
    public Emotion getEmotion(int page, int position) {
        return getEmotionArrays()[page * getPageSize() + position];
    }
}
