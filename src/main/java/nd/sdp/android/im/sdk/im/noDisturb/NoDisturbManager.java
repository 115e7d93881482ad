/*
 * A single enum instance reads and writes each conversation's no-disturb flag, stored in its
 * IConversationExt_NoDisturb extra and found through the conversation manager held by
 * IMSDKInstanceHolder. setNoDisturb saves the changed extra and tells each registered observer
 * only when the save succeeds. Observers live in a copy-on-write list, so registration can change
 * while a notification loop runs without disturbing it.
 */
package nd.sdp.android.im.sdk.im.noDisturb;

import com.nd.sdp.imapp.fix.Hack;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;

/**
 * Conversations whose messages do not notify: kept as the conversation's no-disturb extra.
 */
public enum NoDisturbManager {
    INSTANCE;

    private final CopyOnWriteArrayList<INoDisturbObserver> observers = new CopyOnWriteArrayList<>();

    NoDisturbManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addNoDisturbObserver(INoDisturbObserver observer) {
        // Null and an observer already in the list are ignored, so each is notified once per
        // change.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeNoDisturbObserver(INoDisturbObserver observer) {
        observers.remove(observer);
    }

    public boolean isNoDisturb(String conversationId) {
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
        // An unknown conversation, or one without the extra, counts as not no-disturb.
        if (conversation == null) {
            return false;
        }
        IConversationExt_NoDisturb ext = conversation.getExtraInfo(IConversationExt_NoDisturb.class);
        return ext != null && ext.isNoDisturb();
    }

    /** Sets no-disturb of the conversation; false when it is not known or cannot be stored. */
    public boolean setNoDisturb(String conversationId, boolean noDisturb) {
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
        if (conversation == null) {
            return false;
        }
        IConversationExt_NoDisturb ext = conversation.getExtraInfo(IConversationExt_NoDisturb.class);
        if (ext == null) {
            return false;
        }
        ext.setNoDisturb(noDisturb);
        // The flag is set on the extra before saving; when the save fails the method returns false
        // and no observer hears of it.
        boolean result = conversation.saveOrUpdateExtraInfo(ext);
        if (result) {
            for (INoDisturbObserver o : observers) {
                o.onNoDisturbStatusChanged(conversationId, noDisturb);
            }
        }
        return result;
    }
}
