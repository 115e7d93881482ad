/*
 * Fills the Logger2 field of GroupViewManager.MyRequest from a provider; MyRequest's constructor
 * runs it through the group component before setting its other fields. The component passes its
 * memoized logger provider, so every request gets the same Logger2.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupViewManager_MyRequest_MembersInjector
    implements MembersInjector<GroupViewManager.MyRequest> {
  private final Provider<Logger2> mILogProvider;

  public GroupViewManager_MyRequest_MembersInjector(Provider<Logger2> mILogProvider) {
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<GroupViewManager.MyRequest> create(
      Provider<Logger2> mILogProvider) {
    return new GroupViewManager_MyRequest_MembersInjector(mILogProvider);
  }

  @Override
  public void injectMembers(GroupViewManager.MyRequest instance) {
    // A null target fails before the provider is asked for a logger.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
  }

  /**
   * Static variant that sets the field from any provider, without the null check on the target.
   */
  public static void injectMILog(GroupViewManager.MyRequest instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
