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

    public StringResultAction(int userId, int paperId, String name, ArrayList<Integer> idList) {
        this.userId = userId;
        this.paperId = paperId;
        this.name = name;
        this.idList = idList;
    }

    /**
     * These fields are package-private, unlike in the other actions, so same-package code can set
     * them after construction.
     */
    int userId;
    int paperId;
    String name;
    ArrayList<Integer> idList;

    /**
     * The argument order follows the constructor. idList is the caller's list, not a copy.
     */
    public String loadStringResult() throws Exception {
        return TimeService.loadStringResult(userId, paperId, name, idList);
    }
}
