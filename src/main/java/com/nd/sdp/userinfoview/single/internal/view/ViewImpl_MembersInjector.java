/*
 * Sets ViewImpl's manager and factory fields from two providers. injectMembers checks the target
 * for null, then fills both fields, taking a new value from each provider per call. The static
 * helpers each set one field without checking the instance.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewImpl_MembersInjector implements MembersInjector<ViewImpl> {
  private final Provider<IUserInfoViewManagerInternal> mManagerProvider;
  private final Provider<IFactory> mIFactoryProvider;

  public ViewImpl_MembersInjector(
      Provider<IUserInfoViewManagerInternal> mManagerProvider,
      Provider<IFactory> mIFactoryProvider) {  
    // These asserts run only when assertions are enabled; with them off, a null provider fails
    // later in injectMembers.
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert mIFactoryProvider != null;
    this.mIFactoryProvider = mIFactoryProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Static factory that only forwards both providers to the constructor.
   */
  public static MembersInjector<ViewImpl> create(
      Provider<IUserInfoViewManagerInternal> mManagerProvider,
      Provider<IFactory> mIFactoryProvider) {  
    return new ViewImpl_MembersInjector(mManagerProvider, mIFactoryProvider);
  }

  @Override
  public void injectMembers(ViewImpl instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so ViewImpl's injected fields must stay non-private and in this
    // package.
    instance.mManager = mManagerProvider.get();
    instance.mIFactory = mIFactoryProvider.get();
  }

  /**
   * Sets only mManager and does not check the instance for null.
   */
  public static void injectMManager(ViewImpl instance,
      Provider<IUserInfoViewManagerInternal> mManagerProvider) {  
    instance.mManager = mManagerProvider.get();
  }

  /**
   * Sets only mIFactory; a null instance gives a NullPointerException on the field write.
   */
  public static void injectMIFactory(ViewImpl instance, Provider<IFactory> mIFactoryProvider) {  
    instance.mIFactory = mIFactoryProvider.get();
  }
}
