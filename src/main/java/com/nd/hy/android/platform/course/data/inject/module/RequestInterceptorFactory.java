/*
 * Supplies the RequestInterceptor by returning whatever
 * CourseStudyDataModule.provideRequestInterceptor gives, which is the config's interceptor
 * unchanged.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class RequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final CourseStudyDataModule module;
  
  public RequestInterceptorFactory(CourseStudyDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public RequestInterceptor get() {  
    RequestInterceptor provided = module.provideRequestInterceptor();
    // Unlike the client and mapper there is no fallback, so a config without an interceptor makes
    // this throw when the API is first built.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(CourseStudyDataModule module) {  
    return new RequestInterceptorFactory(module);
  }
}
