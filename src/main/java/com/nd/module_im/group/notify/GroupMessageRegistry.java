/*
 * Maps system-message type strings to the classes that present them, then hands the whole table to
 * SysMsgPresenterRegistry. One instance, built when the class loads, holds the map. registerAll
 * fills it through six category helpers and only then registers it, so the presenter registry
 * receives all 21 entries in one call. No key is put by more than one helper, so the order of the
 * helper calls does not change the resulting map.
 */
package com.nd.module_im.group.notify;

import com.nd.module_im.sysmsg.SysMsgPresenterRegistry;
import com.nd.module_im.group.notify.message.GroupCreatedMessage;
import com.nd.module_im.group.notify.message.GroupDismissedMessage;
import com.nd.module_im.group.notify.message.GroupInfoChangedMessage;
import com.nd.module_im.group.invite.AcceptGroupInvitePresenter;
import com.nd.module_im.group.invite.GroupInvitedPresenter;
import com.nd.module_im.group.invite.RefuseGroupInvitePresenter;
import com.nd.module_im.group.level.LevelDegradePresenter;
import com.nd.module_im.group.level.LevelUpgradePresenter;
import com.nd.module_im.group.membermsg.GroupMemberAddedPresenter;
import com.nd.module_im.group.membermsg.GroupMemberKickedPresenter;
import com.nd.module_im.group.membermsg.GroupMemberRemovedPresenter;
import com.nd.module_im.group.membermsg.GroupQuitPresenter;
import com.nd.module_im.group.membermsg.GroupSelfRemovedPresenter;
import com.nd.module_im.group.rolemsg.GroupRoleChangePresenter;
import com.nd.module_im.group.rolemsg.RoleChangePresenter;
import com.nd.module_im.group.rolemsg.RoleNameChangePresenter;
import com.nd.module_im.group.rolemsg.RolePermChangePresenter;
import com.nd.module_im.group.rolemsg.RoleResetPresenter;
import com.nd.module_im.group.request.AcceptGroupRequestPresenter;
import com.nd.module_im.group.request.JoinGroupRequestPresenter;
import com.nd.module_im.group.request.RefuseGroupRequestPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class GroupMessageRegistry {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy creation.
     */
    private static GroupMessageRegistry instance = new GroupMessageRegistry();

    public static GroupMessageRegistry getInstance() {
        return instance;
    }

    /**
     * Private, so the static field stays the only instance.
     */
    private GroupMessageRegistry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keyed by the type string of a system message, with raw Class values, several of them
     * SysMsgItemPresenter subclasses from the message package. Because HashMap.put replaces, a key
     * repeated in a later helper would silently override the earlier class.
     */
    private Map<String, Class> typeMap = new HashMap<String, Class>();

    /**
     * 注册所有消息
     */
    public void registerAll() {
        // 初始化各种map;
        registerGroupTypes();
        // Each helper only puts entries; none reads the map, so they can run in any order.
        registerGradeTypes();
        registerRoleTypes();
        registerInviteTypes();
        registerRequestTypes();
        registerMemberTypes();
        
        
        // Must come after every helper, since only what is in typeMap at this point is passed on.
        // Calling registerAll again re-puts the same 21 keys, leaves the map unchanged, and
        // registers it a second time.
        SysMsgPresenterRegistry.getInstance().registerPresenters(typeMap);
    }

    /**
     * The three classes mapped here live in the message package and build their display text in
     * getContent.
     */
    private void registerGroupTypes(){
    	// 群相关的消息
        typeMap.put("GRP_CREATED", GroupCreatedMessage.class);
        typeMap.put("GRP_INFO_CHANGED", GroupInfoChangedMessage.class);
        typeMap.put("NTF_GRP_DISMISSED", GroupDismissedMessage.class);
    }
    /**
     * A key with the NTF_ prefix and the same key without it are distinct entries, each mapped to
     * its own presenter class.
     */
    private void registerMemberTypes(){
    	// 群成员变更
        typeMap.put("GRP_MB_ADDED", GroupMemberAddedPresenter.class);
        typeMap.put("GRP_MB_DELETED", GroupMemberKickedPresenter.class);
        typeMap.put("GRP_MB_EXIT", GroupMemberRemovedPresenter.class);
        typeMap.put("NTF_GRP_MB_DELETED", GroupSelfRemovedPresenter.class);
        typeMap.put("NTF_GRP_MB_EXIT", GroupQuitPresenter.class);
        
    }
    private void registerInviteTypes(){
    	// 群邀请
        typeMap.put("NTF_GRP_INVITE", GroupInvitedPresenter.class);
        typeMap.put("NTF_GRP_INVITE_ACCEPTED", AcceptGroupInvitePresenter.class);
        typeMap.put("NTF_GRP_INVITE_REFUSED", RefuseGroupInvitePresenter.class);
        
    }
    /**
     * Grade up and down get separate presenters, while GRP_MB_GRD_CHANGED is registered among the
     * role keys below.
     */
    private void registerGradeTypes(){
    	// 群等级变更
        typeMap.put("GRP_GRADE_UP", LevelUpgradePresenter.class);
        typeMap.put("GRP_GRADE_DOWN", LevelDegradePresenter.class);
        
    }
    private void registerRoleTypes(){
    	// 等级/角色相关的变更
        typeMap.put("GRP_ROLE_RESET", RoleResetPresenter.class);
        typeMap.put("GRP_ROLE_NAME_CHANGED", RoleNameChangePresenter.class);
        typeMap.put("GRP_ROLE_PERM_CHANGED", RolePermChangePresenter.class);
        typeMap.put("GRP_MB_ROLE_CHANGED", GroupRoleChangePresenter.class);
        // Mapped to RoleChangePresenter, whereas GRP_MB_ROLE_CHANGED above goes to
        // GroupRoleChangePresenter.
        typeMap.put("GRP_MB_GRD_CHANGED", RoleChangePresenter.class);
    }
    private void registerRequestTypes(){
    	// 入群请求
        typeMap.put("NTF_GRP_REQUEST_REFUSED", RefuseGroupRequestPresenter.class);
        typeMap.put("NTF_GRP_REQUEST_ACCEPTED", AcceptGroupRequestPresenter.class);
        typeMap.put("NTF_GRP_REQUEST", JoinGroupRequestPresenter.class);
    }

}
