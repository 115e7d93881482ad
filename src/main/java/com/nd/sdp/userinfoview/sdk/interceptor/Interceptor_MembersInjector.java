/*
 * Sets the two injected fields of an Interceptor, the application Context and the Logger2, from
 * providers supplied when the injector is built. injectMembers sets both, and each static method
 * sets one field.
 */
package com.nd.sdp.userinfoview.sdk.interceptor;

import android.content.Context;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Interceptor_MembersInjector implements MembersInjector<Interceptor> {
  private final Provider<Context> mContextProvider;

  private final Provider<Logger2> mILogProvider;

  public Interceptor_MembersInjector(
      Provider<Context> mContextProvider, Provider<Logger2> mILogProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<Interceptor> create(
      Provider<Context> mContextProvider, Provider<Logger2> mILogProvider) {
    return new Interceptor_MembersInjector(mContextProvider, mILogProvider);
  }

  @Override
  public void injectMembers(Interceptor instance) {
    // A null instance fails fast with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mILog = mILogProvider.get();
  }

  public static void injectMContext(Interceptor instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMILog(Interceptor instance, Provider<Logger2> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }
}
