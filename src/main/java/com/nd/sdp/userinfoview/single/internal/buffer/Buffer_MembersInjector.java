/*
 * Fills the four @Inject fields of Buffer from Providers. The constructor and create store one
 * provider per field; injectMembers rejects a null target, then reads each provider once and
 * assigns the matching field. The static inject methods each set a single field from a given
 * provider.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import com.nd.ent.Logger2;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Buffer_MembersInjector implements MembersInjector<Buffer> {
  private final Provider<Logger2> mILogProvider;
  private final Provider<IUIVSOperator> mIUIVSOperatorProvider;
  private final Provider<IUserInfoViewManagerInternal> mManagerInternalProvider;
  private final Provider<IViewManagerG> mIViewManagerGProvider;

  public Buffer_MembersInjector(
      Provider<Logger2> mILogProvider,
      Provider<IUIVSOperator> mIUIVSOperatorProvider,
      Provider<IUserInfoViewManagerInternal> mManagerInternalProvider,
      Provider<IViewManagerG> mIViewManagerGProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, when get() is called during injection.
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mIUIVSOperatorProvider != null;
    this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
    assert mManagerInternalProvider != null;
    this.mManagerInternalProvider = mManagerInternalProvider;
    assert mIViewManagerGProvider != null;
    this.mIViewManagerGProvider = mIViewManagerGProvider;
  }

  public static MembersInjector<Buffer> create(
      Provider<Logger2> mILogProvider,
      Provider<IUIVSOperator> mIUIVSOperatorProvider,
      Provider<IUserInfoViewManagerInternal> mManagerInternalProvider,
      Provider<IViewManagerG> mIViewManagerGProvider) {
    return new Buffer_MembersInjector(
        mILogProvider, mIUIVSOperatorProvider, mManagerInternalProvider, mIViewManagerGProvider);
  }

  @Override
  public void injectMembers(Buffer instance) {
    // A null target fails here with an explicit message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
    instance.mManagerInternal = mManagerInternalProvider.get();
    instance.mIViewManagerG = mIViewManagerGProvider.get();
  }

  /**
   * Each static injector calls get() anew, so what it assigns depends on how that provider is
   * scoped.
   */
  public static void injectMILog(Buffer instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  public static void injectMIUIVSOperator(Buffer instance, Provider<IUIVSOperator> mIUIVSOperatorProvider) {
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
  }

  public static void injectMManagerInternal(Buffer instance, Provider<IUserInfoViewManagerInternal> mManagerInternalProvider) {
    instance.mManagerInternal = mManagerInternalProvider.get();
  }

  public static void injectMIViewManagerG(Buffer instance, Provider<IViewManagerG> mIViewManagerGProvider) {
    instance.mIViewManagerG = mIViewManagerGProvider.get();
  }
}
