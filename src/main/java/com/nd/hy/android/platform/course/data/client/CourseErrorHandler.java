/*
 * Turns each failed Retrofit call into an app exception: a connectivity failure becomes a
 * SysException with the localized network message, and any other failure is read as a BaseEntry
 * error body whose message becomes a CourseBizException.
 */
package com.nd.hy.android.platform.course.data.client;

import com.nd.hy.android.hermes.frame.base.AppContext;
import com.nd.hy.android.platform.course.data.R;
import com.nd.hy.android.platform.course.data.exception.CourseBizException;
import com.nd.hy.android.platform.course.data.exception.SysException;
import com.nd.hy.android.platform.course.data.protocol.entry.BaseEntry;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class CourseErrorHandler implements ErrorHandler {

    public CourseErrorHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        switch (cause.getKind()) {
            case NETWORK:
                return new  SysException(AppContext.getString(R.string.plt_course_study_error_network));
            default:
                BaseEntry bodyAs;
                try {
                    // The body is decoded with the adapter's converter; because the target is
                    // BaseEntry itself, JsonConverter skips its envelope step here.
                    bodyAs = (BaseEntry) cause.getBodyAs(BaseEntry.class);
                } catch (RuntimeException e) {
                    bodyAs = null;
                }
                // A missing response or an unreadable body gives the conversion message instead.
                if (bodyAs == null) {
                    return new SysException(AppContext.getString(R.string.plt_course_study_error_conversion));
                }
                return  new CourseBizException(bodyAs.getMessage());
        }
    }
}
