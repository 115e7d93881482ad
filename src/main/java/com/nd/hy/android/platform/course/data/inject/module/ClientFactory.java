/*
 * Supplies the HTTP Client by calling CourseStudyDataModule.provideClient on every get(); caching
 * comes from the component's DoubleCheck wrapper.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class ClientFactory implements Factory<Client> {
  private final CourseStudyDataModule module;
  
  public ClientFactory(CourseStudyDataModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Client get() {  
    Client provided = module.provideClient();
    // The module does not return null here, since it substitutes a UrlConnectionClient when the
    // config has none.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(CourseStudyDataModule module) {  
    return new ClientFactory(module);
  }
}
