package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.util.ArrayList;

/**
 * The user's collected questions, by chapter.
 */
public class CollectManager {

    public CollectManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The collection statistics of the top chapters of a course (marked questions only).
     */
    public static ArrayList<CollectCataloge> getCollectCatalogs(int courseId, int parentCatalogId) throws BizException {
        BaseEntry<ArrayList<CollectCataloge>> entry = AppClient.INSTANCE.getApi().getCatalogStats(courseId, parentCatalogId, 1);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
