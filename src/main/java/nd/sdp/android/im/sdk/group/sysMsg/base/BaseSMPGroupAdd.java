/*
 * Handles the system message that puts the current user into a group. A subclass passes the group
 * id to onAddGroup, which fetches the group from the server, stores it in the local database and
 * then has every registered group-change observer told on the Android main thread. Nothing is
 * saved or announced when the fetch returns null, and a database failure stops the flow before any
 * observer hears of it.
 */
package nd.sdp.android.im.sdk.group.sysMsg.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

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
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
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
     * The network fetch and the database save run on the caller's thread; only the observer
     * notification is moved to other threads.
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
            // Observers are notified through NotifyGroupAdded only after the group is saved.
            // Errors go to LogError and are only logged.
            Observable.create(new EmitGroup(this, group)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NotifyGroupAdded(this), new LogError(this));
        }

    }

    /**
     * 成功将用户加入群后处理
     *
     * @param group
     */
    protected void onGroupAdd(Group group) {
        // A null group is ignored. Reached through NotifyGroupAdded, this loop runs on the main
        // thread, so observers are called there.
        if (group != null) {
            for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                observer.onAddGroup(group);
            }
        }
    }

    /**
     * Bridges the Rx subscription back to the processor's onGroupAdd, so a subclass overriding
     * onGroupAdd changes what the notification does.
     */
    static class NotifyGroupAdded implements Action1<Group> {

        final BaseSMPGroupAdd processor;

        NotifyGroupAdded(BaseSMPGroupAdd baseSMPGroupAdd) {
            this.processor = baseSMPGroupAdd;
            // 仅保留对 Hack 类的引用，不会执行
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Group group) {
            processor.onGroupAdd(group);
        }
    }

    static class LogError implements Action1<Throwable> {

        final BaseSMPGroupAdd processor;

        LogError(BaseSMPGroupAdd baseSMPGroupAdd) {
            this.processor = baseSMPGroupAdd;
            // 仅保留对 Hack 类的引用，不会执行
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            // The message and cause are joined without a separator, e.g. a message "x" with no
            // cause logs "msg:xcause:null".
            Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
        }
    }

    /**
     * Emits the already fetched group once; subscribeOn(Schedulers.io()) runs this trivial call on
     * an io thread and observeOn hands the value to the main thread for NotifyGroupAdded.
     */
    static class EmitGroup implements Observable.OnSubscribe<Group> {
        final BaseSMPGroupAdd processor;
        final Group group;

        EmitGroup(BaseSMPGroupAdd baseSMPGroupAdd, Group group) {
            this.processor = baseSMPGroupAdd;
            this.group = group;
            // 仅保留对 Hack 类的引用，不会执行
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super Group> subscriber) {
            try {
                subscriber.onNext(this.group);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }

            // onCompleted sits outside the try, so it follows either onNext or onError.
            subscriber.onCompleted();
        }
    }
}
