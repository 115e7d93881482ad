/*
 * Dagger Factory exposing GroupViewManager.Module.manager() as IGroupViewManager. Each get() goes
 * through managerImpl(), so it returns the process-wide GroupViewManager even before the
 * component's DoubleCheck caches it.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupViewManager_Module_ManagerFactory implements Factory<IGroupViewManager> {
  private final GroupViewManager.Module module;

  public GroupViewManager_Module_ManagerFactory(GroupViewManager.Module module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IGroupViewManager get() {
    // A null result would throw here with this message instead of being handed out.
    return Preconditions.checkNotNull(
      module.manager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IGroupViewManager> create(GroupViewManager.Module module) {
    return new GroupViewManager_Module_ManagerFactory(module);
  }
}
