/*
 * Contract between the approval list screen and its presenter, which loads related groups and
 * approves or denies a request, reporting back through View.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

/**
 * 群助手: join requests waiting for this user's approval.
 */
public interface GroupAssistanceApprovalPresenter {

    void loadData();

    void onDestroy();

    void approveRequest(RelatedGroup relatedGroup);

    void deniedRequest(RelatedGroup relatedGroup);

    interface View {
        void pending(String message);

        void clearPending();

        void toast(String message);

        void setRelatedGroups(List<RelatedGroup> relatedGroups);
    }
}
