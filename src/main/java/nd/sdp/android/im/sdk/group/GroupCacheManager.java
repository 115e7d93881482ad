/*
 * Caches groups in memory in two ConcurrentHashMaps that index the same Group objects, one by gid
 * and one by conversation id. The first getInstance call registers the singleton with MyGroups as
 * a group observer, guarded by a volatile flag and a lock so this happens only once. The observer
 * callbacks then keep the maps current by putting groups on add, create, join, info and level
 * changes. A removal drops a group from both maps, and a list init clears them.
 */
package nd.sdp.android.im.sdk.group;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The groups of the current user kept in memory: filled as the SDK stores or fetches them and as
 * MyGroups reports changes; cleared when a group goes.
 */
public class GroupCacheManager implements IGroupChangedObserver {
    /**
     * Created eagerly but not registered as an observer until getInstance runs. An instance made
     * through the public constructor is never registered.
     */
    private static final GroupCacheManager INSTANCE = new GroupCacheManager();

    /**
     * byId holds every group put here; byConvId holds only those with a non-empty conversation id.
     */
    private final Map<Long, Group> byId = new ConcurrentHashMap<>();
    private final Map<String, Group> byConvId = new ConcurrentHashMap<>();
    /**
     * Volatile, so the unlocked first check in observe() sees the write made inside the lock.
     */
    private volatile boolean observing;

    public GroupCacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupCacheManager getInstance() {
        INSTANCE.observe();
        return INSTANCE;
    }

    private void observe() {
        if (!observing) {
            synchronized (this) {
                if (!observing) {
                    observing = true;
                    MyGroups.getInstance().addGroupChangedObserver(this);
                }
            }
        }
    }

    public Group getGroupById(long gid) {
        return byId.get(gid);
    }

    public Group getGroupByConvId(String conversationId) {
        // Null or empty ids return null without a lookup; ConcurrentHashMap.get throws on a null
        // key.
        return TextUtils.isEmpty(conversationId) ? null : byConvId.get(conversationId);
    }

    public void put(Group group) {
        if (group == null) {
            return;
        }
        // A later put for the same gid replaces the earlier Group object in both maps.
        byId.put(group.getGid(), group);
        if (!TextUtils.isEmpty(group.getConvid())) {
            byConvId.put(group.getConvid(), group);
        }
    }

    public void remove(long gid) {
        Group group = byId.remove(gid);
        // The null check matters because ConcurrentHashMap.remove throws on a null key.
        if (group != null && group.getConvid() != null) {
            byConvId.remove(group.getConvid());
        }
    }

    public void clear() {
        byId.clear();
        byConvId.clear();
    }

    @Override
    public void onAddGroup(Group group) {
        put(group);
    }

    @Override
    public void onCreateGroup(Group group) {
        put(group);
    }

    @Override
    public void onJoinGroupAccept(Group group) {
        put(group);
    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> props) {
        put(group);
    }

    @Override
    public void onGroupLevelChanged(Group group) {
        put(group);
    }

    @Override
    public void onRemoveGroup(long gid) {
        remove(gid);
    }

    @Override
    public void onGroupListInit() {
        // A fresh list init empties both maps; they refill only through later callbacks or
        // explicit put calls.
        clear();
    }
}
