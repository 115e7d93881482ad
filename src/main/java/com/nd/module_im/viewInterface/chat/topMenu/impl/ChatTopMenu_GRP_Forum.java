/*
 * Adds a group chat's top-menu entry that opens the group's forum section home. A click first
 * looks up the group's display name in the contact cache, with the chatter URI as fallback.
 * gotoGrpSet then finds the local group, loads the group's roles on an IO thread and picks the
 * current user's role. Back on the main thread, a matching role builds a parameter map that is
 * sent to the app factory as the event_forum_special_sectionhome event. With no matching role,
 * nothing opens.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatTopMenu_GRP_Forum implements IChatTopMenu {

    public ChatTopMenu_GRP_Forum() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_forum);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_forum;
    }

    @Override
    public String getSortName() {
        return "forum";
    }

    @Override
    public void onClick(final Context context, final IConversation conversation) {

        ContactCacheType type = ContactCacheType.GROUP;
        final String chatterURI = conversation.getChatterURI();

        // No scheduler is set on this subscription, so gotoGrpSet runs on the thread the cache
        // observable emits on. onError does nothing, so a failed lookup ends without navigation.
        ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(type, chatterURI).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CharSequence charSequence) {
                // Starts from the chatter URI so an empty or null cached name still gives a label:
                // an empty result leaves groupName equal to chatterURI.
                String groupName = chatterURI;
                if (!TextUtils.isEmpty(charSequence)) {
                    //这个名称默认是群名称
                    groupName = charSequence.toString();
                }

                gotoGrpSet(context, conversation, groupName);
            }
        });


    }

    final void gotoGrpSet(final Context context, final IConversation conversation, final String groupName) {

        // The group must be in the local my-groups list; otherwise a toast is shown and no role
        // request is made.
        final Group groupByConversationId = _IMManager.instance.getMyGroups().getGroupByConversationId(conversation.getConversationId());
        if (groupByConversationId == null) {
            ToastUtils.display(context, "group is null");
            return;
        }

        // The gid is sent as its decimal string, so 1024 becomes "1024". subscribeOn(io) runs the
        // request and the role matching below off the main thread, and observeOn brings onNext
        // back to it.
        GroupRoleManager.INSTANCE.getGroupRolesObservable(context, groupByConversationId.getGid() + "").flatMap(new Func1<List<RoleInfo>, Observable<RoleInfo>>() {
            @Override
            public Observable<RoleInfo> call(List<RoleInfo> roleInfoList) {

                // Pick the role of the current user in this group, or null if none matches
                GroupMember groupMember = GroupUtils.findGroupMember(groupByConversationId.getGid(), IMSDKGlobalVariable.getCurrentUri());
                // A user not found among the members gets no role. Null is emitted instead of an
                // empty stream so onNext still runs once and decides.
                if (groupMember == null) {
                    return Observable.just((RoleInfo) null);
                }

                // The first role whose id equals the member's roleId wins; when none matches, null
                // is emitted below.
                for (RoleInfo roleInfo : roleInfoList) {
                    if (roleInfo.getId() == groupMember.getRoleId()) {
                        return Observable.just(roleInfo);
                    }
                }

                return Observable.just((RoleInfo) null);


            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RoleInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RoleInfo info) {

                // Null means not a member or an unmatched role, so no forum page opens and no
                // message is shown.
                if (info == null) {
                    return;
                }
                MapScriptable<String, Object> mapScriptable = new MapScriptable<>();

                String scopeId = groupByConversationId.getGid() + "";
                // Only the group owner gets the uid entries, as a single value and as a
                // one-element array holding the same uid.
                if (info.isOwner()) {
                    long currentUid = IMGlobalVariable.getCurrentUid();
                    long[] array = new long[1];
                    array[0] = currentUid;

                    mapScriptable.put("uid", currentUid);
                    mapScriptable.put("", array);
                }

                String scopeType = "2";
                mapScriptable.put("scopetype", scopeType);
                mapScriptable.put("scopeid", scopeId);
                mapScriptable.put("name", groupName);


                //设置专区右上角无按钮
                mapScriptable.put("subscribeButtonHide", true);
                AppFactory.instance().triggerEvent(context, "event_forum_special_sectionhome", mapScriptable);
                Logger.d(ChatTopMenu_GRP_Forum.class.getSimpleName(), "on clike " + mapScriptable.toString());
            }
        });
    }

}
