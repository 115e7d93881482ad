/*
 * Handles a system message saying a group's role hierarchy changed. The message JSON is bound to
 * DispatchRoleHierarchy and the raw JSON is passed to RoleEventHelper. The role list is then saved
 * to the role database for the group. If the group is in MyGroups, its role update time is stamped
 * and the group saved. Observers are then told, on the main thread, about the new hierarchy and
 * the current user's role in it.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.RoleEventHelper;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleHierarchy;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 角色变更消息处理器
 */
public class SMPGroupRoleChanged extends BaseSysMsgProcessor {

    public static final String Command = "GRP_ROLE_CHANGED";

    public SMPGroupRoleChanged(Context context, SystemMessageImpl message) {
        super(context, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        handleRoleChangedMessage(mMessageObject);
    }

    private void handleRoleChangedMessage(JSONObject object) {
        // A null message object is ignored; a parse failure is printed and stops before the H5
        // event and the save.
        if (object != null) {
            long long_gid;
            List<RoleInfo> roleInfoList;
            try {
                String param = object.toString();
                DispatchRoleHierarchy changedInfo = ClientResourceUtils.stringToObj(param,
                        DispatchRoleHierarchy.class);
                long_gid = changedInfo.getGid();
                roleInfoList = changedInfo.getRoleInfoList();
                //分发到H5
                RoleEventHelper.triggerGroupRoleH5Event(object);
                onGroupRoleHierarchyChanged(long_gid, roleInfoList);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
    }
    /**
     * 角色穿透变化回调，触发角色成员的发生变化回调信息
     * @param long_gid    群tid
     * @param roleInfoList 群内角色信息
     */
    public void onGroupRoleHierarchyChanged(long long_gid,List<RoleInfo> roleInfoList){
        // A non-positive gid or an empty role list means nothing is saved and no observer is told.
        if(long_gid <= 0||roleInfoList == null || roleInfoList.size() <= 0){
            return;
        }

        try{
            //数据库存储群内角色信息
            GroupRoleDbOperator.INSTANCE.saveOrUpdateRoleInfos(
                    IMSDKGlobalVariable.getContext(),long_gid,roleInfoList);
            GroupOperator operator = GroupFactory.getGroupOperator(
                    IMSDKGlobalVariable.getContext(),IMSDKGlobalVariable.getCurrentUri());
            // The group comes from the in-memory MyGroups cache. If it is absent, the role list is
            // still saved, but there is no timestamp and no notification.
            Group group = MyGroups.getInstance().getGroup(long_gid);
            if(group != null){
                //更新群角色信息
                group.setRoleUpdateTime(System.currentTimeMillis());
                operator.dbSaveGroup(group);
                //触发群角色变化消息
                notifyRoleChangeObservers(long_gid, group.getRoleID(), roleInfoList);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 异步触发角色变化消息
     * @param long_gid  群tid
     * @param roleID    所属身份id
     * @param roleInfoList  新角色体系的roleinfo信息
     */
    private void notifyRoleChangeObservers(final long long_gid, final int roleID,
                                           final List<RoleInfo> roleInfoList) {
        // Emits the current user's role ID once, then completes. Errors are
        // swallowed by the empty onError.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(roleID);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) { }

                    @Override
                    public void onNext(Integer integer) {
                        try{
                            RoleInfo roleFind = null;
                            // The loop does not stop at a match, so if two entries share the id,
                            // the later one is used.
                            for(RoleInfo info : roleInfoList){
                                if(info.getId() == integer){
                                    roleFind = info;
                                }
                            }
                            // If the current user's role is not in the new list, no observer is
                            // called at all, including for the hierarchy change.
                            if(roleFind != null){
                                // The member change is reported for a one-element list holding
                                // only the current user's uri.
                                List<String> list = new ArrayList<String>();
                                list.add(IMSDKGlobalVariable.getCurrentUri());
                                for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                                    //触发穿透变化回调
                                    observer.onGroupRoleHierarchyChange(long_gid,roleInfoList);
                                    observer.onGroupMemberRoleChange(long_gid, list, roleFind);
                                }
                            }

                        }catch( Exception e){
                            e.printStackTrace();
                        }
                    }
                });


    }
}
