/*
 * Declares the singleton-scoped object graph for the group views, built from the two listed
 * modules. It hands out the group view manager and fills the injected fields of the manager, the
 * row view and each request.
 */
package com.nd.sdp.userinfoview.group.di;

import javax.inject.Singleton;

import dagger.Component;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;

/** The object graph of the group views. */
@Singleton
@Component(modules = {UserInfoGroupModule.class, GroupViewManager.Module.class})
public interface UserInfoGroupCmp {
    IGroupViewManager manager();

    void inject(GroupViewManager groupViewManager);

    void inject(UserInfoGroupView userInfoGroupView);

    void inject(GroupViewManager.MyRequest myRequest);
}
