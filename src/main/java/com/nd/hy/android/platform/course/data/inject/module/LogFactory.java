/*
 * Supplies the RestAdapter.Log by calling CourseStudyDataModule.provideLog, which makes a new
 * Logcat-writing log on each call; the component caches the first.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class LogFactory implements Factory<RestAdapter.Log> {
  private final CourseStudyDataModule module;
  
  public LogFactory(CourseStudyDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public RestAdapter.Log get() {  
    // The result reaches both CourseServiceFactory and the CourseService members injector through
    // the same cached provider.
    RestAdapter.Log provided = module.provideLog();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter.Log> create(CourseStudyDataModule module) {  
    return new LogFactory(module);
  }
}
