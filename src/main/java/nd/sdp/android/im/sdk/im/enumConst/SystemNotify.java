/*
 * Ties each group notification kind to the command string it arrives with; getByCommand searches
 * by exact, case-sensitive match and answers null for an unknown or null command.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Kinds of system notifications about groups, by the command they carry.
 */
public enum SystemNotify {
    GROUP_CREATED("GRP_CREATED"),
    GROUP_ADDED("GRP_ADDED"),
    GROUP_DISMISSED("GRP_DISMISSED"),
    /**
     * The constant name and its command differ, CHANGED against UPDATED; lookups go by the command
     * string only.
     */
    GROUP_INFO_CHANGED("GRP_INFO_UPDATED"),
    GROUP_ICON_CHANGED("GRP_ICON_CHANGED"),
    GROUP_MEMBER_ADDED("GRP_MEMBER_ADDED"),
    GROUP_MEMBER_REMOVED("GRP_MEMBER_REMOVED"),
    GROUP_MEMBER_EXIT("GRP_MEMBER_EXIT"),
    GROUP_SELF_EXIT("GRP_SELF_EXIT"),
    /**
     * Another name that does not follow its command: the command carries an NTF_GRP_ prefix, so
     * only that exact string maps here.
     */
    GROUP_KICKED("NTF_GRP_MB_DELETED"),
    GROUP_JOIN_REQUESTED_NTF("GRP_JOIN_REQUESTED"),
    GROUP_JOIN_ACCEPTED("GRP_JOIN_ACCEPTED"),
    GROUP_JOIN_REFUSED("GRP_JOIN_REFUSED"),
    GROUP_INVITED("GRP_INVITED"),
    GROUP_INVITATION_ACCEPTED("GRP_INVITATION_ACCEPTED"),
    GROUP_INVITATION_REFUSED("GRP_INVITATION_REFUSED"),
    GROUP_MEMBER_ROLE_CHANGED_NEW("GRP_MEMBER_ROLE_CHANGED"),
    GROUP_ROLE_HIERARCHY_CHANGED("GRP_ROLE_HIERARCHY_CHANGED"),
    GROUP_ROLE_PERMISSION_CHANGED("GRP_ROLE_PERMISSION_CHANGED"),
    GROUP_ROLE_RESET("GRP_ROLE_RESET"),
    GROUP_ROLE_NAME_CHANGED("GRP_ROLE_NAME_CHANGED"),
    GROUP_LEVEL_UP("GRP_LEVEL_UP"),
    GROUP_LEVEL_DOWN("GRP_LEVEL_DOWN"),
    /**
     * Level changes come in two command families, GRP_LEVEL_* and NTF_GRP_LEVEL_*, and each family
     * has its own constants.
     */
    NTF_GROUP_LEVEL_UP("NTF_GRP_LEVEL_UP"),
    NTF_GROUP_LEVEL_DOWN("NTF_GRP_LEVEL_DOWN");

    private final String command;

    SystemNotify(String command) {
        this.command = command;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SystemNotify getByCommand(String command) {
        for (SystemNotify n : values()) {
            if (n.command.equals(command)) {
                return n;
            }
        }
        return null;
    }
}
