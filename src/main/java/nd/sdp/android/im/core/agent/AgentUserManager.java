/*
 * Resolves agent users by uri through three tiers: an in-memory map, the local database, and
 * finally the server. Server results are stamped with the current locale and time, saved to the
 * database and cached. initAgentUser rebuilds the cache from the database at start-up. It
 * refreshes or deletes entries that are older than the age limit or carry a different locale.
 */
package nd.sdp.android.im.core.agent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AgentUserManager {
    /**
     * Shared static cache keyed by agent uri; a ConcurrentHashMap lets the background fetch thread
     * write while callers read.
     */
    private static ConcurrentHashMap<String, AgentUser> userCache = new ConcurrentHashMap<>();
    /**
     * Uris with a server request in flight, guarded by synchronising on the list itself, so
     * asynchronous lookups do not start a second fetch for the same uri.
     */
    private static final ArrayList<String> fetchingUris = new ArrayList<>();

    public AgentUserManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never blocks on the network: on a full miss it returns null and starts a background fetch,
     * so a later call can find the user in the cache.
     */
    public static AgentUser getAgentUser(String uri) {
        if (uri == null) {
            return null;
        }
        AgentUser agentUser = getCachedAgentUser(uri);
        if (agentUser == null) {
            agentUser = AgentUserDbOperator.getAgentUserFromDb(uri);
            if (agentUser == null) {
                // 本地没有的话，从服务器拉取
                fetchAgentUserAsync(uri);
            } else {
                userCache.put(uri, agentUser);
            }
        }
        return agentUser;
    }

    /**
     * Same lookup order as getAgentUser, but a full miss performs the server request on the
     * calling thread and returns its result, or null if it fails.
     */
    public static AgentUser getAgentUserSync(String uri) {
        if (uri == null) {
            return null;
        }
        AgentUser agentUser = getCachedAgentUser(uri);
        if (agentUser == null) {
            agentUser = AgentUserDbOperator.getAgentUserFromDb(uri);
            if (agentUser == null) {
                // 本地没有的话，从服务器拉取
                agentUser = fetchAgentUserFromServer(uri);
            } else {
                userCache.put(uri, agentUser);
            }
        }
        return agentUser;
    }

    private static AgentUser getCachedAgentUser(String uri) {
        return userCache.get(uri);
    }

    private static void fetchAgentUserAsync(final String uri) {
        // The check happens before the fetch runs, and the uri is only added to fetchingUris
        // inside fetchAgentUserFromServer on the io scheduler.
        if (!isFetching(uri)) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    fetchAgentUserFromServer(uri);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    private static void addFetching(String uri) {
        synchronized (fetchingUris) {
            fetchingUris.add(uri);
        }
    }

    private static void removeFetching(String uri) {
        synchronized (fetchingUris) {
            fetchingUris.remove(uri);
        }
    }

    private static boolean isFetching(String uri) {
        synchronized (fetchingUris) {
            return fetchingUris.contains(uri);
        }
    }

    /**
     * Returns null both when the server answers with no user and when a ResourceException is
     * caught; failures are logged, not rethrown.
     */
    static AgentUser fetchAgentUserFromServer(String uri) {
        AgentUser agentUser = null;
        try {
            addFetching(uri);
            agentUser = AgentUserCom.getAgentUser(uri);
            if (agentUser != null) {
                agentUser.setLocale(getCurLocale());
                agentUser.setLocalUpdateTime(System.currentTimeMillis());
                AgentUserDbOperator.saveToDb(agentUser);
                userCache.put(uri, agentUser);
            } else {
                Logger.e("chatLog", "getAgentUserFromServer error:null agent user " + uri);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            Logger.e("chatLog", "getAgentUserFromServer error:" + e.getMessage() + ",uri = " + uri);
        } finally {
            // Done in finally so a failed request does not leave the uri marked as fetching and
            // block later asynchronous attempts.
            removeFetching(uri);
        }
        return agentUser;
    }

    /**
     * Runs each refresh request synchronously on the calling thread, one per stale entry, so its
     * duration grows with the number of stale rows.
     */
    public static void initAgentUser() {
        userCache.clear();
        String locale = getCurLocale();
        List<AgentUser> agentUserList = AgentUserDbOperator.getAllAgentUser();
        if (agentUserList != null && !agentUserList.isEmpty()) {
            for (AgentUser agentUser : agentUserList) {
                // 604800000 ms is 7 × 24 × 3600 × 1000, i.e. seven days. Math.abs also treats a
                // stamp lying in the future by the same distance. An entry is kept only if it is
                // that fresh and matches the current locale.
                if (Math.abs(System.currentTimeMillis() - agentUser.getLocalUpdateTime()) <= 604800000L&& locale.equals(agentUser.getLocale())) {
                    userCache.put(agentUser.getUri(), agentUser);
                } else {
                    boolean delete = false;
                    AgentUser agent = null;
                    try {
                        agent = AgentUserCom.getAgentUser(agentUser.getUri());
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        if (e.getExtraErrorInfo() != null) {
                            // Only this specific server error code removes the local row; any
                            // other failure falls through to keeping the stale copy.
                            if ("IM/AGENT_USER_NOT_EXIST".equals(e.getExtraErrorInfo().getCode())) {
                                delete = true;
                            }
                        }
                    }
                    if (agent != null) {
                        agent.setLocale(locale);
                        agent.setLocalUpdateTime(System.currentTimeMillis());
                        AgentUserDbOperator.saveToDb(agent);
                        userCache.put(agent.getUri(), agent);
                    } else if (delete) {
                        AgentUserDbOperator.delete(agentUser.getUri());
                    } else {
                        // When the refresh failed for another reason, the old record is still
                        // cached so lookups keep working offline.
                        userCache.put(agentUser.getUri(), agentUser);
                    }
                }
            }
        }
    }

    public static String getCurLocale() {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }
}
