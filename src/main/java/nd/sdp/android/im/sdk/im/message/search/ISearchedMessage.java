package nd.sdp.android.im.sdk.im.message.search;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/** A conversation whose messages matched a search: how many matched and the (latest) one. */
public interface ISearchedMessage {
    String getConversationId();

    int getMatchCount();

    long getLastTime();

    boolean isFromServer();

    Observable<ISDPMessage> getMessage();

    String getChatterUri();

    void setChatterUri(String uri);

    EntityGroupType getEntityGroupType();

    void setEntityGroupType(EntityGroupType type);
}
