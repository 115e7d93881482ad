/*
 * Maps each friend-related system message command to the processor class that handles it, in the
 * process-wide SysMsgProcessorFactory. The class holds no state of its own. Its only work is
 * init(), which makes sixteen registrations: friend requests and approvals, blacklist changes,
 * concerns and friend tags. Until init() runs on some instance, none of these commands is
 * registered here. getInstance hands out one instance built when the class loads, but the
 * constructor is public, so other instances can be made.
 */
package nd.sdp.android.im.sdk.friend;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.sdk.friend.sysMsg.black.SMPFriendBlackAdd;
import nd.sdp.android.im.sdk.friend.sysMsg.black.SMPFriendBlackDelete;
import nd.sdp.android.im.sdk.friend.sysMsg.concern.SMPAddFriendConcern;
import nd.sdp.android.im.sdk.friend.sysMsg.concern.SMPDeleteFriendConcern;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendAccepted;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendApprovalConversation;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendEdited;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendAdded;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendRefused;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendRemoved;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendRequestDelete;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendRequested;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendWithoutApproval;
import nd.sdp.android.im.sdk.friend.sysMsg.tag.SMPFriendTagAdd;
import nd.sdp.android.im.sdk.friend.sysMsg.tag.SMPFriendTagDelete;
import nd.sdp.android.im.sdk.friend.sysMsg.tag.SMPFriendTagModify;

/** Friends of the IM: registers the processors of the friend notifications. */
public class FriendManager {
    /**
     * Built eagerly when the class loads. It is kept only so callers share one object, since
     * init() touches no field.
     */
    private static final FriendManager INSTANCE = new FriendManager();

    public FriendManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static FriendManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each processor is registered under its own Command constant, so the command string lives in
     * one place, the processor class. Classes are passed rather than instances; the processor
     * classes shown here take a Context and a SystemMessageImpl in their constructors.
     */
    public void init() {
        SysMsgProcessorFactory factory = SysMsgProcessorFactory.getInstance();
        factory.registerProcessor(SMPFriendApprovalConversation.Command, SMPFriendApprovalConversation.class);
        factory.registerProcessor(SMPFriendAccepted.Command, SMPFriendAccepted.class);
        factory.registerProcessor(SMPFriendWithoutApproval.Command, SMPFriendWithoutApproval.class);
        factory.registerProcessor(SMPFriendEdited.Command, SMPFriendEdited.class);
        factory.registerProcessor(SMPFriendRemoved.Command, SMPFriendRemoved.class);
        factory.registerProcessor(SMPFriendRequested.Command, SMPFriendRequested.class);
        factory.registerProcessor(SMPFriendRefused.Command, SMPFriendRefused.class);
        factory.registerProcessor(SMPFriendRequestDelete.Command, SMPFriendRequestDelete.class);
        factory.registerProcessor(SMPFriendAdded.Command, SMPFriendAdded.class);
        // The remaining registrations cover blacklist add and delete, concern add and delete, and
        // tag add, modify and delete.
        factory.registerProcessor(SMPFriendBlackAdd.Command, SMPFriendBlackAdd.class);
        factory.registerProcessor(SMPFriendBlackDelete.Command, SMPFriendBlackDelete.class);
        factory.registerProcessor(SMPAddFriendConcern.Command, SMPAddFriendConcern.class);
        factory.registerProcessor(SMPDeleteFriendConcern.Command, SMPDeleteFriendConcern.class);
        factory.registerProcessor(SMPFriendTagAdd.Command, SMPFriendTagAdd.class);
        factory.registerProcessor(SMPFriendTagModify.Command, SMPFriendTagModify.class);
        factory.registerProcessor(SMPFriendTagDelete.Command, SMPFriendTagDelete.class);
    }
}
