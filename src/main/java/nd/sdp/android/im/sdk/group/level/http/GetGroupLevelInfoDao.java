/*
 * Fetches the list of group levels from the group service with the contact headers added. Any REST
 * failure becomes a DaoException.
 */
package nd.sdp.android.im.sdk.group.level.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelInfoList;

/** The group levels, from the group service (GET /grades?include_expired=). */
public class GetGroupLevelInfoDao {
    public GetGroupLevelInfoDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * With includeExpired true, the URL ends in include_expired=true. The body is parsed into a
     * GroupLevelInfoList, and a ResourceException is rethrown wrapped in a DaoException.
     */
    public GroupLevelInfoList get(boolean includeExpired) throws DaoException {
        ClientResource resource = new ClientResource(GroupFactory.BASE_URL + "/grades?include_expired=" + includeExpired);
        ClientResourceTool.addContactHeader(resource);
        try {
            return resource.get(GroupLevelInfoList.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
