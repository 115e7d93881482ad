/*
 * Value object for one word in a sentence and its start and end indices. Equality and hashing use
 * all three fields, so the same text at a different position is a different item.
 */
package com.nd.sdp.android.spell.checker.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 句子中的单词属性
 */
public class SentenceWordItem {

    /**
     * 单词
     */
    private final String mWord;

    /**
     * 起始下标
     */
    private final int mStart;

    /**
     * 结束下标
     */
    private final int mEnd;

    /**
     * @param word  单词
     * @param start 开始下标
     * @param end   结束下标
     */
    public SentenceWordItem(String word, int start, int end) {
        mWord = word;
        mStart = start;
        mEnd = end;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取单词
     *
     * @return 单词
     */
    public String getWord() {
        return mWord;
    }

    /**
     * 开始下标
     *
     * @return 下标
     */
    public int getStart() {
        return mStart;
    }

    /**
     * 结束下标
     *
     * @return 下标
     */
    public int getEnd() {
        return mEnd;
    }

    @Override
    public String toString() {
        return "SentenceWordItem" + '{' +
                "mWord='" + mWord + '\'' +
                ", mStart=" + mStart +
                ", mEnd=" + mEnd +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SentenceWordItem that = (SentenceWordItem) o;

        // Two items with null words are equal if their start and end indices match.
        return mStart == that.mStart && mEnd == that.mEnd && (mWord != null ? mWord.equals(that.mWord) : that.mWord == null);
    }

    @Override
    public int hashCode() {
        // Example: word null, start 2, end 5 gives 0, then 31*0+2=2, then 31*2+5=67; equal items
        // always produce equal hashes.
        int result = mWord != null ? mWord.hashCode() : 0;
        result = 31 * result + mStart;
        result = 31 * result + mEnd;
        return result;
    }
}
