package com.nd.module_im.im.chatlist;

/**
 * A screen that chooses which emotion set its input bar shows.
 */
public interface EmotionTypeProvider {

    int getEmotionType();
}
