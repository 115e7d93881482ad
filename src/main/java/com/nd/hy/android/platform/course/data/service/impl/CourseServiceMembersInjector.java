/*
 * Fills a CourseService's api and log fields from two Dagger providers, and create builds the
 * injector. Each injectMembers call asks both providers again, so whether instances are shared
 * depends on the providers.
 */
package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Provider;

import dagger.MembersInjector;
import retrofit.RestAdapter;

/**
 * Dagger MembersInjector for CourseService: fills the API and the log from their providers.
 */
public final class CourseServiceMembersInjector implements MembersInjector<CourseService> {

    private final Provider<CourseStudyApi> apiProvider;
    private final Provider<RestAdapter.Log> logProvider;

    public CourseServiceMembersInjector(Provider<CourseStudyApi> apiProvider, Provider<RestAdapter.Log> logProvider) {
        this.apiProvider = apiProvider;
        this.logProvider = logProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void injectMembers(CourseService instance) {
        // A null instance fails at once with a clear message, before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned directly, which works because this class shares CourseService's
        // package and those fields are not private.
        instance.api = apiProvider.get();
        instance.log = logProvider.get();
    }

    public static MembersInjector<CourseService> create(Provider<CourseStudyApi> apiProvider, Provider<RestAdapter.Log> logProvider) {
        return new CourseServiceMembersInjector(apiProvider, logProvider);
    }
}
