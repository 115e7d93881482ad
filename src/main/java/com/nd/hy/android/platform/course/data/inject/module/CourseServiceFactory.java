/*
 * Supplies the CourseStudyApi proxy: get() resolves the log, converter, interceptor, error handler
 * and client providers in that order and passes the results to
 * CourseStudyDataModule.provideCourseService, which builds a RestAdapter from them. No caching
 * happens here; the component wraps this factory in DoubleCheck so the adapter is built once.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class CourseServiceFactory implements Factory<CourseStudyApi> {
  private final CourseStudyDataModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;
  
  /**
   * All six arguments must be non-null; the asserts check this only when Java assertions are
   * enabled, so otherwise a null provider fails later, in get().
   */
  public CourseServiceFactory(CourseStudyDataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {    
    assert module != null;
    this.module = module;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public CourseStudyApi get() {  
    // Each get() pulls all five dependencies first; in the component's wiring a null interceptor
    // from the config already fails inside RequestInterceptorFactory before provideCourseService
    // is reached.
    CourseStudyApi provided = module.provideCourseService(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CourseStudyApi> create(CourseStudyDataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {  
    return new CourseServiceFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
