/*
 * Wraps the ORM calls on agent_user, creating a ContactDbUtil for the global context on every
 * call. Each DbException is printed and swallowed: a lookup then returns null, listing returns an
 * empty list, and save or delete do nothing, so callers cannot tell a failure from an absent
 * agent.
 */
package nd.sdp.android.im.core.agent;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/** The stored agents (table agent_user). */
public final class AgentUserDbOperator {
    private AgentUserDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static ContactDbUtil db() {
        return ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
    }

    public static AgentUser getAgentUserFromDb(String uri) {
        try {
            return db().findById(AgentUser.class, uri);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<AgentUser> getAllAgentUser() {
        try {
            return db().findAll(AgentUser.class);
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void saveToDb(AgentUser agentUser) {
        try {
            db().saveOrUpdate(agentUser);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void delete(String uri) {
        try {
            // Matches rows with a uri=? clause whose argument is bound, rather than deleting by
            // id.
            db().delete(AgentUser.class, "uri=?", new String[]{uri});
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
