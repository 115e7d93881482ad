/*
 * Declares the singleton-scoped component that combines the user info view module with the buffer,
 * view manager, name cache, view type factory and group view manager modules. Its three accessors
 * expose shared bindings, and its inject methods fill in objects created elsewhere.
 */
package com.nd.sdp.userinfoview.single.di;

import com.nd.ent.Logger2;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageFetcher;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageGlideModule;
import com.nd.sdp.userinfoview.single.internal.name.NameCache;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleName;

import dagger.Component;

import javax.inject.Singleton;

@Component(
    modules = {UserInfoViewModule.class, Buffer.Module.class, ViewManager.Module.class, NameCache.Module.class, Factory.Module.class,
        ViewManagerG.Module.class}
)
@Singleton
public interface UserInfoViewCmp {

    // Within one component instance, repeated calls return the same manager because the scope
    // caches it.
    IUserInfoViewManager manager();

    IViewManagerG managerForGroup();

    Logger2 iLog();

    // Each inject overload takes a concrete class, so a subclass passed here receives only the
    // members this class declares.
    void inject(ViewManager viewManager);

    void inject(ViewImpl viewImpl);

    void inject(DentryImageFetcher dentryImageFetcher);

    void inject(ParticleName particleName);

    void inject(ViewManagerG viewManagerG);

    void inject(NameCache nameCache);

    void inject(Buffer buffer);

    void inject(DentryImageGlideModule dentryImageGlideModule);
}
