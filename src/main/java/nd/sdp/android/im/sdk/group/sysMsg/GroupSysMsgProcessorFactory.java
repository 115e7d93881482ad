/*
 * Maps the command of each group system message to the processor class that handles it, by
 * registering nine command/class pairs into the shared SysMsgProcessorFactory. These registrations
 * do not exist until init runs. Callers reach it through the single INSTANCE, although the public
 * constructor allows more instances; every instance's init writes into the same shared factory.
 */
package nd.sdp.android.im.sdk.group.sysMsg;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupInfoChanged;
import nd.sdp.android.im.sdk.group.sysMsg.level.SMPGroupLevelDegrade;
import nd.sdp.android.im.sdk.group.sysMsg.level.SMPGroupLevelUpgrade;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberAdded;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberExit;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupMemberRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupInviteAccepted;

/** Registers the processors of the group notifications shown in group conversations. */
public class GroupSysMsgProcessorFactory {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final GroupSysMsgProcessorFactory INSTANCE = new GroupSysMsgProcessorFactory();

    public GroupSysMsgProcessorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupSysMsgProcessorFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Each line pairs a processor class with the Command constant that class declares, so adding a
     * processor means adding its line here; calling init again repeats the same registrations on
     * the shared factory.
     */
    public void init() {
        SysMsgProcessorFactory factory = SysMsgProcessorFactory.getInstance();
        factory.registerProcessor(SMPGroupInfoChanged.Command, SMPGroupInfoChanged.class);
        factory.registerProcessor(SMPGroupLevelDegrade.Command, SMPGroupLevelDegrade.class);
        factory.registerProcessor(SMPGroupLevelUpgrade.Command, SMPGroupLevelUpgrade.class);
        factory.registerProcessor(SMPGroupMemberAdded.Command, SMPGroupMemberAdded.class);
        factory.registerProcessor(SMPGroupMemberDeleted.Command, SMPGroupMemberDeleted.class);
        factory.registerProcessor(SMPGroupMemberExit.Command, SMPGroupMemberExit.class);
        factory.registerProcessor(SMPGroupMemberRoleChanged.Command, SMPGroupMemberRoleChanged.class);
        factory.registerProcessor(SMPGroupRoleChanged.Command, SMPGroupRoleChanged.class);
        factory.registerProcessor(SMPNtfGroupInviteAccepted.Command, SMPNtfGroupInviteAccepted.class);
    }
}
