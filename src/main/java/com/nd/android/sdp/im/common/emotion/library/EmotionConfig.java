/*
 * Holds the emotion groups and decoders that EmotionManager.initData fills for one user. Both
 * getters return the stored lists themselves, so callers such as initData add to and sort them in
 * place.
 */
package com.nd.android.sdp.im.common.emotion.library;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.decode.IDecoder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * What the emotion library knows: the loaded groups and the decoders that turn codes into images.
 */
public class EmotionConfig {

    /**
     * Decoders run in the order they were added when EmotionManager.decode walks this list.
     */
    private final ArrayList<IDecoder> mDecoders = new ArrayList<>();
    private final List<Group> mGroups = new ArrayList<>();

    public EmotionConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<IDecoder> getDecoders() {
        return mDecoders;
    }

    public void addDecoder(IDecoder decoder) {
        mDecoders.add(decoder);
    }

    public List<Group> getGroups() {
        return mGroups;
    }
}
