/*
 * Holds five integer counters of a serial's statistics behind plain getters and setters; it has no
 * JSON annotations, so any mapping uses the bean property names such as doneCount.
 */
package com.up91.android.exercise.service.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 对应服务器的数据类型。
 */
public class SerialStatEntry implements Serializable{

    /**
     * The sub counters are stored apart from doneCount and correctCount, and nothing here checks
     * that a correct count stays within its done count or that any count stays within totalCount.
     */
    private int doneCount,subDoneCount,subCorrectCount;
    private int correctCount,totalCount;

    public SerialStatEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public int getSubDoneCount() {
        return subDoneCount;
    }

    public void setSubDoneCount(int subDoneCount) {
        this.subDoneCount = subDoneCount;
    }

    public int getSubCorrectCount() {
        return subCorrectCount;
    }

    public void setSubCorrectCount(int subCorrectCount) {
        this.subCorrectCount = subCorrectCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
