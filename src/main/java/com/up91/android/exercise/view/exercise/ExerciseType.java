/*
 * Names each way an exercise screen can be opened: six race answering modes and three explaining
 * modes, two for races and one for papers. The predicates group the constants along separate axes:
 * answering versus explaining, start versus continue, unusual versus quit, and normal versus
 * finish. Callers can test a group instead of listing constants.
 */
package com.up91.android.exercise.view.exercise;

import java.io.Serializable;

public enum ExerciseType implements Serializable {
    RACE_NORMAL_RESPONSE,
    RACE_FINISH_RESPONSE,
    RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE,
    RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE,
    RACE_CONTINUE_QUIT_NORMAL_RESPONSE,
    RACE_CONTINUE_QUIT_FINISH_RESPONSE,
    RACE_WRONG_EXPLAIN,
    RACE_ALL_EXPLAIN,
    PAPER_EXPLAIN;

    /**
     * True for all six RACE_*_RESPONSE constants and false for the three explain constants.
     */
    public boolean isResponse() {
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_FINISH_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Covers the same six constants as isResponse, so both return the same result for every value.
     */
    public boolean isRaceResponse() {
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_FINISH_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Start responses are the two race modes without CONTINUE; for example RACE_FINISH_RESPONSE
     * gives true and RACE_CONTINUE_QUIT_FINISH_RESPONSE gives false.
     */
    public boolean isStartResponse() {
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * The four CONTINUE modes; with isStartResponse this splits the six response constants with no
     * overlap.
     */
    public boolean isContinueResponse() {
        switch (this) {
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * The continue modes marked UNUSUAL; isContinueQuitResponse covers the other two continue
     * modes.
     */
    public boolean isContinueUnusualResponse() {
        switch (this) {
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isContinueQuitResponse() {
        switch (this) {
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Splits responses by suffix, with NORMAL here and FINISH in isFinishResponse; each response
     * constant falls in exactly one of the two, and explain constants fall in neither.
     */
    public boolean isNormalResponse() {
        switch (this) {
            case RACE_NORMAL_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE:
            case RACE_CONTINUE_QUIT_NORMAL_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    public boolean isFinishResponse() {
        switch (this) {
            case RACE_FINISH_RESPONSE:
            case RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE:
            case RACE_CONTINUE_QUIT_FINISH_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    /**
     * The three constants that isResponse excludes.
     */
    public boolean isExplain() {
        switch (this) {
            case RACE_WRONG_EXPLAIN:
            case RACE_ALL_EXPLAIN:
            case PAPER_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Explain modes tied to a race, which leaves out PAPER_EXPLAIN.
     */
    public boolean isRaceExplain() {
        switch (this) {
            case RACE_WRONG_EXPLAIN:
            case RACE_ALL_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only RACE_WRONG_EXPLAIN; RACE_ALL_EXPLAIN gives false.
     */
    public boolean isWrongExplain() {
        switch (this) {
            case RACE_WRONG_EXPLAIN:
                return true;
            default:
                return false;
        }
    }

    public boolean isPaperExplain() {
        return this == PAPER_EXPLAIN;
    }
}
