/*
 * Mutable spelling result for one word: its text and span, whether it is correct, its suggestions,
 * a checked flag, and a list of further positions. The first constructor creates an unchecked
 * placeholder. The other two record a finished check and set the checked flag. All fields can be
 * changed afterwards through setters.
 */
package com.nd.sdp.android.spell.checker.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单词检查结果
 */
public final class WordCheckResult {

    /**
     * 单词
     */
    private String word;
    /**
     * 开始
     */
    private int start;
    /**
     * 结束
     */
    private int end;
    /**
     * 单词是否拼写正确
     */
    private boolean isCorrect;
    /**
     * 联想词
     */
    private String[] suggestions;
    /**
     * 是否检查过
     */
    private boolean isChecked;

    /*
     * 其它位置
     */
    private List<WordPosition> otherPosition = new ArrayList<>();

    /**
     * Leaves isChecked and isCorrect false and suggestions as an empty array until setters fill
     * them in.
     */
    public WordCheckResult(String word, int start, int end) {
        this.suggestions = new String[0];
        this.word = word;
        this.start = start;
        this.end = end;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 单词检查结果
     *
     * @param word        单词
     * @param isCorrect   是否拼写正确
     * @param suggestions 联想词
     */
    public WordCheckResult(String word, boolean isCorrect, String[] suggestions) {
        // word must be non-null, since its length sets the span; for example "helo" gives start 0
        // and end 4.
        this.suggestions = new String[0];
        this.word = word;
        this.start = 0;
        this.end = word.length();

        this.isCorrect = isCorrect;
        // This overwrites the empty default, so passing null leaves suggestions null.
        this.suggestions = suggestions;
        this.isChecked = true;
    }

    /**
     * 单词检查结果
     *
     * @param word        单词
     * @param start       开始下标
     * @param end         结束下标
     * @param isCorrect   是否拼写正确
     * @param suggestions 联想词
     */
    public WordCheckResult(String word, int start, int end, boolean isCorrect, String[] suggestions) {
        this.suggestions = new String[0];
        this.word = word;
        this.start = start;
        this.end = end;

        this.isCorrect = isCorrect;
        this.suggestions = suggestions;
        // Marked as checked because the caller supplies the verdict and suggestions directly.
        this.isChecked = true;
    }

    /**
     * 设置单词
     *
     * @param word 单词
     */
    public void setWord(String word) {
        this.word = word;
    }

    /**
     * 设置单词是否拼写正确
     *
     * @param correct correct
     */
    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    /**
     * 设置联想词
     *
     * @param suggestions 联想词列表
     */
    public void setSuggestions(String[] suggestions) {
        // Accepts null; toString still works because Arrays.toString prints "null".
        this.suggestions = suggestions;
    }

    /**
     * 获取此单词
     *
     * @return 单词
     */
    public String getWord() {
        return word;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * 这个单词拼写是否正确
     *
     * @return true 拼写正确，false 拼写错误
     */
    public boolean isCorrect() {
        return isCorrect;
    }

    /**
     * 这个单词的联想词
     *
     * @return 联想词列表
     */
    public String[] getSuggestions() {
        return suggestions;
    }

    /**
     * 此单词是否检查过了
     *
     * @return true 检查过了，false 没有检查过
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 设置是否检查过了
     *
     * @param checked true 设置为检查过了，false 设置为没有检查过
     */
    public void setChecked(boolean checked) {
        // Independent of setCorrect: either flag can be changed without the other.
        isChecked = checked;
    }

    /**
     * Returns the live list, so callers add positions to it directly; it starts empty, never null.
     */
    public List<WordPosition> getOtherPosition() {
        return otherPosition;
    }

    @Override
    public String toString() {
        return "WordCheckResult{" + "word='" + word + '\'' + ", start=" + start + ", end=" + end + ", isCorrect=" + isCorrect + ", suggestions=" + Arrays.toString(suggestions) + ", isChecked=" + isChecked + '}';
    }

    /**
     * 单词位置信息
     */
    public static class WordPosition {

        /**
         * Start and end of a further occurrence, kept as a plain mutable pair.
         */
        private int start;
        private int end;

        public WordPosition(int start, int end) {
            this.start = start;
            this.end = end;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

    }

}
