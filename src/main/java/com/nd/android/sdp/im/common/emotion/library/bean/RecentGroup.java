package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The recently used small emotions, newest first, one page at most.
 */
public class RecentGroup extends Group {

    private static final LinkedList<Emotion> sRecent = new LinkedList<>();

    public RecentGroup(IFileStragedy fileStragedy) {
        super(fileStragedy);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Records a use; picture emotions are not kept. */
    public static void onEmotionUsed(Emotion emotion) {
        if (emotion == null || emotion.isPicture() || emotion instanceof BackspaceEmotion) {
            return;
        }
        synchronized (sRecent) {
            for (Emotion e : new ArrayList<>(sRecent)) {
                if (e.encode().equals(emotion.encode())) {
                    sRecent.remove(e);
                }
            }
            sRecent.addFirst(emotion);
            while (sRecent.size() > 20) {
                sRecent.removeLast();
            }
        }
    }

    @Override
    public Emotion[] getEmotionArrays() {
        synchronized (sRecent) {
            List<Emotion> list = new ArrayList<>(sRecent);
            return list.toArray(new Emotion[list.size()]);
        }
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    public String getNormalImg() {
        return "drawable://" + R.drawable.smiley_history_select;
    }

    @Override
    public String getSelectedImg() {
        return "drawable://" + R.drawable.smiley_history_select;
    }
}
