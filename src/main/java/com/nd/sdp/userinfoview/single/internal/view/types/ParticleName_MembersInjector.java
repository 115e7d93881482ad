/*
 * Fills ParticleName's mINameCache field from a Provider. injectMembers rejects a null target with
 * a NullPointerException before touching it, while the static injectMINameCache assigns the field
 * without that check. Each injection asks the provider again, so whether views share one cache
 * depends on what the provider returns.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.single.internal.name.INameCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticleName_MembersInjector implements MembersInjector<ParticleName> {
    private final Provider<INameCache> mINameCacheProvider;

    public ParticleName_MembersInjector(
            Provider<INameCache> mINameCacheProvider) {
        assert mINameCacheProvider != null;
        this.mINameCacheProvider = mINameCacheProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<ParticleName> create(
            Provider<INameCache> mINameCacheProvider) {
        return new ParticleName_MembersInjector(mINameCacheProvider);
    }

    @Override
    public void injectMembers(ParticleName instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is package-visible, which lets this class in the same package assign it
        // directly.
        instance.mINameCache = mINameCacheProvider.get();
    }

    public static void injectMINameCache(
            ParticleName instance, Provider<INameCache> mINameCacheProvider) {
        instance.mINameCache = mINameCacheProvider.get();
    }
}
