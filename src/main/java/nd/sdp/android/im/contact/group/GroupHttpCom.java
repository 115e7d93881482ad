package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.tool.ClientResourceTool;

/** Requests of the group service about group files (GET /groups/{gid}/avatar_session). */
public class GroupHttpCom {
    private static final GroupHttpCom INSTANCE = new GroupHttpCom();

    public GroupHttpCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupHttpCom getInstance() {
        return INSTANCE;
    }

    public GroupFileSession getGroupsAvatarSession(long gid) throws ResourceException {
        ClientResource resource = new ClientResource(GroupFactory.BASE_URL + "/groups/" + gid + "/avatar_session");
        ClientResourceTool.addContactHeader(resource);
        return resource.get(GroupFileSession.class);
    }
}
