package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.manager.CollectManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fetches the collect catalogs for a course and user. The ArrayList result satisfies the
 * Serializable return of execute.
 */
public class FetchCollectCatalogAction implements Action {

    private int courseId;
    private int userId;

    @Override
    public Serializable execute() throws Exception {
        return fetchCollectCatalog();
    }

    public FetchCollectCatalogAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Argument order is courseId then userId, the reverse of FetchHistoryRecordAction and
     * CheckStatusAction.
     */
    public FetchCollectCatalogAction(int courseId, int userId){
        this.courseId = courseId;
        this.userId = userId;
    }

    public ArrayList<CollectCataloge> fetchCollectCatalog() throws BizException{
        return CollectManager.getCollectCatalogs(courseId,userId);
    }
}
