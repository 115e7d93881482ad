package nd.sdp.android.im.sdk.group;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

/** Observer of the groups related to an agent (groups I am invited to or asked to join). */
public interface IRelatedGroupObserver {
    void onLoadListSuccess();

    void onLoadListFailed(Throwable e);

    void onDelete(Long gid);

    void onAidRelatedGroupChange(RelatedGroup relatedGroup);
}
