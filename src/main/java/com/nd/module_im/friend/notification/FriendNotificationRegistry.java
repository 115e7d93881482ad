/*
 * Collects the notification type keys for friend and blacklist events into one map from key to
 * presenter class, then hands that map to the shared system-message presenter factory. The
 * registry exists as a single instance created when the class loads. register fills the map first
 * and only then passes it on, so every key is present when the factory receives it. Calling
 * register again puts the same keys again, which replaces the earlier entries instead of
 * duplicating them.
 */
package com.nd.module_im.friend.notification;

import com.nd.module_im.friend.notification.blacklist.BlacklistAddPresenter;
import com.nd.module_im.friend.notification.blacklist.BlacklistRemovePresenter;
import com.nd.module_im.friend.notification.friend.FriendAcceptPresenter;
import com.nd.module_im.friend.notification.friend.FriendApprovalPresenter;
import com.nd.module_im.friend.notification.friend.FriendDeclinePresenter;
import com.nd.module_im.friend.notification.friend.FriendDeletePresenter;
import com.nd.module_im.friend.notification.friend.FriendRequestPresenter;
import com.nd.module_im.friend.notification.friend.FriendWithoutApprovalPresenter;
import com.nd.module_im.sysmsg.SysMsgPresenterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class FriendNotificationRegistry {
    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static FriendNotificationRegistry instance = new FriendNotificationRegistry();
    /**
     * Values are presenter classes, not instances, so building a presenter for a message is left
     * to the factory.
     */
    private Map<String, Class> handlers = new HashMap();

    public static FriendNotificationRegistry getInstance() {
        return instance;
    }

    private FriendNotificationRegistry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void register() {
        this.registerFriendHandlers();
        this.registerBlacklistHandlers();
        // Runs after both fill methods, so the factory receives all eight entries.
        SysMsgPresenterFactory.getInstance().registerPresenterClasses(this.handlers);
    }

    private void registerFriendHandlers() {
        this.handlers.put("NTF_FRD_DECLINE", FriendDeclinePresenter.class);
        this.handlers.put("NTF_FRD_REQUEST", FriendRequestPresenter.class);
        this.handlers.put("NTF_FRD_DELETE", FriendDeletePresenter.class);
        this.handlers.put("NTF_FRD_ACCEPT", FriendAcceptPresenter.class);
        this.handlers.put("NTF_FRD_WITHOUT_APPROVAL", FriendWithoutApprovalPresenter.class);
        // Unlike the other friend keys this one has no NTF_ prefix, and a message type must match
        // the exact string.
        this.handlers.put("FRD_APPROVAL", FriendApprovalPresenter.class);
    }

    private void registerBlacklistHandlers() {
        this.handlers.put("NTF_BLK_ADD", BlacklistAddPresenter.class);
        this.handlers.put("NTF_BLK_DELETE", BlacklistRemovePresenter.class);
    }
}
