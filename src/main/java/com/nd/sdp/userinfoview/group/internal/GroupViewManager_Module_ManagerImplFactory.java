/*
 * Dagger Factory exposing GroupViewManager.Module.managerImpl(). Each get() returns the static
 * GroupViewManager, creating it on the first call from any thread.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupViewManager_Module_ManagerImplFactory implements Factory<GroupViewManager> {
  private final GroupViewManager.Module module;

  public GroupViewManager_Module_ManagerImplFactory(GroupViewManager.Module module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public GroupViewManager get() {
    // A null result would throw here with this message instead of reaching a UserInfoGroupView.
    return Preconditions.checkNotNull(
      module.managerImpl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupViewManager> create(GroupViewManager.Module module) {
    return new GroupViewManager_Module_ManagerImplFactory(module);
  }
}
