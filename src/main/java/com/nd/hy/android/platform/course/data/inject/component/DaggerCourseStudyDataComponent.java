/*
 * Wires the provide methods of CourseStudyDataModule into cached providers and uses them to inject
 * CourseService. A Builder must receive the module before build, and initialize then chains the
 * providers so the converter takes the mapper and the API takes the log, converter, interceptor,
 * error handler and client. Objects are created lazily, on the first get() of each provider.
 */
package com.nd.hy.android.platform.course.data.inject.component;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.platform.course.data.inject.module.ClientFactory;
import com.nd.hy.android.platform.course.data.inject.module.ConverterFactory;
import com.nd.hy.android.platform.course.data.inject.module.CourseServiceFactory;
import com.nd.hy.android.platform.course.data.inject.module.CourseStudyDataModule;
import com.nd.hy.android.platform.course.data.inject.module.ErrorHandlerFactory;
import com.nd.hy.android.platform.course.data.inject.module.LogFactory;
import com.nd.hy.android.platform.course.data.inject.module.ObjectMapperFactory;
import com.nd.hy.android.platform.course.data.inject.module.RequestInterceptorFactory;
import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;
import com.nd.hy.android.platform.course.data.service.impl.CourseService;
import com.nd.hy.android.platform.course.data.service.impl.CourseServiceMembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerCourseStudyDataComponent implements CourseStudyDataComponent {
  private Provider<RestAdapter.Log> logProvider;
  private Provider<ObjectMapper> mapperProvider;
  private Provider<Converter> converterProvider;
  private Provider<RequestInterceptor> interceptorProvider;
  private Provider<ErrorHandler> errorHandlerProvider;
  private Provider<Client> clientProvider;
  private Provider<CourseStudyApi> courseServiceProvider;
  private MembersInjector<CourseService> membersInjector;
  
  private DaggerCourseStudyDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // DoubleCheck makes each provider build its object on the first get() and hand back that same
    // object afterward, which gives the module's @Singleton methods one instance per component.
    this.logProvider = DoubleCheck.provider(LogFactory.create(builder.module));
    this.mapperProvider = DoubleCheck.provider(ObjectMapperFactory.create(builder.module));
    // Assigned after mapperProvider because that field is passed in here; reordering these lines
    // would pass null.
    this.converterProvider = DoubleCheck.provider(ConverterFactory.create(builder.module, mapperProvider));
    this.interceptorProvider = DoubleCheck.provider(RequestInterceptorFactory.create(builder.module));
    this.errorHandlerProvider = DoubleCheck.provider(ErrorHandlerFactory.create(builder.module));
    this.clientProvider = DoubleCheck.provider(ClientFactory.create(builder.module));
    // Assigned last because it depends on five providers above; with the DoubleCheck wrapper the
    // RestAdapter behind the API is built once per component.
    this.courseServiceProvider = DoubleCheck.provider(CourseServiceFactory.create(builder.module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider));
    // Hands CourseService's members injector the API and log providers, which inject() then
    // applies.
    this.membersInjector = CourseServiceMembersInjector.create(courseServiceProvider, logProvider);
  }

  @Override
  public void inject(CourseService courseService) {
    membersInjector.injectMembers(courseService);
  }

  public static final class Builder {
    private CourseStudyDataModule module;
    
    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    /**
     * Fails fast when setModule was never called, since every factory needs the module.
     */
    public CourseStudyDataComponent build() {
      if (module == null) {
        throw new IllegalStateException("courseStudyDataClientModule must be set");
      }
      return new DaggerCourseStudyDataComponent(this);
    }
    
    /**
     * Rejects null immediately; a later call replaces the earlier module.
     */
    public Builder setModule(CourseStudyDataModule module) {
      if (module == null) {
        throw new NullPointerException("courseStudyDataClientModule");
      }
      this.module = module;
      return this;
    }
  }
}
