/*
 * Lists the five ways a paper page can open, in two groups: explanation pages (all answers, or
 * only the wrong ones) and answering pages (redo, continue, normal). Each single-name check tests
 * for one constant, while isResponse and isExplain test a group. Every constant belongs to exactly
 * one group, so for any value exactly one of those two is true.
 */
package com.up91.android.exercise.service.model.paper;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public enum PaperExerciseType implements Serializable {
    PAGE_ALL_EXPLAIN, PAGE_WRONG_EXPLAIN, PAGE_REDO_RESPONSE, PAGE_CONTINUE_RESPONSE, PAGE_NORMAL_RESPONSE;

    PaperExerciseType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isPageAllExplain() {
        switch (this) {
            case PAGE_ALL_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

    public boolean isPageWrongExplain() {
        switch (this) {
            case PAGE_WRONG_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

    public boolean isPageRedoResponse() {
        switch (this) {
            case PAGE_REDO_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isPageContinueResponse() {
        switch (this) {
            case PAGE_CONTINUE_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isPageNormalResponse() {
        switch (this) {
            case PAGE_NORMAL_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * A new constant has to be added to this switch or to isExplain; otherwise both methods return
     * false for it and it belongs to neither group.
     */
    public boolean isResponse() {
        switch (this) {
            case PAGE_REDO_RESPONSE:
            case PAGE_CONTINUE_RESPONSE:
            case PAGE_NORMAL_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * PAGE_ALL_EXPLAIN and PAGE_WRONG_EXPLAIN are the only constants for which this is true.
     */
    public boolean isExplain() {
        switch (this) {
            case PAGE_ALL_EXPLAIN:
            case PAGE_WRONG_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

}
