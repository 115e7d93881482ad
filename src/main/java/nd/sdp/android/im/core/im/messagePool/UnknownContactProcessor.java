package nd.sdp.android.im.core.im.messagePool;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.agent.AgentUserManager;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 处理会话中未知的联系人的消息。
 *
 * 用于处理本地有会话但是没有联系人的情况，会自动获取实体群结构并写入数据库，同时获取联系人数据并写入数据库。
 */
public enum UnknownContactProcessor {
    INSTANCE;

    /**
     * Holds the conversation ids with a request in progress; every access synchronizes on this
     * list.
     */
    private List<String> pendingRequests = new ArrayList<>();

    UnknownContactProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Empty ids are ignored, and an id that is already running returns early. The work runs
     * asynchronously through UnknownContactProcessor$1.
     */
    public void doRequestP2PEntityGroup(final String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        if (isRunning(conversationId)) {
            LogUtils.d("chatLogUnknownContactProcessor",
                    "getP2PConversationOnReceived:request is running:" + conversationId);
            return;
        }


        Observable.create(new UnknownContactProcessor$1(this, conversationId)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * For an agent member, the group is returned only if that agent user can be fetched
     * synchronously. A missing group or empty member gives null.
     */
    public static P2PEntityGroup getEntityGroupInfo(String                  entGroupId) throws ResourceException
    {
        P2PEntityGroup entityGroup = P2PEntityGroupCom.getP2PEntityGroupByConversation(entGroupId);
        if (entityGroup != null && !TextUtils.isEmpty(entityGroup.getMember())) {
            String user = entityGroup.getMember();
            // 对于agentuser，如果获取不到该用户，就不返回实体群
            if (isAgentUser(user)) {
                if (AgentUserManager.getAgentUserSync(user) == null) {
                    return null;
                }
            }
            return entityGroup;
        }
        Logger.e("chatLogUnknownContactProcessor", "getP2PConversation：get entity group fail by conversation id:" + entGroupId);
        return null;
    }

    /**
     * Same guard as doRequestP2PEntityGroup; the work runs through UnknownContactProcessor$2.
     */
    public void doRequestPspInfo(final String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }

        if (isRunning(conversationId)) {
            return;
        }

        Observable.create(new UnknownContactProcessor$2(this, conversationId)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 请求已经开始
     */
    final void markRunning(String conversationId) {
        synchronized (pendingRequests) {
            pendingRequests.add(conversationId);
        }
    }

    /**
     * 请求已经结束
     */
    final void unmarkRunning(String conversationId) {
        // ArrayList.remove drops one occurrence only, so each markRunning needs exactly one
        // matching unmarkRunning.
        synchronized (pendingRequests) {
            pendingRequests.remove(conversationId);
        }
    }

    /**
     * 返回该conversationId的请求是否还在进行中。
     */
    private boolean isRunning(String conversationId) {
        synchronized (pendingRequests) {
            return pendingRequests.contains(conversationId);
        }
    }

    /**
     * Empties the list, so any id can be requested again, even while its earlier request is still
     * running.
     */
    public void clear() {
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
    }

    /**
     * Example: 0x0001_0000_0000_0000 (281474976710656) up to fifteen times that value are agent
     * uids. Both ends are inclusive.
     */
    public static boolean isAgentUser(String user) {
        long uid = StringUtils.getLong(user);
        // 代理用户的uid位于固定区间内
        return uid >= 0X0001_0000_0000_0000L && uid <= 0x000F_0000_0000_0000L;
    }
}
