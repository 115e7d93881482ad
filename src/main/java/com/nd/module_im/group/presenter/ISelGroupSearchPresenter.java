/*
 * Searches the user's local groups by keyword and reports the matches or an error; quit is called
 * when done.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 在本地的群里搜索（选择群）
 */
public interface ISelGroupSearchPresenter {

    void search(String keyword);

    void quit();

    interface IView {
        void onSearchSuccess(List<Group> groups);

        void onSearchFaild(Throwable e);
    }
}
