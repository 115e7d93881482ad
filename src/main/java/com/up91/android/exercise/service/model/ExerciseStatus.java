/*
 * Plain progress counters for a paper, with no Jackson annotations on the fields.
 */
package com.up91.android.exercise.service.model;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * How far a paper is done: questions in all, answered, and answered right.
 */
public class ExerciseStatus implements Serializable {

    private int total;
    /**
     * All three counters start at zero and are set independently; nothing here keeps done within
     * total or right within done.
     */
    private int done;
    private int right;

    public ExerciseStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
