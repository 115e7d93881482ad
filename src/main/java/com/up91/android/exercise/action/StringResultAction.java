/*
 * Sends a course id, a question id, a content string and a list of error types to
 * TimeService.loadStringResult, and returns the String it produces.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.TimeService;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 加载字符串结果
 */
public class StringResultAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return loadStringResult();
    }

    public StringResultAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This constructor has no Hack.class block; the no-arg one keeps all four fields at 0 or null.
     */
    public StringResultAction(int courseId, int questionId, String content, ArrayList<Integer> errorTypes) {
        this.courseId = courseId;
        this.questionId = questionId;
        this.content = content;
        this.errorTypes = errorTypes;
    }

    /**
     * The fields are package-private, so other classes in this package can change them before
     * execute runs.
     */
    int courseId;
    int questionId;
    String content;
    ArrayList<Integer> errorTypes;

    /**
     * The argument order follows the constructor. errorTypes is the caller's list, not a copy.
     */
    public String loadStringResult() throws Exception {
        // A String result is returned directly as the Serializable value.
        return TimeService.loadStringResult(courseId, questionId, content, errorTypes);
    }
}
