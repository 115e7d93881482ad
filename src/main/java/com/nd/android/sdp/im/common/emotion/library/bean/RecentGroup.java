/*
 * Takes its emotions from a static, in-memory recent list per uid, shared by every RecentGroup,
 * rather than from its own map. onEmotionUsed moves a used emotion to the front, drops any older
 * entry with the same encoded text, and trims the list to 20. getEmotionArrays copies the current
 * user's list under the same lock. The group always reports one page and uses a fixed drawable for
 * both tab icons.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The recently used small emotions of the signed-in user, newest first, one page at most.
 */
public class RecentGroup extends Group {

    /** Each user's recent emotions, by uid. */
    private static final Map<Long, LinkedList<Emotion>> sRecent = new HashMap<>();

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
            LinkedList<Emotion> recent = recent();
            // The loop walks a copy, so removing from recent while iterating does not throw.
            for (Emotion e : new ArrayList<>(recent)) {
                if (e.encode().equals(emotion.encode())) {
                    recent.remove(e);
                }
            }
            recent.addFirst(emotion);
            // With the default 7 x 3 grid, a page holds 20 emotions plus backspace, matching this
            // cap.
            while (recent.size() > 20) {
                recent.removeLast();
            }
        }
    }

    /** The signed-in user's list; hold sRecent's lock. */
    private static LinkedList<Emotion> recent() {
        // The uid is read on each call, so a change of user switches to that user's list.
        LinkedList<Emotion> recent = sRecent.get(EmotionGlobalParams.getCurrentUid());
        if (recent == null) {
            recent = new LinkedList<>();
            sRecent.put(EmotionGlobalParams.getCurrentUid(), recent);
        }
        return recent;
    }

    @Override
    public Emotion[] getEmotionArrays() {
        synchronized (sRecent) {
            // A copy is returned, so callers never see later changes to the list.
            List<Emotion> list = new ArrayList<>(recent());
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
