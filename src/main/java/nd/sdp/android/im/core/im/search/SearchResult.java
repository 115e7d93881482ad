/*
 * Holds one page of search results: the offset the next page continues from, and the messages
 * found.
 */
package nd.sdp.android.im.core.im.search;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/** One page of a message search. */
public class SearchResult implements ISearchResult {
    private final long offset;
    private final List<ISearchedMessage> list;

    public SearchResult(long offset, List<ISearchedMessage> list) {
        this.offset = offset;
        // A null list becomes an empty one, and the field is final, so getSearchedMessageList
        // never returns null.
        this.list = list == null ? new ArrayList<ISearchedMessage>() : list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public List<ISearchedMessage> getSearchedMessageList() {
        return list;
    }
}
