/*
 * Wraps DIModule.getInvalidDuration as a Factory<Long> with no caching. DbProvider and
 * CacheProvider therefore receive the expiration value current at injection time. Because a
 * primitive long is boxed, the null check never triggers.
 */
package com.nd.sdp.userinfoview.sdk.di;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DIModule_GetInvalidDurationFactory implements Factory<Long> {
  private final DIModule module;

  public DIModule_GetInvalidDurationFactory(DIModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Long get() {
    return Preconditions.checkNotNull(
        module.getInvalidDuration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(DIModule module) {
    return new DIModule_GetInvalidDurationFactory(module);
  }
}
