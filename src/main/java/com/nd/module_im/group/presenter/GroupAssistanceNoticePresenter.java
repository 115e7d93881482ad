/*
 * Contract for the list of invitations and join requests: load or reload it, delete an entry, and
 * accept or refuse an invitation by group id. The View has separate states for loading, failure
 * and an empty list.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

/**
 * 群助手: the list of group invitations and join requests.
 */
public interface GroupAssistanceNoticePresenter {

    void loadData();

    void reloadData();

    void onDestroy();

    void delete(RelatedGroup relatedGroup);

    void approveInvitation(long groupId);

    void deniedInvitation(long groupId);

    interface View {
        void pending(String message);

        void clearPending();

        void toast(String message);

        void setRelatedGroups(List<RelatedGroup> relatedGroups);

        void loadingMessage();

        void loadMessageFailed();

        void emptyMessage(boolean empty);
    }
}
