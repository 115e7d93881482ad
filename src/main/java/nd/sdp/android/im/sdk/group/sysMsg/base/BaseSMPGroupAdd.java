package nd.sdp.android.im.sdk.group.sysMsg.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群系统消息，用户被添加到群的基类
 */
public abstract class BaseSMPGroupAdd extends BaseSysMsgProcessor {
    public BaseSMPGroupAdd(Context context,
                           SystemMessageImpl systemMessageImpl) {
        super(context, systemMessageImpl);
        // 仅保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetches the group from the network, saves it, then notifies observers. A null fetch or a
     * failed save returns silently, so observers hear nothing.
     */
    protected void onAddGroup(long gid) {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(mContext, IMSDKGlobalVariable.getCurrentUri());
        Group group = groupOperator.getGroupFromNet(gid);
        if (group != null) {
            try {
                groupOperator.dbSaveGroup(group);
            } catch (DbException e) {
                e.printStackTrace();
                return;
            }
            // Observers are notified through BaseSMPGroupAdd$1 only after the group is saved.
            // Errors go to BaseSMPGroupAdd$2 and are only logged.
            Observable.create(new BaseSMPGroupAdd$3(this, group)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSMPGroupAdd$1(this), new BaseSMPGroupAdd$2(this));
        }

    }

    /**
     * 成功将用户加入群后处理
     *
     * @param group
     */
    protected void onGroupAdd(Group group) {
        // A null group is ignored, and no observer is told of it.
        if (group != null) {
            for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                observer.onAddGroup(group);
            }
        }
    }
}
