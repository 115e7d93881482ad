/*
 * Handles a group-level downgrade system message when the level feature is enabled. It parses the
 * message into a dispatch object, updates the locally stored group's level, and notifies
 * group-change observers on the main thread. isLevelDowngrade compares the level numbers of the
 * new level and the group's recorded previous level (lastLevelID) to decide whether that record
 * should be cleared, which pairs with the upgrade handler that sets lastLevelID when a level
 * rises. Only groups already in the local database are changed; others are ignored.
 */
package nd.sdp.android.im.sdk.group.sysMsg.level;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelDegrade;
import nd.sdp.android.im.sdk.group.level.GroupLevelFunction;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群级别降级响应
 */
public class SMPGroupLevelDegrade extends BaseSysMsgProcessor {

    public final static String Command = "GRP_GRADE_DOWN";

    public SMPGroupLevelDegrade(Context context, SystemMessageImpl msg) {
        super(context, msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * json解析
     */
    @Override
    public void procSelfBusiness() {

        // Blocks the calling thread until the enabled flag is available. When the feature is off,
        // the message is dropped without touching the database.
        boolean isEnable = GroupManager.getInstance().isLevelFunctionEnable().toBlocking().first();
        if(!isEnable){
            return;
        }
        DispatchGroupLevelDegrade degrade = null;
        try {
            // The whole message JSON is mapped to the dispatch object. A parse failure or a
            // missing group or setting lands in the catch below, so nothing is saved or notified.
            degrade = ClientResourceUtils.stringToObj(mMessageObject.toString(),
                    DispatchGroupLevelDegrade.class);
            GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            Group group = groupOperator.dbGetGroup(degrade.getGroup().getGid());
            if (group != null) {
                // Clears the recorded previous level when the new level is no higher than it. With
                // a previous level number of 3, a new level number of 2 or 3 resets lastLevelID to
                // 0, while 4 keeps it.
                if(isLevelDowngrade(degrade.getSetting().getLevelID(), group.getLastLevelID())){
                    group.setLastLevelID(0);
                }
                // The level is overwritten with the one from the message whatever the comparison
                // result, and only then is the group saved and announced.
                group.setLevelID(degrade.getSetting().getLevelID());
                groupOperator.dbSaveGroup(group);
                notifyLevelChanged(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Emits the saved group on an io thread and calls each observer's onGroupLevelChanged on the
     * main thread; errors are printed and logged.
     */
    private void notifyLevelChanged(final Group group){
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                subscriber.onNext(group);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(this.getClass().toString(), "msg:"+throwable.getMessage()+"cause:"+throwable.getCause());
                    }

                    @Override
                    public void onNext(Group group) {
                        if (group != null) {
                            for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                                observer.onGroupLevelChanged(group);
                            }
                        }
                    }
                });

    }

    /**
     * Looks up both level definitions by id with blocking calls. It returns true if either lookup
     * gives null, so a missing level definition also counts as a downgrade.
     */
    private boolean isLevelDowngrade(int newLeveID, int lastLevelID){
        Observable<GroupLevelInfo> newGroupInfo = GroupLevelFunction.getInstance().getGroupLevelByID(IMSDKGlobalVariable.getContext(), lastLevelID);
        GroupLevelInfo lastInfo = newGroupInfo.toBlocking().first();

        GroupLevelInfo newInfo = GroupLevelFunction.getInstance().getGroupLevelByID(IMSDKGlobalVariable.getContext(), newLeveID).toBlocking().first();

        return (lastInfo == null || newInfo == null) ? true : newInfo.getLevelNum() <= lastInfo.getLevelNum();
    }

}
