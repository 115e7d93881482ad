/*
 * Keeps the extras of one conversation in a map keyed by extra key, mirrors every change to the
 * conversation_ext table, and publishes each change to subscribers. Call init to load the stored
 * rows; restore turns each row back into a typed extra by looking up the class for its key and
 * reading its JSON. saveOrUpdate writes to storage before it updates the map, while delete updates
 * the map first; both then emit a pair of the extra and whether it was removed.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import android.support.v4.util.Pair;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.ConversationExtDBOperator;
import nd.sdp.android.im.core.im.conversation.ConversationExtFactory;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The extras of one conversation, in memory and stored; each change is published.
 */
public class ConversationExtManager {
    /**
     * Unknown JSON fields are ignored, so rows that carry fields this class lacks still load.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String conversationId;
    /**
     * There is one extra per key; a later put under the same key replaces the earlier one.
     */
    private final Map<String, AbstractConversationExt> extras = new ConcurrentHashMap<>();
    /** Each change: the extra, and whether it was removed. */
    private final PublishSubject<Pair<IConversationExt, Boolean>> changes = PublishSubject.create();

    /**
     * A null conversation id makes restore reject every row.
     */
    public ConversationExtManager(String conversationId) {
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    /** Loads the stored extras of the conversation. */
    public void init() {
        // Each row is handed to restore, so rows that fail to parse or that have unknown keys are
        // skipped silently.
        for (ConversationExt ext : ConversationExtDBOperator.getConversationExtInfo(conversationId)) {
            restore(ext);
        }
    }

    /** Takes a stored extra if it belongs to this conversation. */
    public boolean restore(ConversationExt ext) {
        // Rows with a null or different conversation id are rejected, so foreign data never enters
        // this map.
        if (ext == null || conversationId == null || !conversationId.equals(ext.getConversationId())) {
            return false;
        }
        // The key decides the concrete class; a key with no class, or one not based on
        // AbstractConversationExt, is rejected.
        Class<? extends IConversationExt> cls = ConversationExtFactory.INSTANCE.createConversationExtByKey(ext.getKey());
        if (cls == null || !AbstractConversationExt.class.isAssignableFrom(cls)) {
            return false;
        }
        try {
            AbstractConversationExt value = (AbstractConversationExt) MAPPER.readValue(ext.getValue(), cls);
            // The key and the conversation id are excluded from the JSON, so they must be set
            // again after reading.
            value.mKey = ext.getKey();
            value.mConversationId = conversationId;
            extras.put(ext.getKey(), value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The extra of the given kind; a new, empty one when there is none yet. */
    @SuppressWarnings("unchecked")
    public <T extends IConversationExt> T getExtraInfo(Class<T> extClass) {
        // This is a linear search by type, and the first instance of the class wins.
        for (AbstractConversationExt ext : extras.values()) {
            if (extClass.isInstance(ext)) {
                return (T) ext;
            }
        }
        // The new extra is neither put in the map nor stored, so it only persists once it is
        // passed to saveOrUpdate.
        IConversationExt created = ConversationExtFactory.INSTANCE.createConversationExt(extClass);
        if (created instanceof AbstractConversationExt) {
            ((AbstractConversationExt) created).mConversationId = conversationId;
            return (T) created;
        }
        // This is reached when the factory gives nothing, or gives an extra that is not an
        // AbstractConversationExt.
        return null;
    }

    public AbstractConversationExt getExtraInfoByKey(String key) {
        // A null key yields null without touching the map.
        return key == null ? null : extras.get(key);
    }

    public boolean saveOrUpdate(IConversationExt ext) {
        if (!(ext instanceof AbstractConversationExt)) {
            return false;
        }
        AbstractConversationExt value = (AbstractConversationExt) ext;
        // The extra is bound to this conversation even if it came from another one.
        value.mConversationId = conversationId;
        try {
            // When serialisation or storage fails, the method returns false before the map changes
            // and without emitting a change.
            String json = MAPPER.writeValueAsString(value);
            if (!ConversationExtDBOperator.saveOrUpdate(new ConversationExt(conversationId, value.getKey(), json))) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        extras.put(value.getKey(), value);
        value.doAfterUpdate();
        // This is emitted only after the row is stored and doAfterUpdate has run, with false
        // marking an update.
        changes.onNext(Pair.<IConversationExt, Boolean>create(value, false));
        return true;
    }

    public boolean delete(IConversationExt ext) {
        if (!(ext instanceof AbstractConversationExt)) {
            return false;
        }
        AbstractConversationExt value = (AbstractConversationExt) ext;
        // The map removal and the event do not depend on the result of the storage delete, which
        // is only what this method returns.
        extras.remove(value.getKey());
        boolean result = ConversationExtDBOperator.delete(conversationId, value.getKey());
        changes.onNext(Pair.<IConversationExt, Boolean>create(value, true));
        return result;
    }

    /** Deletes the extras that go with the conversation's messages (all but pin, no-disturb, receipt). */
    public void deleteOnConversationRemoved() {
        // The iterator of a ConcurrentHashMap does not throw ConcurrentModificationException when
        // delete removes entries during the loop.
        for (AbstractConversationExt ext : extras.values()) {
            if (ext.isNeedDeleteOnConversationRemoved()) {
                delete(ext);
            }
        }
    }

    /** Each later change of an extra of the given kind: the extra, and true when it was removed. */
    @SuppressWarnings("unchecked")
    public <T extends IConversationExt> Observable<Pair<T, Boolean>> getExtObservable(final Class<T> extClass) {
        // A PublishSubject delivers only the changes made after subscribing, and no replay of past
        // ones. The filter keeps the changes whose extra is an instance of extClass, which also
        // makes the cast in map hold.
        return changes.asObservable()
                .filter(new rx.functions.Func1<Pair<IConversationExt, Boolean>, Boolean>() {
                    @Override
                    public Boolean call(Pair<IConversationExt, Boolean> change) {
                        return extClass.isInstance(change.first);
                    }
                })
                .map(new rx.functions.Func1<Pair<IConversationExt, Boolean>, Pair<T, Boolean>>() {
                    @Override
                    public Pair<T, Boolean> call(Pair<IConversationExt, Boolean> change) {
                        return Pair.create((T) change.first, change.second);
                    }
                });
    }
}
