/*
 * Callback set for concern changes, registered through ConcernManager.addConcernObserver.
 */
package nd.sdp.android.im.sdk.im.concern;

import nd.sdp.android.im.contact.friend.model.Concern;

public interface IConcernObserver {
    void onInitConcern();

    void onAddConcern(Concern concern);

    void onDeleteConcern(String userId);
}
