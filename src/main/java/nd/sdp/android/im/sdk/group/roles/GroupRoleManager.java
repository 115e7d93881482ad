/*
 * Singleton that gives the roles of a group, cache first: stored roles from GroupRoleDbOperator
 * are used when any exist, otherwise the roles are fetched from the service and the stored set is
 * replaced. getGroupRolesObservable wraps this blocking path for RxJava and turns a bad or unknown
 * group into an empty list. getRoleByIdObservable picks one role from that list.
 * updateAllGroupsRole refetches every given group regardless of the cache.
 */
package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import rx.Observable;
import rx.Subscriber;

/**
 * The roles of groups: stored ones first, else from the group service (GET /groups/{gid}/roles -> {items}).
 */
public enum GroupRoleManager {
    INSTANCE;

    GroupRoleManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Blocking GET with contact headers. The body is parsed as a map of lists and only the items
     * key is used, so a body lacking items gives an empty list, not null.
     */
    private static List<RoleInfo> fetchRoles(String gid) throws ResourceException {
        ClientResource resource = new ClientResource(GroupFactory.BASE_URL + "/groups/" + gid + "/roles");
        ClientResourceTool.addContactHeader(resource);
        Map<String, List<RoleInfo>> result = ClientResourceUtils.stringToObj(resource.get(),
                new TypeReference<Map<String, List<RoleInfo>>>() {
                });
        List<RoleInfo> list = result == null ? null : result.get("items");
        return list == null ? new ArrayList<RoleInfo>() : list;
    }

    /** The roles of the group: stored, or fetched and stored. */
    public List<RoleInfo> getGroupRoles(Context context, String gid) throws Exception {
        long id = Long.parseLong(gid);
        List<RoleInfo> roles = GroupRoleDbOperator.INSTANCE.getRoleInfos(context, id);
        // An empty stored list is treated as not cached, so a group whose service list is empty is
        // fetched again on every call.
        if (roles.isEmpty()) {
            roles = fetchRoles(gid);
            GroupRoleDbOperator.INSTANCE.saveOrUpdateRoleInfos(context, id, roles);
        }
        return roles;
    }

    /**
     * Deferred: nothing runs until subscription, and then the database and network work blocks the
     * subscribing thread unless a scheduler is applied.
     */
    public Observable<List<RoleInfo>> getGroupRolesObservable(final Context context, final String gid) {
        return Observable.create(new Observable.OnSubscribe<List<RoleInfo>>() {
            @Override
            public void call(Subscriber<? super List<RoleInfo>> subscriber) {
                try {
                    subscriber.onNext(getGroupRoles(context, gid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    if (e instanceof NumberFormatException || (e instanceof ResourceException
                            && ((ResourceException) e).getStatus() != null && ((ResourceException) e).getStatus().getCode() == HttpURLConnection.HTTP_NOT_FOUND)) {
                        // no such group (empty, bad or unknown gid): no roles; callers answer their own error
                        subscriber.onNext(new ArrayList<RoleInfo>());
                        subscriber.onCompleted();
                    } else {
                        // Any other failure reaches onError, including a server error, a database
                        // error, or a ResourceException with no status.
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    public Observable<RoleInfo> getRoleByIdObservable(final Context context, final String gid, final int roleId) {
        return getGroupRolesObservable(context, gid).map(new rx.functions.Func1<List<RoleInfo>, RoleInfo>() {
            @Override
            public RoleInfo call(List<RoleInfo> roles) {
                for (RoleInfo role : roles) {
                    if (role.getId() == roleId) {
                        return role;
                    }
                }
                // No match, including the empty list given for an unknown group, emits null, so
                // subscribers must accept a null role.
                return null;
            }
        });
    }

    /**
     * Reads one stored role by the key gid/roleId, so group 10 with role 3 uses the key 10/3. It
     * never fetches, and a database failure returns null just like a missing row.
     */
    public RoleInfo getRoleInfoByIDFromDb(Context context, long gid, int roleId) {
        try {
            nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo info =
                    GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(context, gid, roleId);
            return info == null ? null : info.getRoleInfo();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Fetches and stores the roles of every group. */
    public void updateAllGroupsRole(Context context, List<Group> groups) {
        if (groups == null) {
            return;
        }
        for (Group group : groups) {
            try {
                GroupRoleDbOperator.INSTANCE.saveOrUpdateRoleInfos(context, group.getGid(),
                        fetchRoles(String.valueOf(group.getGid())));
            } catch (Exception e) {
                // A failure for one group is printed and the loop moves on, so one bad group does
                // not stop the rest from being refreshed.
                e.printStackTrace();
            }
        }
    }
}
