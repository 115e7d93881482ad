/*
 * Fetches the current user's role in a group, reporting a RoleInfo or an error; quit is called
 * when the caller is done.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 获取自己在群里的角色
 */
public interface IGetSelfRoleInGroupPresenter {

    void getRole(Context context, long gid);

    void quit();

    interface IView {
        void onGetRole(RoleInfo roleInfo);

        void onError(Throwable e);
    }
}
