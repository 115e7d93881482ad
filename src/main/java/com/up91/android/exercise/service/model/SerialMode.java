/*
 * Names the two display modes and answers three yes-or-no questions about each one.
 */
package com.up91.android.exercise.service.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 显示模式
 */
public enum SerialMode implements Serializable {
    /**
     *阅读模式，总是显示结果
     */
    READING,
    /**
     * 训练模式，显示计时，显示交卷按钮
     */
    PRACTICE;

    SerialMode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * With only READING and PRACTICE defined, hasSubmitAction and hasTimer hold just for PRACTICE
     * and showResultAlways just for READING; any new constant would answer false to all three.
     */
    public boolean hasSubmitAction(){
        return this==PRACTICE;
    }
    public boolean showResultAlways(){
        return this==READING;
    }
    public boolean hasTimer() {
        return this==PRACTICE;
    }
}
