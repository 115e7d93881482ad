package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;

/** Helpers of the group notifications about my local groups. */
public final class ContactGroupOperator {
    private ContactGroupOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static GroupOperator operator() {
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
    }

    /**
     * True when the group is one of mine: known locally, or fetched now from the group service (and then
     * stored).
     */
    public static boolean checkGroupExistAndUpdate(long gid) {
        GroupOperator operator = operator();
        if (operator.dbGetGroup(gid) != null) {
            return true;
        }
        try {
            Group group = operator.getGroupFromNet(gid);
            if (group != null) {
                operator.dbSaveGroup(group);
                GroupCacheManager.getInstance().put(group);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** A group I follow, by its id or conversation id: memory first, then the local copy. */
    public static Group getListenGroup(String key) {
        if (key == null) {
            return null;
        }
        Group group = GroupCacheManager.getInstance().getGroupByConvId(key);
        if (group == null) {
            group = operator().dbGetGroup(key);
        }
        if (group == null) {
            try {
                group = operator().dbGetGroup(Long.parseLong(key));
            } catch (NumberFormatException ignored) {
                // not a group id either: no group, null is returned
            }
        }
        return group;
    }
}
