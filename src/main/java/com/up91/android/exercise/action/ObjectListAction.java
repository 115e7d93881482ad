/*
 * Fetches an untyped object list for a paper and user through PaperService.getObjectList.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.PaperService;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 加载对象列表
 */
public class ObjectListAction implements Action {

    public ObjectListAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The ints are kept as given and are 0 when the no-arg constructor is used.
     */
    public ObjectListAction(int paperId, int userId) {
        this.paperId = paperId;
        this.userId = userId;
    }

    private int paperId;

    private int userId;

    @Override
    public Serializable execute() throws Exception {
        return loadList();
    }

    /**
     * The elements are typed as Object, so whoever reads the result must cast each entry to its
     * concrete type.
     */
    public ArrayList<Object> loadList() throws Exception {
        return PaperService.getObjectList(paperId, userId);
    }
}
