/*
 * One search hit. It is either parsed by Jackson from a server response (convid, doc_count,
 * contact_user, message) or filled in through setters for a local match. getMessage turns it into
 * an ISDPMessage in one of three ways and caches the outcome in sdpMessage: it returns the cache,
 * converts the embedded HistoryMsg, or loads the message from the database by conversation and
 * localMsgId. equals and hashCode compare every field, including that cache.
 */
package nd.sdp.android.im.core.im.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.bean.HistoryMsg;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 搜索结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchedMessage implements ISearchedMessage {
    @JsonProperty("convid")
    String conversationId;
    /**
     * Read only by the database lookup in getMessage, which runs when no HistoryMsg is present.
     */
    String localMsgId;
    @JsonProperty("doc_count")
    private int matchCount;
    private long lastTime;
    /**
     * Defaults to true, so objects built by Jackson count as server results. A hit reports false
     * only after setFromServer(false).
     */
    private boolean fromServer = true;
    @JsonProperty("contact_user")
    private String chatterUri;
    @JsonProperty("message")
    private HistoryMsg msg;
    /**
     * Raw EntityGroupType value. setEntityGroupType stores type.getValue(), and getEntityGroupType
     * maps it back with EntityGroupType.getType.
     */
    private int entityGroupValue;
    /**
     * Cached result of getMessage, so later calls skip both the conversion and the lookup.
     */
    ISDPMessage sdpMessage;

    public SearchedMessage() {
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    @Override
    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    @Override
    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    @Override
    public Observable<ISDPMessage> getMessage() {
        if (sdpMessage != null) {
            return Observable.just(sdpMessage);
        } else if (msg != null) { //已经解析好了
            // The conversion runs synchronously on the calling thread, and its result is cached.
            sdpMessage = IMSDKMessageUtils.translateHistoryMsg(msg, conversationId, entityGroupValue);
            return Observable.just(sdpMessage);
        } else { //从本地拿消息
            // Deferred: the database read runs only when this Observable is subscribed. It runs on
            // the io scheduler and delivers its result on the Android main thread. Subscribing to
            // the returned Observable again repeats the read.
            return Observable.create(new Observable.OnSubscribe<ISDPMessage>() {
                {
                    // 不会执行，仅引用 Hack 类
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super ISDPMessage> subscriber) {
                    // Stores the loaded message in the cache, so a later getMessage call takes the
                    // first branch. A null result is emitted as it is.
                    sdpMessage = MessageDbOperator.getMessageByLocalMsgId(conversationId, localMsgId);
                    subscriber.onNext(sdpMessage);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    @Override
    public String getChatterUri() {
        return chatterUri;
    }

    @Override
    public EntityGroupType getEntityGroupType() {
        return EntityGroupType.getType(entityGroupValue);
    }

    @Override
    public void setChatterUri(String chatterUri) {
        this.chatterUri = chatterUri;
    }

    @Override
    public void setEntityGroupType(EntityGroupType type) {
        this.entityGroupValue = type.getValue();
    }

    public void setEntityGroupValue(int entityGroupValue) {
        this.entityGroupValue = entityGroupValue;
    }

    public void setMsg(HistoryMsg msg) {
        this.msg = msg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchedMessage message = (SearchedMessage) o;

        if (matchCount != message.matchCount) return false;
        if (lastTime != message.lastTime) return false;
        if (fromServer != message.fromServer) return false;
        if (entityGroupValue != message.entityGroupValue) return false;
        if (!conversationId.equals(message.conversationId)) return false;
        if (localMsgId != null ? !localMsgId.equals(message.localMsgId) : message.localMsgId != null) return false;
        if (msg != null ? !msg.equals(message.msg) : message.msg != null) return false;
        // Because sdpMessage takes part in the comparison, a hit can stop equalling an otherwise
        // identical copy once getMessage has filled its cache.
        if (sdpMessage != null ? !sdpMessage.equals(message.sdpMessage) : message.sdpMessage != null) return false;
        return !(chatterUri != null ? !chatterUri.equals(message.chatterUri) : message.chatterUri != null);

    }

    @Override
    public int hashCode() {
        int result = conversationId.hashCode();
        result = 31 * result + (localMsgId != null ? localMsgId.hashCode() : 0);
        result = 31 * result + matchCount;
        // Folds the 64-bit time into an int by XOR-ing its high and low halves, the usual Long
        // hash.
        result = 31 * result + (int) (lastTime ^ (lastTime >>> 32));
        result = 31 * result + (fromServer ? 1 : 0);
        result = 31 * result + (msg != null ? msg.hashCode() : 0);
        result = 31 * result + (sdpMessage != null ? sdpMessage.hashCode() : 0);
        result = 31 * result + (chatterUri != null ? chatterUri.hashCode() : 0);
        result = 31 * result + entityGroupValue;
        return result;
    }
}
