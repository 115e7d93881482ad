package com.nd.sdp.android.spell.checker.engine.myspell;

import com.nd.sdp.imapp.fix.Hack;

/**
 * MySpell 拼写检查引擎
 */
public class MySpell {

    static {
        // Loads the native library once, when the class is first initialised. A missing library
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("spellchecker");
    }

    /**
     * @param dicPath dicPath
     * @param affPath affPath
     */
    public MySpell(String dicPath, String affPath) {
        // The paths go straight to native code and are not checked for existence here.
        initNative(dicPath, affPath);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取联想词
     *
     * @param sentence 单词
     */
    public String[] getSuggestion(String sentence) {
        return suggestionNative(sentence);
    }

    /**
     * 检查拼写
     *
     * @param sentence 单词
     * @return 是否拼写正确
     */
    public boolean getCheck(String sentence) {
        return checkNative(sentence);
    }

    private native boolean checkNative(String sentence);

    private native void initNative(String dicPath, String affPath);

    private native String[] suggestionNative(String sentence);

}
