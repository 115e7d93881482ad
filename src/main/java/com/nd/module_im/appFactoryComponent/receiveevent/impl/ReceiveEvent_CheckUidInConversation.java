/*
 * Answers a request asking whether a given uid belongs to a conversation. After checking that
 * `conversationId` and `uid` are present, it resolves the conversation on an io thread. For a
 * group conversation it checks the local member list and then refreshed members; for a one-to-one
 * conversation it compares the uid with both participants. If the IM conversation is missing, it
 * falls back to the stored entity group. The boolean goes back through
 * IMComponent.notifyUidInConversation, and errors report false.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 判断特定uid是否在会话中
 */
public class ReceiveEvent_CheckUidInConversation extends ReceiveEvent_Base {
    private static final String EVENT_CHECK_UID_IN_CONVERSATION = "im_event_check_conversation_member_request";
    private static final String CHECK_UID_IN_CONVERSATION = "checkUidInConversation";
    private static final String PARAM_CONVID = "conversationId";
    private static final String PARAM_UID = "uid";

    public ReceiveEvent_CheckUidInConversation() {
        super(EVENT_CHECK_UID_IN_CONVERSATION, CHECK_UID_IN_CONVERSATION, false);
    }

    /**
     * Because && binds tighter than ||, the member refresh runs only when the group is not stored
     * locally or lacks the uid. A null or non-numeric gid throws from parseLong, and the caller's
     * catch turns that into a false notification.
     */
    final boolean uidInGroup(String uid, String gid) {
        long lgid = Long.parseLong(gid);
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(lgid);
        // 本地群里找不到该成员时再刷新群成员查找
        return group != null && group.getGroupMemberByUid(uid) != null
                || GroupMember.reflashGroupMember(lgid, uid) != null;
    }

    /**
     * Exact string match against either participant, so argument order does not matter; a null
     * first participant throws.
     */
    final boolean uidInP2P(String uid, String chatterUri1, String chatterUri2) {
        return chatterUri1.equals(uid) || chatterUri2.equals(uid);
    }

    private MapScriptable checkUidInConversation(final Context context, MapScriptable scriptable) {
        if (!scriptable.containsKey(PARAM_CONVID)) {
            Logger.e("CheckUidInConversation", "no convid");
            return null;
        }
        if (!scriptable.containsKey(PARAM_UID)) {
            Logger.e("CheckUidInConversation", "no uid");
            return null;
        }
        // A value that is not a String throws ClassCastException here, outside the Observable, so
        // it reaches the event caller instead of producing a notification.
        final String convId = (String) scriptable.get(PARAM_CONVID);
        final String uid = (String) scriptable.get(PARAM_UID);
        // Only the conversation id is checked for emptiness; a null or empty uid continues and
        // simply fails to match.
        if (TextUtils.isEmpty(convId)) {
            Logger.e("CheckUidInConversation", "convId is empty");
            return null;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    String chatterUri1;
                    String chatterUri2;
                    IConversation conversation = _IMManager.instance.getConversation(convId);
                    if (conversation != null) {
                        if (ConversationUtils.isGroupConversation(conversation)) {
                            // The group id comes from the chatter URI, with the entity group as a
                            // fallback; if both are empty, parseLong in uidInGroup throws and the
                            // reply becomes false.
                            String suri = conversation.getChatterURI();
                            if (TextUtils.isEmpty(suri)) {
                                EntityGroup entityGroup = EntityGroupCom.getEntityGroup(convId);
                                if (entityGroup != null) {
                                    suri = entityGroup.getGroupId();
                                }
                            }
                            Boolean uidInSession = uidInGroup(uid, suri);
                            subscriber.onNext(uidInSession);
                        } else {
                            // For a one-to-one conversation the two participants are the current
                            // user and the chatter.
                            chatterUri1 = IMGlobalVariable.getCurrentUri();
                            chatterUri2 = conversation.getChatterURI();
                            subscriber.onNext(uidInP2P(uid, chatterUri2, chatterUri1));
                        }
                    } else {
                        // IM返回的conversation找不到，只能自己查entityGroup
                        EntityGroup entityGroup = EntityGroupCom.getEntityGroup(convId);
                        if (entityGroup != null) {
                            // Only GROUP and P2P entity groups are checked; any other type, or a
                            // missing record, reports false.
                            if (entityGroup.getEntityGroupType() == EntityGroupType.GROUP.getValue()) {
                                subscriber.onNext(uidInGroup(uid, entityGroup.getGroupId()));
                            } else if (entityGroup.getEntityGroupType() == EntityGroupType.P2P.getValue()) {
                                P2PEntityGroup p2PEntityGroup = P2PEntityGroupCom.getP2PEntityGroupByConversation(convId);
                                if (p2PEntityGroup != null) {
                                    subscriber.onNext(uidInP2P(uid, p2PEntityGroup.getMember1(), p2PEntityGroup.getMember2()));
                                } else {
                                    subscriber.onNext(false);
                                }
                            } else {
                                subscriber.onNext(false);
                            }
                        } else {
                            subscriber.onNext(false);
                        }
                    }
                } catch (Exception e) {
                    // After onError, onCompleted is still called from finally; the subscriber
                    // below ignores completion, so each run notifies exactly once.
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("CheckUidInConversation", e.getLocalizedMessage() + " " +e.getMessage());
                        // Errors are reported as "not a member" so the requester still receives an
                        // answer.
                        IMComponent.notifyUidInConversation(context, convId, uid, false);
                    }

                    @Override
                    public void onNext(Boolean b) {
                        IMComponent.notifyUidInConversation(context, convId, uid, b);
                    }
                });

        // The answer arrives asynchronously, so the return value is always null.
        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {
        return checkUidInConversation(context, mapScriptable);
    }
}
