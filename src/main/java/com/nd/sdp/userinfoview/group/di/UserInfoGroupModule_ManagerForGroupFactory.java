/*
 * Wraps UserInfoGroupModule.managerForGroup as a Dagger Factory of IViewManagerG, fetching it from
 * the single-user view component on each get(). The group component caches the first result.
 */
package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoGroupModule_ManagerForGroupFactory implements Factory<IViewManagerG> {
  private final UserInfoGroupModule module;

  public UserInfoGroupModule_ManagerForGroupFactory(UserInfoGroupModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IViewManagerG get() {
    // Rejects a null manager with a NullPointerException, so GroupViewManager never receives a
    // null IViewManagerG.
    return Preconditions.checkNotNull(
      module.managerForGroup(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IViewManagerG> create(UserInfoGroupModule module) {
    return new UserInfoGroupModule_ManagerForGroupFactory(module);
  }
}
