/*
 * Supplies the Retrofit ErrorHandler from CourseStudyDataModule.provideErrorHandler, a new
 * CourseErrorHandler per call; the component's DoubleCheck wrapper keeps only the first.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class ErrorHandlerFactory implements Factory<ErrorHandler> {
  private final CourseStudyDataModule module;
  
  public ErrorHandlerFactory(CourseStudyDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ErrorHandler get() {  
    ErrorHandler provided = module.provideErrorHandler();
    // The module returns a newly created object here, so this null check does not trigger with it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ErrorHandler> create(CourseStudyDataModule module) {  
    return new ErrorHandlerFactory(module);
  }
}
