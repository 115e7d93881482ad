/*
 * Callbacks for group search and for recommended groups. Each result says whether to append it to
 * the shown list, and each stream has its own error and completion call.
 */
package com.nd.module_im.group.presenter.impl;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * View of {@link SearchGroupPresenterImpl}.
 */
public interface ISearchGroupView {

    void onSearchResult(List<Group> groups, boolean append);

    void onSearchError(Throwable e);

    void onSearchComplete();

    void onGetRecommendResult(List<Group> groups, boolean append);

    void onGetRecommendError(Throwable e);

    void onGetRecommendComplete();
}
