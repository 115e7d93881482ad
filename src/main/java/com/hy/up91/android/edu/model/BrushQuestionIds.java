/*
 * Holds a serial id and a list of integer question ids as a Serializable bean; both fields stay
 * null until their setters are called.
 */
package com.hy.up91.android.edu.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述:   刷题本
 */
public class BrushQuestionIds implements Serializable {

    private String serialId;

    /** 题目ID列表 */
    private ArrayList<Integer> questionIds;

    public BrushQuestionIds() {
        // Boolean.FALSE unboxes to false, so this body never runs; its only effect is that the
        // class refers to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public ArrayList<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
    }
}
