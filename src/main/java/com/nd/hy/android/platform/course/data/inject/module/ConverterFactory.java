/*
 * Supplies the response Converter by passing the mapper from mapperProvider to
 * CourseStudyDataModule.provideConverter, calling both on every get().
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.converter.Converter;

public final class ConverterFactory implements Factory<Converter> {
  private final CourseStudyDataModule module;
  private final Provider<ObjectMapper> mapperProvider;
  
  /**
   * Both arguments are required; the asserts check this only when Java assertions are enabled.
   */
  public ConverterFactory(CourseStudyDataModule module, Provider<ObjectMapper> mapperProvider) {    
    assert module != null;
    this.module = module;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Converter get() {  
    // Under the component's DoubleCheck wrapper the mapper is the single shared instance, and the
    // JsonConverter built from it changes that instance's parser settings.
    Converter provided = module.provideConverter(mapperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter> create(CourseStudyDataModule module, Provider<ObjectMapper> mapperProvider) {  
    return new ConverterFactory(module, mapperProvider);
  }
}
