/*
 * Holds a course id and a parent catalog id and, on execute, hands both to
 * CollectManager.getCollectCatalogs in that order, returning its list unchanged. A BizException
 * from the manager passes out of execute through its throws Exception clause.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.manager.CollectManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fetches the collect catalogs for a course under a parent catalog. The ArrayList result satisfies the
 * Serializable return of execute.
 */
public class FetchCollectCatalogAction implements Action {

    private int courseId;
    private int parentCatalogId;

    @Override
    public Serializable execute() throws Exception {
        return fetchCollectCatalog();
    }

    public FetchCollectCatalogAction() {
        // Boolean.FALSE unboxes to false, so this block never runs. With this constructor,
        // courseId and parentCatalogId stay 0 and are sent as such.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FetchCollectCatalogAction(int courseId, int parentCatalogId){
        this.courseId = courseId;
        this.parentCatalogId = parentCatalogId;
    }

    public ArrayList<CollectCataloge> fetchCollectCatalog() throws BizException{
        return CollectManager.getCollectCatalogs(courseId,parentCatalogId);
    }
}
