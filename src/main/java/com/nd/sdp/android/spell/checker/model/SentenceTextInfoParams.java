/*
 * Holds a sentence's original text together with its word items and link items, plus their
 * combined count, which is fixed at construction.
 */
package com.nd.sdp.android.spell.checker.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * SentenceTextInfoParams
 */
public class SentenceTextInfoParams {

    /**
     * 原始字符串
     */
    private final String mOriginalText;
    /**
     * 单词列表
     */
    private final List<SentenceWordItem> mWordItems;

    /**
     * 连接词列表
     */
    private final List<SentenceWordItem> mLinkItems;
    /**
     * 大小
     */
    private final int mSize;

    public SentenceTextInfoParams(String originalText, List<SentenceWordItem> wordItems, List<SentenceWordItem> linkItems) {
        mOriginalText = originalText;
        mWordItems = wordItems;
        mLinkItems = linkItems;
        // The lists are stored by reference and counted once, so both must be non-null. Example: 3
        // words and 2 links give a size of 5, even if the lists change later.
        mSize = mWordItems.size() + mLinkItems.size();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getOriginalText() {
        return mOriginalText;
    }

    public List<SentenceWordItem> getWordItems() {
        return mWordItems;
    }

    public List<SentenceWordItem> getLinkItems() {
        return mLinkItems;
    }

    public int getSize() {
        return mSize;
    }

}
