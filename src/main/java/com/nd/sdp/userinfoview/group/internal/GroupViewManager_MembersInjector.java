/*
 * Dagger member injector for GroupViewManager. It keeps three providers, for a Context, an
 * IViewManagerG and a Logger2, and injectMembers takes one value from each provider and writes it
 * into the matching field of the given instance. The static inject methods each set a single field
 * from a provider the caller passes, with no null check on the instance.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupViewManager_MembersInjector implements MembersInjector<GroupViewManager> {
  private final Provider<Context> mContextProvider;

  private final Provider<IViewManagerG> mIViewManagerGProvider;

  private final Provider<Logger2> mILogProvider;

  public GroupViewManager_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<IViewManagerG> mIViewManagerGProvider,
      Provider<Logger2> mILogProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider is
    // stored and its first get() throws a NullPointerException.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mIViewManagerGProvider != null;
    this.mIViewManagerGProvider = mIViewManagerGProvider;
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) { System.out.println(Hack.class); }
  }

  public static MembersInjector<GroupViewManager> create(
      Provider<Context> mContextProvider,
      Provider<IViewManagerG> mIViewManagerGProvider,
      Provider<Logger2> mILogProvider) {
    return new GroupViewManager_MembersInjector(
        mContextProvider, mIViewManagerGProvider, mILogProvider);
  }

  @Override
  public void injectMembers(GroupViewManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, each from a fresh get() on its provider.
    instance.mContext = mContextProvider.get();
    instance.mIViewManagerG = mIViewManagerGProvider.get();
    instance.mILog = mILogProvider.get();
  }

  public static void injectMContext(
      GroupViewManager instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMIViewManagerG(
      GroupViewManager instance, Provider<IViewManagerG> mIViewManagerGProvider) {
    instance.mIViewManagerG = mIViewManagerGProvider.get();
  }

  public static void injectMILog(
      GroupViewManager instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
