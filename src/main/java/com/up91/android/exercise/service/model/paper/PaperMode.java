/*
 * Decides which page features a paper mode turns on. READING alone always shows results and has no
 * timer, submit or commit action, while EXERCISE and EXAM enable all three. Each constant carries
 * an int code, and valueOf(int) turns a code back into a mode.
 */
package com.up91.android.exercise.service.model.paper;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 试卷模式<br>
 */
public enum PaperMode implements Serializable {

    // 作业、或复习模式
    EXERCISE(0),

    // 考试模式
    EXAM(1),

    // 答案模式
    READING(2);

    private int value;

    PaperMode(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean hasSubmitAction() {
        return this != READING;
    }

    public boolean showResultAlways() {
        return this == READING;
    }

    public boolean hasTimer() {
        return !(this == READING);
    }

    public boolean hasCommitExerciseAction() {
        return this != READING;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up by position in values(), which matches the codes 0, 1 and 2 only while the
     * constants keep that order. An out-of-range code such as -1 or 3 falls back to EXERCISE.
     */
    public static PaperMode valueOf(int value) {
        PaperMode[] modes = PaperMode.values();
        if (value < 0 || value >= modes.length) {
            return PaperMode.EXERCISE;
        }
        return modes[value];
    }
}
