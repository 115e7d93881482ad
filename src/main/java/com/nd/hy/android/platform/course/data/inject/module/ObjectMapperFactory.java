/*
 * Supplies the Jackson ObjectMapper from CourseStudyDataModule.provideObjectMapper, which uses the
 * config's mapper or the one from ObjectMapperUtils.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class ObjectMapperFactory implements Factory<ObjectMapper> {
  private final CourseStudyDataModule module;
  
  public ObjectMapperFactory(CourseStudyDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ObjectMapper get() {  
    // In the component this is called once, and the resulting mapper feeds ConverterFactory, where
    // JsonConverter enables unquoted control characters on it.
    ObjectMapper provided = module.provideObjectMapper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ObjectMapper> create(CourseStudyDataModule module) {  
    return new ObjectMapperFactory(module);
  }
}
