/*
 * Fills NameCache's logger field from a Logger2 provider. injectMembers rejects a null target and
 * takes a new value from the provider on each call, while the static injectMILog sets the field
 * without checking the instance.
 */
package com.nd.sdp.userinfoview.single.internal.name;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameCache_MembersInjector implements MembersInjector<NameCache> {
  private final Provider<Logger2> mILogProvider;

  public NameCache_MembersInjector(Provider<Logger2> mILogProvider) {  
    // Checked only when the JVM runs with assertions enabled.
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<NameCache> create(Provider<Logger2> mILogProvider) {  
    return new NameCache_MembersInjector(mILogProvider);
  }

  @Override
  public void injectMembers(NameCache instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, so this class must stay in NameCache's package.
    instance.mILog = mILogProvider.get();
  }

  public static void injectMILog(NameCache instance, Provider<Logger2> mILogProvider) {  
    instance.mILog = mILogProvider.get();
  }
}
