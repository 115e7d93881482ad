/*
 * Handles a group-level upgrade system message when the level feature is enabled. It parses the
 * raw message text into a dispatch object, updates the locally stored group, and notifies
 * observers on the main thread. A group with no level yet (levelID 0) just takes the new level
 * silently. Otherwise the current level is kept as lastLevelID before being replaced, which the
 * downgrade handler later compares against and may clear.
 */
package nd.sdp.android.im.sdk.group.sysMsg.level;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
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
import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelUpgrade;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群级别升级响应
 */
public class SMPGroupLevelUpgrade extends BaseSysMsgProcessor {

    public final static String Command = "GRP_GRADE_UP";

    public SMPGroupLevelUpgrade(Context context, SystemMessageImpl msg) {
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

        // Blocking check of the level feature flag. With the feature off, the message is ignored.
        boolean isEnable = GroupManager.getInstance().isLevelFunctionEnable().toBlocking().first();

        if(!isEnable){
            return;
        }

        try {
            // Unlike the downgrade handler, this parses the raw message string. Any parse failure
            // or missing field is caught below and skips both saving and notifying.
            DispatchGroupLevelUpgrade upgrade = ClientResourceUtils.stringToObj(mSystemMessage.getRawMessage(),
                    DispatchGroupLevelUpgrade.class);

            GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            Group group = groupOperator.dbGetGroup(upgrade.getGroup().getGid());
            if (group != null) {
                //设置升级前的等级
                if(group.getLevelID() == 0){
                    // First level assignment: the group is saved without notifying observers and
                    // without recording a previous level.
                    group.setLevelID(upgrade.getSetting().getLevelID());
                    groupOperator.dbSaveGroup(group);
                } else {
                    Log.e("levelUp", "upgrade id:" + upgrade.getSetting().getLevelID() + " group cur:" + group.getLevelID()+" last:"+group.getLastLevelID());
                    // lastLevelID is set only when empty, so successive upgrades keep the earliest
                    // level. At level 2 with no previous level, an upgrade to 3 gives last 2, and
                    // a further upgrade to 4 keeps last 2 until a downgrade resets it.
                    if (group.getLastLevelID() == 0) {
                        group.setLastLevelID(group.getLevelID());
                    }
                    group.setLevelID(upgrade.getSetting().getLevelID());
                    groupOperator.dbSaveGroup(group);
                    notifyLevelChanged(group);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Emits the group on an io thread and calls each observer's onGroupLevelChanged on the main
     * thread, mirroring the downgrade handler's notification.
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
}
