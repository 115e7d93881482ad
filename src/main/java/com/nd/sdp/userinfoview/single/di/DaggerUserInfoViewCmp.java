/*
 * Implements the UserInfoViewCmp component by wiring six modules into providers and members
 * injectors. The Builder supplies each module and defaults any that were not set. The constructor
 * then runs initialize, which wraps every module factory in DoubleCheck, so each binding is
 * created at most once per component instance and then reused. The accessors return those cached
 * instances. Each inject method hands an existing object to a members injector built from the same
 * shared providers, so objects injected through one component share the logger, buffer, operator
 * and other bindings.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG_Module_ProvideViewManagerFactory;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer_Module_BufferFactory;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageFetcher;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageFetcher_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageGlideModule;
import com.nd.sdp.userinfoview.single.internal.image.DentryImageGlideModule_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.name.INameCache;
import com.nd.sdp.userinfoview.single.internal.name.NameCache;
import com.nd.sdp.userinfoview.single.internal.name.NameCache_Module_CacheFactory;
import com.nd.sdp.userinfoview.single.internal.name.NameCache_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager_Module_ManagerFactory;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager_Module_ManagerInternalFactory;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory_Module_FactoryFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleName;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleName_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserInfoViewCmp implements UserInfoViewCmp {
  /**
   * Each Provider field is assigned once in initialize. Because it is wrapped in DoubleCheck, it
   * returns the same object on every get() for the life of this component.
   */
  private Provider<IUserInfoViewManager> managerProvider;
  
  private Provider<IViewManagerG> provideViewManagerProvider;
  
  private Provider<Logger2> getILogProvider;
  
  private Provider<IBuffer> bufferProvider;
  
  private Provider<Context> getAppContextProvider;
  
  private Provider<IUIVSOperator> operatorProvider;
  
  /**
   * Built in initialize from the provider fields and used only by inject(ViewManager); the other
   * injector fields follow the same pattern for their own types.
   */
  private MembersInjector<ViewManager> viewManagerMembersInjector;
  
  private Provider<IUserInfoViewManagerInternal> managerInternalProvider;
  
  private Provider<IFactory> factoryProvider;
  
  private MembersInjector<ViewImpl> viewImplMembersInjector;
  
  private Provider<ICsSession> sessionProvider;
  
  private MembersInjector<DentryImageFetcher> dentryImageFetcherMembersInjector;
  
  private Provider<INameCache> cacheProvider;
  
  private MembersInjector<ParticleName> particleNameMembersInjector;
  
  private MembersInjector<ViewManagerG> viewManagerGMembersInjector;
  
  private MembersInjector<NameCache> nameCacheMembersInjector;
  
  private MembersInjector<Buffer> bufferMembersInjector;
  
  private MembersInjector<DentryImageGlideModule> dentryImageGlideModuleMembersInjector;
  
  /**
   * initialize must run here, before any accessor or inject call, because every provider and
   * injector field stays null until it does.
   */
  private DaggerUserInfoViewCmp(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * Builds with default instances of all six modules.
   */
  public static UserInfoViewCmp create() {  
    return builder().build();
  }
  
  /**
   * Order matters: each MembersInjector.create call receives the provider field values as they are
   * at that moment, so every provider it uses must be assigned above it. For example, the Buffer
   * injector needs managerInternalProvider and provideViewManagerProvider set earlier. Moving it
   * before those lines would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // ViewManager.Module backs two bindings, manager and managerInternal, through separate
    // factories, each with its own DoubleCheck wrapper.
    this.managerProvider = DoubleCheck.provider(ViewManager_Module_ManagerFactory.create(builder.module));
    this.provideViewManagerProvider = DoubleCheck.provider(ViewManagerG_Module_ProvideViewManagerFactory.create(builder.module2));
    // The logger, context, operator and session all come from userInfoViewModule. The logger
    // provider is shared by six injectors below.
    this.getILogProvider = DoubleCheck.provider(UserInfoViewModule_GetILogFactory.create(builder.userInfoViewModule));
    this.bufferProvider = DoubleCheck.provider(Buffer_Module_BufferFactory.create(builder.module3));
    this.getAppContextProvider = DoubleCheck.provider(UserInfoViewModule_GetAppContextFactory.create(builder.userInfoViewModule));
    this.operatorProvider = DoubleCheck.provider(UserInfoViewModule_OperatorFactory.create(builder.userInfoViewModule));
    this.viewManagerMembersInjector = ViewManager_MembersInjector.create(getILogProvider, bufferProvider, getAppContextProvider, operatorProvider);
    this.managerInternalProvider = DoubleCheck.provider(ViewManager_Module_ManagerInternalFactory.create(builder.module));
    // factoryProvider is shared by the ViewImpl and ViewManagerG injectors.
    this.factoryProvider = DoubleCheck.provider(Factory_Module_FactoryFactory.create(builder.module4));
    this.viewImplMembersInjector = ViewImpl_MembersInjector.create(managerInternalProvider, factoryProvider);
    this.sessionProvider = DoubleCheck.provider(UserInfoViewModule_SessionFactory.create(builder.userInfoViewModule));
    this.dentryImageFetcherMembersInjector = DentryImageFetcher_MembersInjector.create(getILogProvider, sessionProvider);
    this.cacheProvider = DoubleCheck.provider(NameCache_Module_CacheFactory.create(builder.module5));
    this.particleNameMembersInjector = ParticleName_MembersInjector.create(cacheProvider);
    this.viewManagerGMembersInjector = ViewManagerG_MembersInjector.create(getILogProvider, getAppContextProvider, factoryProvider, bufferProvider, operatorProvider);
    this.nameCacheMembersInjector = NameCache_MembersInjector.create(getILogProvider);
    this.bufferMembersInjector = Buffer_MembersInjector.create(getILogProvider, operatorProvider, managerInternalProvider, provideViewManagerProvider);
    this.dentryImageGlideModuleMembersInjector = DentryImageGlideModule_MembersInjector.create(getILogProvider);
  }
  
  /**
   * Returns the same manager on every call for this component. A second component from builder()
   * has its own instance.
   */
  @Override
  public IUserInfoViewManager manager() {  
    return managerProvider.get();
  }
  
  @Override
  public IViewManagerG managerForGroup() {  
    return provideViewManagerProvider.get();
  }
  
  @Override
  public Logger2 iLog() {  
    return getILogProvider.get();
  }
  
  /**
   * Fills the members of an object created elsewhere; the component neither creates nor keeps that
   * object.
   */
  @Override
  public void inject(ViewManager viewManager) {  
    viewManagerMembersInjector.injectMembers(viewManager);
  }
  
  @Override
  public void inject(ViewImpl viewImpl) {  
    viewImplMembersInjector.injectMembers(viewImpl);
  }
  
  @Override
  public void inject(DentryImageFetcher dentryImageFetcher) {  
    dentryImageFetcherMembersInjector.injectMembers(dentryImageFetcher);
  }
  
  @Override
  public void inject(ParticleName particleName) {  
    particleNameMembersInjector.injectMembers(particleName);
  }
  
  @Override
  public void inject(ViewManagerG viewManagerG) {  
    viewManagerGMembersInjector.injectMembers(viewManagerG);
  }
  
  @Override
  public void inject(NameCache nameCache) {  
    nameCacheMembersInjector.injectMembers(nameCache);
  }
  
  @Override
  public void inject(Buffer buffer) {  
    bufferMembersInjector.injectMembers(buffer);
  }
  
  @Override
  public void inject(DentryImageGlideModule dentryImageGlideModule) {  
    dentryImageGlideModuleMembersInjector.injectMembers(dentryImageGlideModule);
  }
  
  /**
   * Collects module instances before build(). Each module(...) overload is chosen by its parameter
   * type and writes a different field, and setting the same one twice keeps the last value.
   */
  public static final class Builder {
    /**
     * The numeric suffixes map to ViewManager (none), ViewManagerG (2), Buffer (3), Factory (4)
     * and NameCache (5), not to declaration order.
     */
    private ViewManager.Module module;
    
    private UserInfoViewModule userInfoViewModule;
    
    private Buffer.Module module3;
    
    private NameCache.Module module5;
    
    private Factory.Module module4;
    
    private ViewManagerG.Module module2;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    /**
     * Creates a default for each module still null, so callers set only the modules they replace.
     * A second build() on the same builder reuses the same module objects.
     */
    public UserInfoViewCmp build() {  
      if (module == null) {
        this.module = new ViewManager.Module();
      }
      if (module2 == null) {
        this.module2 = new ViewManagerG.Module();
      }
      if (userInfoViewModule == null) {
        this.userInfoViewModule = new UserInfoViewModule();
      }
      if (module3 == null) {
        this.module3 = new Buffer.Module();
      }
      if (module4 == null) {
        this.module4 = new Factory.Module();
      }
      if (module5 == null) {
        this.module5 = new NameCache.Module();
      }
      return new DaggerUserInfoViewCmp(this);
    }
    
    /**
     * Passing null throws NullPointerException from Preconditions.checkNotNull; build() does not
     * get the chance to replace it with a default.
     */
    public Builder module(ViewManager.Module module) {  
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
    
    public Builder module(ViewManagerG.Module module) {  
      this.module2 = Preconditions.checkNotNull(module);
      return this;
    }
    
    public Builder userInfoViewModule(UserInfoViewModule userInfoViewModule) {  
      this.userInfoViewModule = Preconditions.checkNotNull(userInfoViewModule);
      return this;
    }
    
    public Builder module(Buffer.Module module) {  
      this.module3 = Preconditions.checkNotNull(module);
      return this;
    }
    
    public Builder module(NameCache.Module module) {  
      this.module5 = Preconditions.checkNotNull(module);
      return this;
    }
    
    public Builder module(Factory.Module module) {  
      this.module4 = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
