/*
 * Handles an app-factory event asking to accept a group invitation. It reads `gid` and `type` from
 * the event map, then on the Android main thread it does one of three things: shows a network
 * toast, joins the group through GroupJoinManager (type "0"), or accepts through
 * AcceptInvitationPresenter (type "1"). Both success paths end in gotoChat, which opens the chat
 * for the group and then finishes the hosting activity. Any result reaches the user through these
 * side effects, not through the returned map.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.GroupJoinCallback;
import com.nd.module_im.group.join.GroupJoinManager;
import com.nd.module_im.group.presenter.AcceptInvitationView;
import com.nd.module_im.group.presenter.impl.AcceptInvitationPresenter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 接收邀请小组员的通知，获取返回结果
 */
public class ReceiveEvent_AcceptGroupInvitation extends ReceiveEvent_Base{
    private static final String EVENT_ACCEPT_INVITATION = "im_event_accept_group_invitation";
    private static final String KEY_GID = "gid";
    private static final String KEY_TYPE = "type";

    private static final String NEED_JOIN_POLICY = "0";
    private static final String NO_NEED_JOIN_POLICY = "1";
    private static final String DISPOSE_ACCEPT_INVITATION = "acceptInvitation";


    public ReceiveEvent_AcceptGroupInvitation() {
        super(EVENT_ACCEPT_INVITATION, DISPOSE_ACCEPT_INVITATION, true);
    }

    @Override
    public MapScriptable onRecieveEvent(final Context context, MapScriptable mapScriptable) {
        // a missing key is empty (not "null"), so the check below stops it
        final String gid = mapScriptable.get(KEY_GID) == null ? "" : String.valueOf(mapScriptable.get(KEY_GID));
        final String type = mapScriptable.get(KEY_TYPE) == null ? "" : String.valueOf(mapScriptable.get(KEY_TYPE));
        // Both values must be non-empty; otherwise nothing is scheduled and the raw pair is only
        // logged.
        if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(type)) {
            // The Observable never emits and is subscribed with no subscriber; it only serves to
            // run the body on the main thread, where the toast and the activity start are made.
            Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
                @Override
                public void call(Subscriber<? super Pair<String, String>> subscriber) {
                    if (!NetWorkUtils.isNetworkAvaiable(context)) {
                        ToastUtils.display(context, R.string.im_chat_network_invalid);
                    } else if (type.equals(NEED_JOIN_POLICY)) {
                        acceptWithJoinPolicy(context, gid);
                    } else if (type.equals(NO_NEED_JOIN_POLICY)) {
                        acceptWithoutJoinPolicy(context, gid);
                    } else {
                        Logger.e("ReceiveEvent_AcceptGroupInvitation", "error type" + type);
                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        } else {
            Logger.e("ReceiveEvent_AcceptGroupInvitation", gid + "　" + type);
        }

        // Always returns null, even when work was scheduled.
        return null;
    }

    /**
     * 接受需要加入群组方式的小组通讯录邀请
     */
    final void acceptWithJoinPolicy(final Context context, final String gid) {
        GroupJoinManager joinManager = new GroupJoinManager();
        // A non-numeric gid makes Long.parseLong throw here before any join starts; only the
        // joined callback leads on to the chat.
        joinManager.join(context, Long.parseLong(gid), null, new GroupJoinCallback() {
            @Override
            public void onGroupJoined(long groupId, String message) {
                gotoChat(context, gid);
            }
        });
    }

    final void gotoChat(final Context context, final String gid) {
        ActivityUtil.goChatActivity(context, gid, "", "", true);
        // The chat is started first and then the calling screen is closed, but only when the
        // context resolves to an Activity; otherwise that screen stays open.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 接受不需要进群的邀请
     */
    final void acceptWithoutJoinPolicy(final Context context, final String gid) {
        AcceptInvitationPresenter presenter = new AcceptInvitationPresenter(new AcceptInvitationView() {
            @Override
            public void onAcceptInvitationSuccessful() {
                gotoChat(context, gid);
            }

            @Override
            public void onAcceptInvitationFail(Throwable throwable) {
                // Failure is only logged; the user stays on the current screen.
                Logger.e("ReceiveEvent_AcceptGroupInvitation", throwable.getMessage());
            }
        });
        presenter.accept(gid);
    }
}
