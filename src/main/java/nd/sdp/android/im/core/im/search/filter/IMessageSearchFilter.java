package nd.sdp.android.im.core.im.search.filter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/** Leaves messages out of search results. */
public interface IMessageSearchFilter {
    boolean isFiltered(ISDPMessage message);
}
