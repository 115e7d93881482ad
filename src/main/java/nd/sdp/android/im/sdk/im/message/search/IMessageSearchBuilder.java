/*
 * Declares a chained builder of message searches: each condition method returns
 * IMessageSearchBuilder so calls chain, and search runs the query for a keyword, emitting
 * ISearchResult pages through an rx Observable.
 */
package nd.sdp.android.im.sdk.im.message.search;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import rx.Observable;

/** Builds a message search: where, how many, and searches. */
public interface IMessageSearchBuilder {
    IMessageSearchBuilder inConversation(String chatterUri);

    IMessageSearchBuilder fromServer();

    IMessageSearchBuilder before(long time);

    IMessageSearchBuilder limit(int limit);

    IMessageSearchBuilder offset(long offset);

    IMessageSearchBuilder filter(IMessageSearchFilter filter);

    Observable<ISearchResult> search(String keyword);
}
