/*
 * Builds the group component's object graph once per instance. The Builder supplies or defaults
 * the two modules, and initialize wraps each module factory in DoubleCheck so every binding is
 * created on first get() and then reused. Members injectors are assembled from those shared
 * providers. manager() returns the IGroupViewManager binding, and the three inject methods fill
 * the @Inject fields of GroupViewManager, UserInfoGroupView and GroupViewManager.MyRequest. The
 * manager binding and the view injector's manager both come from GroupViewManager.Module, which
 * keeps one static GroupViewManager, so they reach the same object.
 */
package com.nd.sdp.userinfoview.group.di;

import android.content.Context;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager_Module_ManagerFactory;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager_Module_ManagerImplFactory;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager_MyRequest_MembersInjector;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager_MembersInjector;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView_MembersInjector;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserInfoGroupCmp implements UserInfoGroupCmp {
  private Provider<IGroupViewManager> managerProvider;

  private Provider<Context> getAppContextProvider;

  private Provider<IViewManagerG> managerForGroupProvider;

  private Provider<Logger2> getILogProvider;

  private MembersInjector<GroupViewManager> groupViewManagerMembersInjector;

  private Provider<GroupViewManager> managerImplProvider;

  private MembersInjector<UserInfoGroupView> userInfoGroupViewMembersInjector;

  private MembersInjector<GroupViewManager.MyRequest> myRequestMembersInjector;

  /**
   * Only Builder.build calls this, after both modules are set.
   */
  private DaggerUserInfoGroupCmp(Builder builder) {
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
   * Same as builder().build(): both modules fall back to default instances.
   */
  public static UserInfoGroupCmp create() {
    return new Builder().build();
  }

  /**
   * Order matters here: each injector captures the provider fields assigned above it, so moving an
   * injector before those assignments would hand it null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.managerProvider =
        DoubleCheck.provider(GroupViewManager_Module_ManagerFactory.create(builder.module));

    this.getAppContextProvider =
        DoubleCheck.provider(
            UserInfoGroupModule_GetAppContextFactory.create(builder.userInfoGroupModule));

    this.managerForGroupProvider =
        DoubleCheck.provider(
            UserInfoGroupModule_ManagerForGroupFactory.create(builder.userInfoGroupModule));

    this.getILogProvider =
        DoubleCheck.provider(UserInfoGroupModule_GetILogFactory.create(builder.userInfoGroupModule));

    this.groupViewManagerMembersInjector =
        GroupViewManager_MembersInjector.create(
            getAppContextProvider, managerForGroupProvider, getILogProvider);

    this.managerImplProvider =
        DoubleCheck.provider(GroupViewManager_Module_ManagerImplFactory.create(builder.module));

    // Views reach the manager through managerImplProvider, which yields the same GroupViewManager
    // that manager() returns.
    this.userInfoGroupViewMembersInjector =
        UserInfoGroupView_MembersInjector.create(managerImplProvider, getILogProvider);

    // Requests share the memoized logger, so the manager, views and requests all log through one
    // Logger2.
    this.myRequestMembersInjector = GroupViewManager_MyRequest_MembersInjector.create(getILogProvider);
  }

  @Override
  public IGroupViewManager manager() {
    // The first call constructs GroupViewManager, whose constructor injects itself through
    // UserInfoGroupDagger's component.
    return managerProvider.get();
  }

  @Override
  public void inject(GroupViewManager groupViewManager) {
    groupViewManagerMembersInjector.injectMembers(groupViewManager);
  }

  @Override
  public void inject(UserInfoGroupView userInfoGroupView) {
    userInfoGroupViewMembersInjector.injectMembers(userInfoGroupView);
  }

  @Override
  public void inject(GroupViewManager.MyRequest myRequest) {
    myRequestMembersInjector.injectMembers(myRequest);
  }

  public static final class Builder {
    private UserInfoGroupModule userInfoGroupModule;

    private GroupViewManager.Module module;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public UserInfoGroupCmp build() {
      // Any module not supplied is created with its no-argument constructor.
      if (userInfoGroupModule == null) {
        this.userInfoGroupModule = new UserInfoGroupModule();
      }
      if (module == null) {
        this.module = new GroupViewManager.Module();
      }
      return new DaggerUserInfoGroupCmp(this);
    }

    public Builder userInfoGroupModule(UserInfoGroupModule userInfoGroupModule) {
      // A null module fails here with a NullPointerException rather than at build time.
      this.userInfoGroupModule = Preconditions.checkNotNull(userInfoGroupModule);
      return this;
    }

    public Builder module(GroupViewManager.Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
