/*
 * Carries three counts as a Serializable bean: questions in the wrong-question book, questions in
 * the favorites book, and notes. Each starts at 0 and changes only through its setter.
 */
package com.hy.up91.android.edu.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class RefreshInfo implements Serializable{

    /** 错题本中错题数量 */
    private int errorQuestionCount;
    /** 收藏本中题目数量*/
    private int collectQuestionCount;
    /** 笔记本中笔记数量*/
    private int noteQuestionCount;

    public RefreshInfo() {
        // Boolean.FALSE unboxes to false, so this block never runs and the counts keep their
        // default of 0.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getErrorQuestionCount() {
        return errorQuestionCount;
    }

    public void setErrorQuestionCount(int errorQuestionCount) {
        this.errorQuestionCount = errorQuestionCount;
    }

    public int getCollectQuestionCount() {
        return collectQuestionCount;
    }

    public void setCollectQuestionCount(int collectQuestionCount) {
        this.collectQuestionCount = collectQuestionCount;
    }

    public int getNoteQuestionCount() {
        return noteQuestionCount;
    }

    public void setNoteQuestionCount(int noteQuestionCount) {
        this.noteQuestionCount = noteQuestionCount;
    }

}
