/*
 * Keeps the SDK's per-user objects as lazily built singletons on one enum constant. Most getters
 * build their object on first call, under the instance lock. The conversation manager is instead
 * loaded once, guarded by a volatile flag that is checked twice. clear resets that flag and the
 * message pool, so the next getter call reloads them for whoever is signed in then; the two
 * conversation factories and the plugin manager are kept.
 */
package nd.sdp.android.im.core;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.conversation.ConversationGetterFactory;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.conversation.ConversationSynchronizeFactory;
import nd.sdp.android.im.core.im.messagePool.UnknownMessagePool;
import nd.sdp.android.im.plugin.PluginManager;

/**
 * Holds the per-user instances of the SDK. clear() drops them when the user stops or switches; they are built
 * again, for the new user, on next use.
 */
public enum IMSDKInstanceHolder {
    INSTANCE;

    /**
     * volatile, so any thread that reads true also sees ConversationManager's completed init.
     */
    private volatile boolean conversationsLoaded = false;
    private ConversationGetterFactory conversationGetterFactory;
    private ConversationSynchronizeFactory conversationSynchronizeFactory;
    private UnknownMessagePool unknownMessagePool;
    private PluginManager pluginManager;

    IMSDKInstanceHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The conversation manager, loaded from the current user's database on first use. */
    public ConversationManager getConversationManager() {
        // Checked once without the lock for speed, then again inside it, so two threads cannot
        // both run init.
        if (!conversationsLoaded) {
            synchronized (this) {
                if (!conversationsLoaded) {
                    ConversationManager.INSTANCE.init();
                    conversationsLoaded = true;
                }
            }
        }
        return ConversationManager.INSTANCE;
    }

    public synchronized ConversationGetterFactory getConversationGetterFactory() {
        if (conversationGetterFactory == null) {
            conversationGetterFactory = new ConversationGetterFactory();
        }
        return conversationGetterFactory;
    }

    public synchronized ConversationSynchronizeFactory getConversationSynchronizeFactory() {
        if (conversationSynchronizeFactory == null) {
            conversationSynchronizeFactory = new ConversationSynchronizeFactory();
        }
        return conversationSynchronizeFactory;
    }

    public synchronized UnknownMessagePool getUnknownMessagePool() {
        if (unknownMessagePool == null) {
            unknownMessagePool = new UnknownMessagePool();
        }
        return unknownMessagePool;
    }

    /**
     * Stays null until initPlugin has run.
     */
    public synchronized PluginManager getPluginManager() {
        return pluginManager;
    }

    public synchronized void initPlugin(Context context) {
        // Only the first call's context is used; later calls keep the existing manager.
        if (pluginManager == null) {
            pluginManager = new PluginManager(context);
        }
    }

    /** Drops the per-user instances; the plugin manager stays. */
    public synchronized void clear() {
        // The conversation manager is cleared only if this holder loaded it.
        if (conversationsLoaded) {
            ConversationManager.INSTANCE.clear();
        }
        conversationsLoaded = false;
        if (unknownMessagePool != null) {
            unknownMessagePool.clear();
        }
        // Dropped so that the next getUnknownMessagePool call builds a new, empty pool.
        unknownMessagePool = null;
    }
}
