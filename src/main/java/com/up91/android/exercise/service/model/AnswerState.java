package com.up91.android.exercise.service.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public enum AnswerState implements Serializable{
    NONE,DONE,RIGHT,WRONG;

    AnswerState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean hasUserAnswer() {
        return this != NONE;
    }

    /**
     * DONE counts as answered and done but not as right or wrong.
     */
    public boolean isRightOrWrong() {
        return this == RIGHT || this == WRONG;
    }

    public boolean isDone() {
        switch (this) {
            case DONE:
            case RIGHT:
            case WRONG:
                return true;
            case NONE:
            default:
                return false;
        }
    }
}
