/*
 * Collects search options through setters, then runs a keyword search against either the locally
 * stored messages or the IM server. Both paths first turn the optional chatter URI into a
 * conversation id by asking the conversation manager once for each entity group type. The local
 * path groups matches into one SearchedMessage per conversation and pages over those groups. The
 * server path sends every option as a query parameter and maps each returned item to a
 * SearchedMessage. Either way the caller gets a SearchResult that carries the offset for the next
 * page.
 */
package nd.sdp.android.im.core.im.search.builder;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imCore.IMServerApi;
import nd.sdp.android.im.core.im.search.SearchResult;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

/**
 * Searches messages: in the local database (grouped by conversation), or on the IM server
 * (GET /im/search) with fromServer.
 */
public class BaseSearchRequester {
    protected String chatterUri;
    protected boolean fromServer;
    /**
     * A time bound. In the local search a value of 0 or less means no bound; the server gets it as
     * is.
     */
    protected long before;
    /**
     * Defaults to 20. In the local search a value of 0 or less returns every group from the offset
     * on.
     */
    protected int limit = 20;
    /**
     * In the local search this counts conversation groups, not single messages.
     */
    protected long offset;
    protected IMessageSearchFilter filter;

    public BaseSearchRequester() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseSearchRequester inConversation(String chatterUri) {
        this.chatterUri = chatterUri;
        return this;
    }

    public BaseSearchRequester fromServer() {
        this.fromServer = true;
        return this;
    }

    public void before(long time) {
        this.before = time;
    }

    public void limit(int limit) {
        this.limit = limit;
    }

    public void offset(long offset) {
        this.offset = offset;
    }

    public void filter(IMessageSearchFilter filter) {
        this.filter = filter;
    }

    /**
     * Tries each EntityGroupType in declaration order and returns the id of the first conversation
     * found. It returns null when no chatter is set or no type matches, and both searches then
     * cover all conversations.
     */
    private String conversationIdOfChatter() {
        if (TextUtils.isEmpty(chatterUri)) {
            return null;
        }
        for (EntityGroupType type : EntityGroupType.values()) {
            IConversation c = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversationByUri(chatterUri, type);
            if (c != null) {
                return c.getConversationId();
            }
        }
        return null;
    }

    /**
     * The fromServer flag alone picks the path; only the server path can throw DaoException.
     */
    public ISearchResult doSearch(String keyword) throws DaoException {
        return fromServer ? searchServer(keyword) : searchLocal(keyword);
    }

    private ISearchResult searchLocal(String keyword) {
        String convId = conversationIdOfChatter();
        // searchMessage returns matches newest first, so the first match seen in a conversation is
        // its newest one, and that match supplies localMsgId and lastTime.
        List<ISDPMessage> found = MessageDbOperator.searchMessage(keyword);
        // LinkedHashMap keeps the groups in the order of their first, and therefore newest, match.
        Map<String, SearchedMessage> byConversation = new LinkedHashMap<>();
        for (ISDPMessage m : found) {
            if (convId != null && !convId.equals(m.getConversationId())) {
                continue;
            }
            // With a positive bound, only messages strictly older than it are kept.
            if (before > 0 && m.getTime() >= before) {
                continue;
            }
            if (filter != null && filter.isFiltered(m)) {
                continue;
            }
            SearchedMessage s = byConversation.get(m.getConversationId());
            if (s == null) {
                s = new SearchedMessage();
                s.setConversationId(m.getConversationId());
                s.setLocalMsgId(m.getLocalMsgID());
                s.setLastTime(m.getTime());
                s.setFromServer(false);
                IConversation c = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(m.getConversationId());
                if (c != null) {
                    s.setChatterUri(c.getChatterURI());
                    s.setEntityGroupType(EntityGroupType.getType(c.getEntityGroupTypeValue()));
                }
                byConversation.put(m.getConversationId(), s);
            }
            // Each match that passes every filter adds one, so matchCount is the number of kept
            // matches in that conversation.
            s.setMatchCount(s.getMatchCount() + 1);
        }
        List<ISearchedMessage> all = new ArrayList<ISearchedMessage>(byConversation.values());
        // Example: with 5 groups, offset 3 and limit 20, from is 3 and to is min(5, 23) = 5, so
        // two groups are returned and the next offset is 5; offset 9 clamps from to 5 and returns
        // none.
        int from = (int) Math.min(offset, all.size());
        int to = Math.min(all.size(), from + (limit <= 0 ? all.size() : limit));
        // The sublist is copied so the page does not depend on the full list; the returned offset
        // is the end index, where the next page starts.
        return new SearchResult(to, new ArrayList<>(all.subList(from, to)));
    }

    private ISearchResult searchServer(String keyword) throws DaoException {
        try {
            String convId = conversationIdOfChatter();
            // Each string value passes through IMServerApi.enc, and a missing conversation id is
            // sent as an empty conv_id.
            JSONObject answer = IMServerApi.get("/im/search?uid=" + IMServerApi.enc(IMSDKGlobalVariable.getCurrentUri())
                    + "&keyword=" + IMServerApi.enc(keyword) + "&conv_id=" + IMServerApi.enc(convId == null ? "" : convId)
                    + "&offset=" + offset + "&limit=" + limit + "&before=" + before);
            JSONArray items = answer.optJSONArray("items");
            List<ISearchedMessage> list = new ArrayList<>();
            // A missing items array yields an empty page instead of an error.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Each item is parsed into a SearchedMessage, and items that parse to null are
                // skipped.
                SearchedMessage s = com.nd.smartcan.core.restful.ClientResourceUtils.stringToObj(item.toString(), SearchedMessage.class);
                if (s != null) {
                    // When the parsed object has no conversation id, it is taken from the item's
                    // conv_id field.
                    if (TextUtils.isEmpty(s.getConversationId())) {
                        s.setConversationId(item.optString("conv_id"));
                    }
                    s.setFromServer(true);
                    list.add(s);
                }
            }
            // The server's offset is used when present; otherwise the next offset is the request
            // offset plus the items returned, for example 40 + 20 = 60.
            return new SearchResult(answer.optLong("offset", offset + list.size()), list);
        } catch (ResourceException e) {
            // A ResourceException from the request is rethrown wrapped in DaoException, the
            // exception doSearch declares.
            throw new DaoException(e);
        }
    }
}
