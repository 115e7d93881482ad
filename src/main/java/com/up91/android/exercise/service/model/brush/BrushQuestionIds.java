/*
 * Serializable holder of one batch of question ids, with the number of questions still remaining
 * and a serial id for the record, all set through plain setters.
 */
package com.up91.android.exercise.service.model.brush;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class BrushQuestionIds implements Serializable {
    // 未做试题数量
    private int remainCount;
    // 做题记录标识
    private String serialId;
    // 题目id列表
    private ArrayList<Integer> questionIds;

    /**
     * Always-false branch that only adds a reference to Hack.
     */
    public BrushQuestionIds() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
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
