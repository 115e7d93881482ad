/*
 * Handles a system message saying group members' role changed. needStore parses the message and
 * keeps it only if the group is in the local database and either role_id is 1 or the current user
 * is among the members with a "grant" operation; any parse or lookup error means it is not stored.
 * procSelfBusiness reads gid and the member uids and, for a positive role_id, passes the raw JSON
 * to RoleEventHelper. It then writes the new role to each cached member and, for the current user,
 * to the stored group row, and clears SessionProvider. Last, it notifies the registered member
 * observers on the main thread with role details read from the role database.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.RoleEventHelper;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.DispatchGMemberRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.SysMsgJsonHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 成员角色变更消息处理器
 */
public class SMPGroupMemberRoleChanged extends BaseSysMsgProcessor {

    public static final String Command = "GRP_MB_ROLE_CHANGED";

    public SMPGroupMemberRoleChanged(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean needStore() {
        try{
            // The whole message JSON is bound to DispatchGMemberRoleChanged, so a missing gid or
            // members list fails here or below and ends in the catch returning false.
            DispatchGMemberRoleChanged roleChanged = ClientResourceUtils.stringToObj(mMessageObject.toString(), DispatchGMemberRoleChanged.class);
            GroupOperator op = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),IMSDKGlobalVariable.getCurrentUri());
            Group grp = op.dbGetGroup(roleChanged.getGid());
            if(grp == null){
                return false;
            }
            // optInt yields 0 when role_id is absent, so a missing role never matches 1 and falls
            // through to the member scan.
            if(mMessageObject.optInt("role_id") == 1){
                return true;
            }
            for(String uid : roleChanged.getMembers()){
                // Both conditions must hold: a change that targets the current user but is not
                // "grant" returns false unless role_id was 1.
                if(uid.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri()) && roleChanged.getOperationType().equalsIgnoreCase("grant")){
                    return true;
                }
            }
            return false;
        }catch(Exception e){
            return false;
        }
    }

    @Override
    public void procSelfBusiness() {
        String  stringGid = mMessageObject.optString("gid");
        List<String> uids= SysMsgJsonHelper.getUidsFromJson(mMessageObject);
        // Missing uids or an empty list ends the processing before any event or database write.
        if(stringGid == null || uids == null || uids.size() <= 0){
            return;
        }
        final int roleId = mMessageObject.optInt("role_id");

        // A role_id of 0, including an absent one, skips the H5 event and all local updates.
        if(roleId > 0){
            RoleEventHelper.triggerGroupRoleH5Event(mMessageObject);
            final long groupId = Long.parseLong(stringGid);

            onGroupMemberRoleChangedNew(mContext,groupId,uids,roleId);
        }
    }

    public  void onGroupMemberRoleChangedNew(final Context context,final long groupId,final List<String> uids,final int roleId){
        if(groupId <= 0 || context == null|| roleId <= 0 || uids == null || uids.size() <= 0){
            return;
        }
        try{
            GroupOperator op = GroupFactory.getGroupOperator(context,IMSDKGlobalVariable.getCurrentUri());

            for(String uid : uids){
                // The group comes from the in-memory MyGroups cache on every pass; if it is
                // absent, the member rows are skipped, but the current user's stored group row can
                // still be updated below.
                Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
                GroupMember mem = localGroup == null ? null : localGroup.getGroupMemberByUid(uid);
                if(mem != null){
                    mem.setRoleId(roleId);
                    op.dbSaveOrUpdateGroupMember(mem);
                }

                if(uid.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri())){
                    // The group row is read from the database rather than from the cache, so the
                    // current user's role is saved even when the cache lacks this group.
                    Group group = op.dbGetGroup(groupId);
                    if(group != null){
                        group.setRoleID(roleId);
                        op.dbSaveGroup(group);
                    }
                }
            }
            // SessionProvider is cleared only after every uid has been processed.
            SessionProvider.instance.clear();
        }catch(Exception e){
            e.printStackTrace();
            // Any failure in the updates returns before the observer notification, so listeners
            // never see a partial change.
            return;
        }
        // The Observable emits one null on an io thread; observeOn moves the action below onto the
        // main thread, so the role lookup and callbacks run there.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {

                        try{
                            // If no role info is stored for this group and role, info is null, the
                            // call throws, and the catch means no observer is told.
                            GroupRoleInfo info =  GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(context, groupId, roleId);
                            for(IGroupMemberChangedObserver observer: MyGroups.getInstance().groupMemberChangedListeners){
                                observer.onGroupMemberRoleChange(groupId ,uids,info.getRoleInfo());
                            }
                        }catch(Exception e){
                            // ignore
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(getClass().toString(), "msg:"+throwable.getMessage()+"cause:"+throwable.getCause());
                    }
                });
    }
}
