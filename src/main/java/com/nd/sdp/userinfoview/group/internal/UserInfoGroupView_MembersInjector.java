/*
 * Dagger member injector for UserInfoGroupView. It keeps providers for a GroupViewManager and a
 * Logger2, and injectMembers rejects a null instance with a NullPointerException, then writes the
 * view's mGroupViewManager and mILog from one get() on each. The static inject methods set one
 * field each from a provider the caller passes.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoGroupView_MembersInjector
    implements MembersInjector<UserInfoGroupView> {
  private final Provider<GroupViewManager> mGroupViewManagerProvider;

  private final Provider<Logger2> mILogProvider;

  public UserInfoGroupView_MembersInjector(
      Provider<GroupViewManager> mGroupViewManagerProvider,
      Provider<Logger2> mILogProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider fails
    // at its first get().
    assert mGroupViewManagerProvider != null;
    this.mGroupViewManagerProvider = mGroupViewManagerProvider;
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) { System.out.println(Hack.class); }
  }

  public static MembersInjector<UserInfoGroupView> create(
      Provider<GroupViewManager> mGroupViewManagerProvider,
      Provider<Logger2> mILogProvider) {
    return new UserInfoGroupView_MembersInjector(
        mGroupViewManagerProvider, mILogProvider);
  }

  @Override
  public void injectMembers(UserInfoGroupView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGroupViewManager = mGroupViewManagerProvider.get();
    instance.mILog = mILogProvider.get();
  }

  public static void injectMGroupViewManager(
      UserInfoGroupView instance, Provider<GroupViewManager> mGroupViewManagerProvider) {
    instance.mGroupViewManager = mGroupViewManagerProvider.get();
  }

  public static void injectMILog(
      UserInfoGroupView instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
