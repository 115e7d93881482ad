package nd.sdp.android.im.sdk.im.conversation;

import android.support.v4.util.Pair;
import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import rx.Observable;

/**
 * A chat with one person, group or agent: its messages, unread count and extra info (pin, draft, @me ...).
 * Conversations sort pinned ones first, then by the time of the latest message.
 */
public interface IConversation extends Comparable<IConversation> {

    /** One page of messages read from the server history. */
    class QueryHistoryResult {
        public final List<ISDPMessage> messages;
        /** Offset of the next, older page. */
        public final long nextFrom;
        public final boolean hasMore;

        public QueryHistoryResult(List<ISDPMessage> messages, long nextFrom, boolean hasMore) {
            this.messages = messages;
            this.nextFrom = nextFrom;
            this.hasMore = hasMore;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            return "QueryHistoryResult{" + (messages == null ? 0 : messages.size()) + " messages, nextFrom=" + nextFrom + "}";
        }
    }

    String getConversationId();

    /** Uri of the other party (a user id, a group id, an agent uri). */
    String getChatterURI();

    MessageEntity getChatterEntity();

    int getEntityGroupTypeValue();

    String getEntityGroupId();

    long getLastMsgTime();

    ISDPMessage getLatestMessage();

    Observable<ISDPMessage> getLatestMsg();

    int getUnreadMessageAmount();

    Observable<Integer> getUnreadCountObservable();

    boolean sendMessage(ISDPMessage message);

    boolean deleteMessage(ISDPMessage message);

    boolean deleteAllMessages();

    /** Up to count messages older than fromMessage (the newest ones when it is null), newest first. */
    List<ISDPMessage> getEarlierMessages(ISDPMessage fromMessage, int count);

    /** The same page as getEarlierMessages. */
    List<ISDPMessage> getMessagesBefore(ISDPMessage fromMessage, int count);

    /** Messages from the given time on; count -1 means all. */
    Observable<List<ISDPMessage>> getLaterMessages(long time, int count);

    Observable<QueryHistoryResult> getHistoryMessages(long from, int count);

    List<ISDPMessage> searchHistory(String keyword, long start, int count, String startTime, String endTime);

    boolean setAllMessagesRead();

    void setAllMessagesAsRead();

    void saveDraft(String draft);

    <T extends IConversationExt> T getExtraInfo(Class<T> extClass);

    <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObservable(Class<T> extClass);

    boolean saveOrUpdateExtraInfo(IConversationExt ext);

    boolean deleteExtraInfo(IConversationExt ext);

    void addConversationObserver(IConversationObserver observer);

    void removeConversationObserver(IConversationObserver observer);
}
