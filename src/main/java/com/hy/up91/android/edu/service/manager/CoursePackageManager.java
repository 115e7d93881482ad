/*
 * Fetches one page of course packages through the plain app client and returns the payload once
 * the response is checked for an error.
 */
package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The platform's course packages.
 */
public class CoursePackageManager {

    public CoursePackageManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CoursePackage getCoursePackage(int pageIndex, int pageSize) throws BizException {
        BaseEntry<CoursePackage> entry = AppClient.INSTANCE.getApi().getSpecialList(pageIndex, pageSize);
        // If the entry reports an error this call throws and getData is never reached.
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
